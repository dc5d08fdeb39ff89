/*
 * Shows one URL in a WebView with a refresh gesture, a toggle button and paper PDF downloads.
 * onCreate reads the URL, title, tab type and an already-added flag from the intent, sets up the
 * WebView, copies stored login values into cookies, and hands this activity to helper listener
 * classes that call back into it. The activity edits a private copy of the shared tab list, and
 * finishWithResult writes that copy back to the application object and preferences. A PDF download
 * starts in showDownloadDialog. It then goes through a dialog, or through a runtime permission
 * request answered in onRequestPermissionsResult, which calls reloadPendingUrl to consume
 * pendingDownloadUrl.
 */
package jp.velsalor.kachimainewsweb

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil as ViewBindings
import androidx.core.content.ContextCompat as PermissionHelper
import androidx.core.app.ActivityCompat as PermissionRequester
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.api.AppPreferences
import app.binding.TabAddWebViewBaseBinding as MainBinding2
import app.callbacks.ActionClickListener
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityDialogListener
import app.callbacks.BackKeyListener
import app.callbacks.CustomViewChromeClient
import app.callbacks.FlickTouchListener
import app.callbacks.PdfDownloadListener
import app.callbacks.TabAddWebViewCallback
import app.callbacks.TabAddWebViewClient
import app.callbacks.TabAddWebViewDialogListener
import app.callbacks.TabItemData
import app.callbacks.TabToggleListener
import com.google.firebase.analytics.FirebaseAnalytics
import util.AppUtils
import kotlin.jvm.internal.Ref
import navigation.NavigationHelper
import prefs.PrefNameProvider
import base.WebHost

/**
 * タブ追加画面
 */
class TabAddWebViewActivity : WebHost() {

    companion object {
        const val DEFAULT_TAB_FLAG = 0
    }

    val app = AppUtils.application
    /**
     * Working copy of the shared tab list, filled in onCreate; finishWithResult compares its size
     * with app.tabList to decide whether anything is saved.
     */
    var tabList = arrayListOf<TabItemData>()
    lateinit var binding: MainBinding2
    lateinit var webView: WebView
    lateinit var analytics: FirebaseAnalytics
    val firebaseAnalytics get() = analytics

    // Cookieを保存するためのマネージャ
    val cookieManager = CookieManager.getInstance()

    /**
     * Set from the URL extra and loaded once in onCreate.
     */
    var currentUrl = ""
    var lastUrl = ""
    var touchDownX = -1.0f
    var touchDownY = -1.0f
    var permissionId = ""
    var permissionToken = ""
    var tabType: String? = null
    var pendingPosition: Int = 0
    var tabIndex: Int = 0

    var pendingTitle = ""
    /**
     * Set by showDownloadDialog and kept until reloadPendingUrl loads and clears it, so the value
     * outlives the permission request round trip.
     */
    var pendingDownloadUrl = ""
    /**
     * Rebuilt on every showDownloadDialog call and shown in the confirm dialog message.
     */
    var pdfFileName = ""

