/*
 * Hosts a WebView that shows the page whose address comes in the launching intent, after applying
 * the saved font size, session cookies and an analytics user id. Stored permission values are
 * written as cookies before the first load, and onDestroy clears every cookie and tears the
 * WebView down. Page events, downloads, full-screen views and the back key are handed to helper
 * objects that receive this activity. showPdfDownloadDialog builds a display title from a file
 * name, remembers the PDF URL, and either confirms and loads it or first asks for storage
 * permission. downloadPendingPdf loads that remembered URL once permission arrives.
 */
package jp.velsalor.kachimainewsweb

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.WebViewBindingBase
import app.callbacks.BackKeyListener
import app.callbacks.CustomViewChromeClient
import app.callbacks.PdfDownloadListener
import app.callbacks.PermissionResultListener
import app.callbacks.WebViewNewViewerClient
import com.google.firebase.analytics.FirebaseAnalytics
import base.WebHost
import navigation.NavigationHelper
import prefs.PrefNameProvider
import util.AppUtils

class WebViewNewViewerActivity : WebHost() {
    private val app = AppUtils.application

    /**
     * Not assigned in this class; onCreate uses binding.root instead.
     */
    var rootView: View? = null
    val cookieManager = CookieManager.getInstance()

    private var url: String = ""
    var lastUrl: String = ""

    /**
     * Read from preferences in onCreate; the literal "ERROR" marks a value that was never saved.
     */
    var permissionId = ""
    var permissionToken = ""
    private var pendingPdfName = ""
    /**
     * Set by showPdfDownloadDialog and consumed by downloadPendingPdf, so it carries the URL
     * across a permission request.
     */
    private var pendingPdfUrl = ""
    var pdfTitle = ""

    /** ログイン後に再取得する PDF のリンク先URL */
    var pendingFileName by this::pendingPdfName

    lateinit var binding: WebViewBindingBase
    lateinit var webView: WebView

    lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    lateinit var firebaseAnalytics: FirebaseAnalytics

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view_new_viewer)

        val root = binding.root
        NavigationHelper.applyInsets(root, binding.layout)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val prefs = getSharedPreferences(PrefNameProvider.getPreferencesName(this), Context.MODE_PRIVATE)

        // Both launchers are registered here because registerForActivityResult must run before the
        // activity is started; the second PermissionResultListener argument, 0 or 1, tells the two
        // apart.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultListener(this, 0))

        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultListener(this, 1))

        // The extra is required: a missing "URL" makes the non-null assertion throw and the
        // activity fails to start.
        url = intent.getStringExtra("URL")!!

        // A push launch is recorded in preferences as PUSH-BOOT = 1, and the application-wide flag
        // is reset to 0.
        if(intent.getIntExtra("PUSH_BOOT", 0) == 1){
            val push_editor: SharedPreferences.Editor = prefs.edit()
            push_editor.putInt("PUSH-BOOT", 1)
            push_editor.apply()
            app.pushBootFlag = 0
        }

        val closeFrame = binding.closeFrame

        // progressBar
        val progressBar = binding.progressBar

        // WebView
        webView = binding.webView
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // The app marker is appended so the existing user agent string is kept in front of it.
        settings.userAgentString = settings.userAgentString + " kachimainewswebapp2"
        settings.defaultTextEncodingName = "utf-8"
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null)
        // Saved steps map onto font sizes, for example -2 gives 14 and 6 gives 24; 0, the default
        // when nothing is saved, gives 16.
        val textsize = prefs.getInt("TEXT-SIZE",0)

        val scale_value = intArrayOf(14,16,18,20, 24)
        // Any other stored value matches no branch and leaves the WebView's own default font size.
        when (textsize) {
            -2 -> {
                webView.settings.defaultFontSize = scale_value[0]
            }
            0 -> {
                webView.settings.defaultFontSize = scale_value[1]
            }
            2 -> {
                webView.settings.defaultFontSize = scale_value[2]
            }
            4 -> {
                webView.settings.defaultFontSize = scale_value[3]
            }
            6 -> {
                webView.settings.defaultFontSize = scale_value[4]
            }
        }

        permissionId = prefs.getString("PERMISSION-ID", "ERROR")!!
        permissionToken = prefs.getString("PERMISSION-TOKEN", "ERROR")!!

        // The cookies are set only when both values were saved, and flush writes them to storage
        // before loadUrl below issues the first request.
        if(permissionId != "ERROR" && permissionToken != "ERROR"){
            val sessionCookie = "kachimainewsweb=$permissionId"
            cookieManager.setCookie(".newsweb.example", sessionCookie)

            val authCookie = "kachimainewsweb_session=${permissionToken}"
            cookieManager.setCookie(".newsweb.example", authCookie)

            cookieManager.flush()
        }

        // Analytics receives a single space when the id is missing or holds the text "null".
        var user_id = " "
        if(permissionId != "ERROR" && permissionId != "null"){
            user_id = permissionId
        }

        firebaseAnalytics.setUserId(user_id)

        // The clients and listeners below are attached after loadUrl; this still runs on the main
        // thread before loading begins, so they see the page's events.
        webView.loadUrl(url)

        if(android.os.Build.VERSION.SDK_INT == 21) {
            binding.webViewHeader.visibility = View.GONE
        }

        webView.webViewClient = WebViewNewViewerClient(this@WebViewNewViewerActivity, progressBar)

        webView.setDownloadListener(
            PdfDownloadListener(this@WebViewNewViewerActivity)
        )

        webView.webChromeClient = CustomViewChromeClient(this@WebViewNewViewerActivity)

        closeFrame.setOnClickListener {
            finish()
        }

        webView.setOnKeyListener(
            BackKeyListener(this@WebViewNewViewerActivity)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all cookies here also drops the session cookies set in onCreate, so each new
        // viewer sets them again from preferences.
        cookieManager.removeAllCookies(null)

        webView.removeAllViews()
        webView.stopLoading()
        webView.destroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only replaces what getIntent returns; the page loaded in onCreate is not changed here.
        setIntent(intent)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun showPdfDownloadDialog(
        fileName: String,
        paperUrl: String,
        pdfUrl: String
    ) {
        // The title prefix is chosen by whether the paper URL contains this resource string.
        val motto: String = getString(R.string.url_paper_pdf_motto)
        val pdfTarget: String
        val mottoCheck = paperUrl.contains(motto)
        pdfTarget = if (mottoCheck) {
            "サンプル別冊"
        } else {
            "サンプル新聞"
        }
        pdfTitle = pdfTarget

        val pdfString: String

        // Names starting with "all" carry the year at characters 3 to 6 and a two-digit month and
        // day; one leading zero is dropped, so "03" becomes "3". The title then ends with the
        // whole-paper suffix.
        if(fileName.startsWith("all")){
            val year = fileName.substring(3,7)
            val month = fileName.substring(7,9).removePrefix("0")
            val day = fileName.substring(9,11).removePrefix("0")
            pdfString = "${year}年${month}月${day}日紙面"
        } else {
            // Other names carry the date from character 0 and a three-digit page from character 9,
            // with character 8 skipped; up to two leading zeros are dropped, so "005" becomes "5"
            // and "012" becomes "12". Names shorter than 12 characters throw
            // StringIndexOutOfBoundsException.
            val year = fileName.substring(0,4)
            val month = fileName.substring(4,6).removePrefix("0")
            val day = fileName.substring(6,8).removePrefix("0")
            val page = fileName.substring(9,12).removePrefix("0").removePrefix("0")
            pdfString = "${year}年${month}月${day}日${page}面"
        }
        pdfTitle = "$pdfTarget$pdfString"
        // Saved before any permission request so downloadPendingPdf can still find the URL after
        // the user answers.
        pendingPdfUrl = pdfUrl

        // With write permission granted, the dialog names the title and OK loads the PDF URL in
        // the WebView, where the download listener can pick it up.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val dialog_builder = AlertDialog.Builder(this)
            val dialog_text = "「" + pdfTitle + "」PDFをダウンロードしてもよろしいですか?"
            dialog_builder.setMessage(dialog_text)
            dialog_builder.setPositiveButton(
                "OK",
                DialogInterface.OnClickListener { onCommitButton, _ ->
                    webView.loadUrl(
                        pdfUrl
                    )
                }
            )
            dialog_builder.setNegativeButton("キャンセル", DialogInterface.OnClickListener { _, _ -> })
            dialog_builder.show()
        } else {
            // Permission is requested only on API 23 to 28; on other levels the else branch asks
            // for confirmation without a request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // After an earlier refusal the user is sent to this app's details screen in
                // Settings, and the result returns through settingsLauncher.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("紙面PDFをダウンロードするにはストレージへのアクセス許可が必要です。")
                    builder.setPositiveButton("OK", DialogInterface.OnClickListener { onCommitButton, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", packageName, null)
                        settingsLauncher.launch(intent)
                    })
                    builder.setNegativeButton("キャンセル", DialogInterface.OnClickListener { _, _ -> })
                    builder.show()
                } else {
                    // Request code 200 is the one onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
                }
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("紙面PDFをダウンロードしてもよろしいですか?")
                builder.setPositiveButton("OK", DialogInterface.OnClickListener { onCommitButton, _ ->
                    webView.loadUrl(pdfUrl)
                })
                builder.setNegativeButton("キャンセル", DialogInterface.OnClickListener { _, _ -> })
                builder.show()
            }
        }
    }

    /**
     * Another name for downloadPendingPdf, with the same effect.
     */
    fun loadPendingPdf() = downloadPendingPdf()

    /**
     * Both pending fields are cleared after loading, so a later call does not load the same PDF
     * again.
     */
    fun downloadPendingPdf() {
        webView.loadUrl(pendingPdfUrl)
        pendingPdfUrl = ""
        pendingPdfName = ""
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 is handled; a grant loads the pending PDF and a refusal shows the
        // explanation as a toast.
        if (requestCode == 200) {
            // An interrupted request delivers empty results; treat it as denied
            if (grantResults.isNotEmpty() && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                downloadPendingPdf()
                return
            }
            Toast.makeText(this, "紙面PDFをダウンロードするにはストレージへのアクセス許可が必要です。", Toast.LENGTH_LONG).show()
        }
    }
}