    lateinit var storagePermissionLauncher: ActivityResultLauncher<Intent>
    lateinit var storageSettingsLauncher: ActivityResultLauncher<Intent>
    var placeholderView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewBindings.setContentView(this, R.layout.activity_tab_add_web_view) as MainBinding2
        val rootView = binding.root
        NavigationHelper.applyInsets(rootView, binding.tabAddWebViewContainer)
        analytics = FirebaseAnalytics.getInstance(this)
        // Both launchers are registered in onCreate, since activity result launchers must be
        // registered before the activity starts; each gets its own TabAddWebViewCallback code, 1
        // and 2.
        storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            TabAddWebViewCallback(this, 1))

        storageSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            TabAddWebViewCallback(this, 2))

        //プリファレンスを呼び出す。モードはプライベートで外部アプリから操作できないようにする
        val pref: SharedPreferences = getSharedPreferences(
            PrefNameProvider.getPreferencesName(this), MODE_PRIVATE
        )
        //渡されたURLを保存する。
        currentUrl = intent.getStringExtra("URL") as String
        //LogcatにURLを出力

        Log.d("app_webView_URL", currentUrl)
        // URL, TITLE and TAB_TYPE are cast to non-null String, so onCreate throws if a caller
        // omits any of them.
        var title = intent.getStringExtra("TITLE") as String
        // A mutable holder, so TabToggleListener receives the same flag object instead of a copied
        // boolean; a missing extra reads as false.
        val alreadyCheck = Ref.BooleanRef()
        alreadyCheck.element = intent.getBooleanExtra("ALREADY_CHECK", false)
        val tabType = intent.getStringExtra("TAB_TYPE") as String

        var webTitle = binding.tabAddWebViewTitle

        var closeButton = binding.tabAddWebViewCloseFrame

        var tabToggleButton = binding.tabAddWebViewAdd
        // When the page was already added, the toggle starts with the delete icon.
        if (alreadyCheck.element) {
            tabToggleButton.setImageResource(R.drawable.ic_delete)
        }
        //プログレスバー
        val progressBar = binding.webViewProgressBar
        webView = binding.tabAddWebView

        webView.settings.javaScriptEnabled = true
        // Appends a marker to the default user agent instead of replacing it.
        webView.settings.userAgentString += " kachimainewswebapp2"
        webView.settings.defaultTextEncodingName = "utf-8"
        //ズームイン・アウトのUI表示
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.domStorageEnabled = true
        //セキュリティ設定
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        //テキストサイズ要求オプションに合わせてテキストサイズを設定する。
        val textSize = pref.getInt("TEXT-SIZE", 0)
        val textSizeList = intArrayOf(14, 16, 18, 20, 24)
        // The stored value is a step of -2, 0, 2, 4 or 6 mapped in order onto 14 to 24; the
        // default 0 gives 16, and any other stored value leaves the WebView's own font size.
        when (textSize) {
            -2 -> webView.settings.defaultFontSize = textSizeList[0]
            0 -> webView.settings.defaultFontSize = textSizeList[1]
            2 -> webView.settings.defaultFontSize = textSizeList[2]
            4 -> webView.settings.defaultFontSize = textSizeList[3]
            6 -> webView.settings.defaultFontSize = textSizeList[4]
        }

        //ログイン情報の取得
        permissionId = pref.getString("PERMISSION-ID", "ERROR")!!
        permissionToken = pref.getString("PERMISSION-TOKEN", "ERROR")!!
        //ログイン済みの場合は
        if (permissionId != "ERROR" && permissionToken != "ERROR") {
            //CookieにSessionIDを保存。
            cookieManager.setCookie(".news.example", "kachimainewsweb=$permissionId")
            cookieManager.setCookie(
                ".news.example",
                "kachimainewsweb_session=$permissionToken"
            )
            cookieManager.flush()
        }



        // A missing id or the literal string "null" becomes a single space before being used as
        // the analytics user id.
        val permissionId2 = if (permissionId == "ERROR" || permissionId == "null"){
            " "
        }else{
            permissionId
        }

        analytics.setUserId(permissionId2)

        //タブリストを取得
        tabList = app.tabList.toMutableList() as ArrayList<TabItemData>

        // The client is set before loadUrl so the first page load already reports to it, its
        // progress bar, toggle button and title view.
        webView.webViewClient = TabAddWebViewClient(this,progressBar,tabToggleButton,webTitle)
        webView.loadUrl(currentUrl)
        webView.setDownloadListener(PdfDownloadListener(this, 0))
        webView.setOnTouchListener(FlickTouchListener(this))
        webView.webChromeClient = CustomViewChromeClient(this, 1)
        binding.refreshLayout.setOnRefreshListener(TabAddWebViewCallback(this,0))
        binding.tabToggleButton.setOnClickListener(TabToggleListener(alreadyCheck,this,title,tabType,tabToggleButton))
        closeButton.setOnClickListener(ActionClickListener(this, 3))
        webView.setOnKeyListener(BackKeyListener(this, 1))
        //戻る操作の処理
        NavigationHelper.addBackCallback(onBackPressedDispatcher,this, ActionDispatcher2(this, 5))

    }

    override fun onDestroy() {
        super.onDestroy()
        // CookieManager is process-wide, so this removes every cookie, including the session
        // cookies set in onCreate.
        cookieManager.removeAllCookies(null)
        // Child views are removed before destroy; the WebView must not be touched after destroy.
        binding.tabAddWebView.removeAllViews()
        binding.tabAddWebView.destroy()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 200 matches the request code used in showDownloadDialog; an empty result array, as for a
        // cancelled request, is handled as a denial.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 権限が許可されたのでダウンロードを再試行
                reloadPendingUrl()
            } else {
                Toast.makeText(this, "紙面PDFをダウンロードするにはストレージへのアクセス許可が必要です。", Toast.LENGTH_LONG).show()
            }
        }
    }

    /** 戻る操作（ActionDispatcher2 5） */
    fun handleBackNav() = finishWithResult()

    /**
     * Saves only when the working list's size differs from app.tabList; the total then counts user
     * tabs plus recommended tabs, e.g. 5 + 3 = 8, and setResult comes before finish so the caller
     * receives RESULT_OK.
     */
    fun finishWithResult() {
        if (tabList.size != app.tabList.size) {
            app.totalTabCount = tabList.size + app.recommendedTabList.size
            setResult(RESULT_OK)
            app.tabList = tabList.toMutableList()
            val appPreferences = AppPreferences(this)
            appPreferences.saveTabList(tabList)
        }
        finish()
        // Below API 34 the exit animation is set right after finish; on API 34 and later this call
        // is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }
    /**
     * Derives the PDF file name from pageTitle and stores downloadUrl, then chooses a dialog or a
     * permission request by grant state and API level.
     */
    fun showDownloadDialog(pageTitle: String, url: String, downloadUrl: String) {
        pdfFileName = if (url.contains(getString(R.string.url_paper_pdf_motto))) "Extraサンプル" else "サンプル日報"

        // ページ名から日付（と面）を組み立ててファイル名に付け足す
        pageTitle.startsWith("all", false).let { isAll ->
            if (isAll) {
                // A title starting with "all" must have at least 11 characters: characters 3–6 are
                // the year, 7–8 the month and 9–10 the day, with one leading zero dropped from
                // month and day; shorter titles throw from substring.
                val year = pageTitle.substring(3, 7)
                val month = pageTitle.substring(7, 9).removePrefix("0")
                val day = pageTitle.substring(9, 11).removePrefix("0")
                pdfFileName += "${year}年${month}月${day}日紙面" }
        else {
            // Other titles need at least 12 characters: 0–3 year, 4–5 month, 6–7 day, 8 skipped,
            // 9–11 page; the page loses up to two leading zeros, so "005" becomes "5" and "010"
            // becomes "10".
            val y = pageTitle.substring(0, 4)
            val m = pageTitle.substring(4, 6).removePrefix("0")
            val d = pageTitle.substring(6, 8).removePrefix("0"); val page = pageTitle.substring(9, 12).removePrefix("0").removePrefix("0")
            pdfFileName = "${pdfFileName}${y}年${m}月${d}日${page}面"
        }
        }

        pendingDownloadUrl = downloadUrl

        // 許可済みの場合
        if (PermissionHelper.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
            // Already granted: confirm with the file name, listener code 2.
            AlertDialogBuilder(this).apply {
                setMessage("「" + pdfFileName + "」PDFをダウンロードしてもよろしいですか?")
                setPositiveButton("OK", TabAddWebViewDialogListener(this@TabAddWebViewActivity, 2))
                setNegativeButton("キャンセル", ActivityDialogListener(0))
            }.show()
            return
        }

        // 権限がない場合
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // True after an earlier denial, which shows an explanation dialog with listener code 0
            // instead of requesting again.
            val shouldShow = PermissionRequester.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (shouldShow) {
                // 一度拒否された場合
                AlertDialogBuilder(this).apply {
                    setMessage("紙面PDFをダウンロードするにはストレージへのアクセス許可が必要です。")
                    setPositiveButton("OK", TabAddWebViewDialogListener(this@TabAddWebViewActivity, 0))
                    setNegativeButton("キャンセル", ActivityDialogListener(0))
                }.show()
                return
            }
            // 初回 または 「今後表示しない」の場合：直接リクエスト
            PermissionRequester.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            return
        }
        // 上記以外のOSバージョン：確認ダイアログを表示
        AlertDialogBuilder(this).apply {
            setMessage("紙面PDFをダウンロードしてもよろしいですか?")
            setPositiveButton("OK", TabAddWebViewDialogListener(this@TabAddWebViewActivity, 1))
            setNegativeButton("キャンセル", ActivityDialogListener(0))
        }.show()
    }

    /**
     * Loads the stored URL in the WebView, then clears it and pendingTitle so a later call does
     * not load the same URL again.
     */
    fun reloadPendingUrl() {
            webView.loadUrl(pendingDownloadUrl)
        pendingDownloadUrl = ""
        pendingTitle = ""
    }
}
