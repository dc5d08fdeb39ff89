/*
 * Shows the page named by the required "URL" intent extra in a WebView, and runs a
 * storage-permission and confirmation flow before loading a newspaper PDF into the same WebView.
 * onCreate reads user preferences for font size and for two stored values that become cookies and
 * the analytics user id. It then loads the URL and attaches listeners and clients from
 * app.callbacks, each built with this activity and an integer code. prepareDownload builds a
 * display name from a code string and stores the PDF link, requestPdfDownload checks the
 * permission and shows a dialog or a permission request, and loadPendingPdf loads the stored link
 * and clears it. The alias properties delegate to a few backing fields, so several names share one
 * stored value.
 */
package jp.velsalor.kachimainewsweb

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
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

import app.binding.SwipeWebViewBaseBinding

import app.callbacks.ActionClickListener
import app.callbacks.NewsWebViewClient
import app.callbacks.BackKeyListener
import app.callbacks.FlickTouchListener
import app.callbacks.CustomViewChromeClient
import app.callbacks.ActivityDialogListener
import app.callbacks.PdfDownloadListener
import app.callbacks.WebViewDialogListener
import app.callbacks.WebViewCallback

import com.google.firebase.analytics.FirebaseAnalytics

import prefs.PrefNameProvider

import navigation.NavigationHelper

import util.AppUtils

import base.WebHost

/**
 * インテントで渡された URL を WebView で表示するアクティビティ
 */
class WebViewActivity : WebHost() {
    // region fields

    /** ViewBinding */
    lateinit var binding: SwipeWebViewBaseBinding

    /** WebView */
    lateinit var webView: WebView

    /** 新しくビューアを開いた場合のフラグ */
    var newViewer = false

    /**
     * Backing field for pointerCount; nothing in this class reads or writes it under this name.
     */
    var pendingCount = 0

    /**
     * Backing field for both swipeLock and carouselFlag.
     */
    var pendingIndex = 0

    /** Firebase Analytics */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /** アクティビティ結果ランチャー */
    lateinit var settingsLauncher: ActivityResultLauncher<Intent>

    /** アクティビティ結果ランチャー */
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /** ビュー */
    var placeholderView: View? = null

    /** アプリケーションインスタンス */
    val baseApp: BaseApplication = AppUtils.application

    /** Cookie マネージャー */
    val cookieManager: CookieManager = CookieManager.getInstance()

    /** URL文字列 */
    var url = ""

    /** 前回URL文字列 */
    var lastUrl = ""

    /** ダウンタイム座標X */
    var downX = -1f

    /** ダウンタイム座標Y */
    var downY = -1f

    /** パーミッションID */
    var permissionId = ""

    /** パーミッショントークン */
    var permissionToken = ""

    /** 保留中のリンク先URL文字列 */
    var pendingLink = ""

    /** PDFのURL文字列 */
    var pdfUrl = ""

    /** 紙面名 */
    var paperName = ""

    // endregion fields

    // region aliases (クライアントが別名で参照するフィールド・メソッド)

    /** 指の数 */
    var pointerCount by this::pendingCount

    /** スワイプ抑止フラグ (カルーセル操作中は 1) */
    var swipeLock by this::pendingIndex
    /**
     * Delegates to the same field as swipeLock, so setting either name changes the value read
     * through the other.
     */
    var carouselFlag by this::pendingIndex

    /** 全画面表示中のカスタムビュー */
    var customView by this::placeholderView

    /** WebView の初期倍率・現在倍率 */
    var touchDownX by this::downX
    /**
     * touchDownX and initialScale both use downX, and touchDownY and currentScale both use downY,
     * so a write through one name is seen through the other.
     */
    var touchDownY by this::downY
    /**
     * Shares downX with touchDownX.
     */
    var initialScale by this::downX
    /**
     * Shares downY with touchDownY.
     */
    var currentScale by this::downY

    /** ログイン後に再取得する PDF のリンク先URL */
    var requestUrl by this::pendingLink

    /** ログイン後に再読み込みするページURL */
    var pageUrl by this::lastUrl

    /** ログイン情報 */
    var userId by this::permissionId
    /**
     * Reads permissionToken, which onCreate loads from preferences and sends as the session
     * cookie.
     */
    var userPassword by this::permissionToken

    /** ダウンロードする PDF の名前・URL */
    var pdfName by this::paperName
    /**
     * pdfName, fileName and pendingFileName all return paperName, which prepareDownload rebuilds
     * on each call.
     */
    var fileName by this::paperName
    var pendingFileName by this::paperName
    /**
     * Same storage as pdfUrl, so it becomes empty after loadPendingPdf runs.
     */
    var pendingPdfUrl by this::pdfUrl

    /** ログイン画面のランチャー (結果でページを再読み込み) */
    val loginLauncher: ActivityResultLauncher<Intent>? get() = settingsLauncher

    /**
     * Forwards all three arguments unchanged to prepareDownload, as openPaperPdf does.
     */
    fun showPdfDownloadDialog(code: String, title: String, pdfLink: String) = prepareDownload(code, title, pdfLink)

    fun openPaperPdf(code: String, title: String, pdfLink: String) = prepareDownload(code, title, pdfLink)

    /**
     * Forwards to loadPendingPdf, which also clears pendingLink and therefore requestUrl.
     */
    fun openPdf() = loadPendingPdf()

    fun reloadPendingUrl() = loadPendingPdf()

    // endregion aliases



    // ===========================================================================================
    // region lifecycle

    /** イベント：アクティビティ生成時 */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The launchers must be registered here, because registerForActivityResult has to be
        // called before the activity reaches STARTED. The lateinit binding and webView that other
        // methods use are assigned only in this method.
        super.onCreate(savedInstanceState)

        // コンテンツビューを設定
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)

        // ステータスバー・ナビゲーションバーの設定
        NavigationHelper.applyInsets(binding.root, binding.contentLayout)

        // Firebase Analytics の取得
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // ユーザー設定ファイルの準備
        val settings = getSharedPreferences(PrefNameProvider.getPreferencesName(this), MODE_PRIVATE)

        // アクティビティ結果ランチャーを登録
        settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            WebViewCallback(this, 1)
        )

        // アクティビティ結果ランチャーを登録
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            WebViewCallback(this, 2)
        )

        // インテント内容をログ出力
        Log.d("app_web", intent.getStringExtra("URL")!!)

        // URL文字列を取得
        url = intent.getStringExtra("URL")!!

        // 新しくビューアを開いたフラグを取得
        newViewer = try {
            // If reading the extra throws, the flag falls back to false, so onDestroy will clear
            // cookies and destroy the WebView.
            intent.getBooleanExtra("NewViewer", false)
        } catch (ignored: Exception) {
            false
        }

        // URL分類マッチャーを取得
        val matcherArticle = Regex(getString(R.string.url_share_article))
        // The seven patterns come from string resources and are passed to NewsWebViewClient below.
        val matcherArchive = Regex(getString(R.string.url_share_archive))
        val matcherSports = Regex(getString(R.string.url_share_sports))
        val matcherFeature = Regex(getString(R.string.url_share_feature))
        val matcherPage = Regex(getString(R.string.url_share_page))
        val matcherMovie = Regex(getString(R.string.url_share_movie))
        val matcherPhoto = Regex(getString(R.string.url_share_photo))

        // プッシュ通知からの起動を記録
        if (intent.getIntExtra("PUSH_BOOT", 0) == 1) {
            // apply writes the "PUSH-BOOT" flag asynchronously, so the write does not block
            // onCreate.
            val editor = settings.edit()
            editor.putInt("PUSH-BOOT", 1)
            editor.apply()

            // Resets the application-wide flag once the launch has been recorded in preferences.
            baseApp.pushBootFlag = 0
        }

        // 閉じるフレームを取得
        val first = binding.frameFirst

        // プログレスバーを取得
        val progressBar = binding.progressBar

        // WebView を設定
        webView = binding.webView
        webView.settings.javaScriptEnabled = true

        // UserAgentを取得
        val prevUserAgent = webView.settings.userAgentString
        // Appends a fixed token to the default user agent rather than replacing it, so the
        // WebView's own identification is kept.
        val newUserAgent = "$prevUserAgent kachimainewswebapp2"
        webView.settings.userAgentString = newUserAgent
        webView.settings.defaultTextEncodingName = "utf-8"
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // DOM storage is needed for pages that use localStorage or sessionStorage.
        webView.settings.domStorageEnabled = true

        // WebView で HTTPS ページに含まれる HTTPのコンテンツ表示を許可する
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // ハードウェアアクセラレーションを有効にする
        val webViewLayer = View.LAYER_TYPE_HARDWARE
        webView.setLayerType(webViewLayer, null)

        // 文字サイズを設定
        val textSize = settings.getInt("TEXT-SIZE", 0)
        // Maps the stored value to a font size: -2→14, 0→16, 2→18, 4→20, 6→24. A missing key reads
        // as 0 and gives 16. Any other value leaves the WebView default unchanged.
        val size1 = intArrayOf(14, 16, 18, 20, 24)
        when (textSize) {
            -2 -> webView.settings.defaultFontSize = size1[0]
             0 -> webView.settings.defaultFontSize = size1[1]
             2 -> webView.settings.defaultFontSize = size1[2]
             4 -> webView.settings.defaultFontSize = size1[3]
             6 -> webView.settings.defaultFontSize = size1[4]
        }

        // Permission を取得
        permissionId = settings.getString("PERMISSION-ID", "ERROR")!!
        // The "ERROR" default marks a missing key. Cookies are set below only if both keys exist.
        permissionToken = settings.getString("PERMISSION-TOKEN", "ERROR")!!

        // Permission を WebView にセット
        if ((permissionId != "ERROR") && (permissionToken != "ERROR")) {
            // Cookie設定
            val cookie1 = "kachimainewsweb=$permissionId"
            // Each setCookie call adds one name=value pair for the same domain. flush then
            // persists them before loadUrl runs, so the first request can send them.
            cookieManager.setCookie(".sample-news.example", cookie1)
            val cookie2 = "kachimainewsweb_session=$permissionToken"
            cookieManager.setCookie(".sample-news.example", cookie2)

            // Cookieを即座にディスクに保存
            cookieManager.flush()
        }

        // Firebase Analytics にユーザーIDをセット
        if ((permissionId == "ERROR") || (permissionId == "null")) {
            // A missing id, or the literal text "null", sets a single space as the analytics user
            // id instead of the stored value.
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(permissionId)
        }

        // URLを読み込み
        webView.loadUrl(url)

        // Android 5.0 のときはビューを非表示にする
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // Only on API 21 exactly is the root view hidden. Every other version shows it
            // normally.
            binding.rootView.visibility = View.GONE
        }

        // サブクラスの WebViewClient を設定（２）
        val newsWebViewClient = NewsWebViewClient(
            this,
            progressBar,
            matcherArticle,
            matcherArchive,
            matcherMovie,
            matcherPhoto,
            matcherFeature,
            matcherSports,
            matcherPage
        )
        // The constructor argument order (movie and photo before feature and sports) differs from
        // the order the matchers were built in, and must match the constructor's parameters.
        webView.webViewClient = newsWebViewClient

        // ダウンロードを行うためのコールバックを設定
        webView.setDownloadListener(
            PdfDownloadListener(
                this, 1
            )
        )

        // リフレッシュレイアウトへのリスナ登録
        val refreshLayout = binding.refreshLayout
        // The same WebViewCallback type serves as the pull-to-refresh listener with code 0 here,
        // and as the launcher callbacks with codes 1 and 2 above.
        refreshLayout.setOnRefreshListener(
            WebViewCallback(
                this,
                0
            )
        )

        // タッチリスナーを設定
        binding.webView.setOnTouchListener(
            FlickTouchListener(this)
        )

        // カスタムのクロームクライアントを設定
        val chrome = CustomViewChromeClient(this, 2)
        // Set after loadUrl, so only callbacks made after this assignment reach this client.
        webView.webChromeClient = chrome

        // 閉じるフレームへのクリックリスナーを登録
        first.setOnClickListener(ActionClickListener(this, 5))

        // webViewへのキーリスナを登録
        webView.setOnKeyListener(BackKeyListener(this, 2))
    }

    /** イベント：アクティビティ破棄直前 */
    override fun onDestroy() {
        Log.d("app_main_webv", "onDestroy")
        // super.onDestroy runs before the cleanup below.
        super.onDestroy()

        // 新規ビューア起動で無い場合、Cookie削除＆WebView破棄
        if (!newViewer) {
            // Cookie を削除
            cookieManager.removeAllCookies(null)

            // WebView破棄
            val wvp: ViewGroup = webView
            // webView is a ViewGroup, so its child views are removed before loading stops and
            // destroy releases the WebView.
            wvp.removeAllViews()
            webView.stopLoading()
            webView.destroy()
        }
    }

    // endregion lifecycle


    // ===========================================================================================
    // region activity

    /** イベント：アクティビティ再開のためのインテント到着時 */
    override fun onNewIntent(intent: Intent) {
        // setIntent makes later getIntent calls return this intent. onCreate does not rerun, so
        // the page is not reloaded from the new "URL" extra here.
        super.onNewIntent(intent)

        // アクティビティに新しいインテントを設定
        setIntent(intent)
    }

    // endregion activity


    // ===========================================================================================
    // region permissions

    /** イベント：パーミションが決定した際のコールバック */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 200 matches the request code passed to requestPermissions in requestPdfDownload.
        when (requestCode) {
            // An empty grantResults array, which means the request was interrupted, takes the
            // denied branch and shows the toast.
            200 -> {
                // ストレージへのアクセスが許可された場合
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // PDFのダウンロード
                    loadPendingPdf()
                }
                // ストレージへのアクセスが許可されなかった場合
                else {
                    // 許可が必要な旨を表示する
                    Toast.makeText(
                        this,
                        "紙面PDFをダウンロードするにはストレージへのアクセス許可が必要です。",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    // endregion permissions


    // ===========================================================================================
    // region pdf

    /** PDFのダウンロードを要求するようにいざなう */
    fun requestPdfDownload() {
        // WRITE_EXTERNAL_STORAGE可否
        val write = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // すでにパーミッションが允可されている場合
        if (write == PackageManager.PERMISSION_GRANTED) {
            // ダウンロード確認ダイアログを表示する
            AlertDialog.Builder(this)
                .setMessage("「" + paperName + "」PDFをダウンロードしてもよろしいですか?")
                .setPositiveButton("OK", WebViewDialogListener(this, 1))
                .setNegativeButton("キャンセル", ActivityDialogListener(2))
                .show()
        }
        // パーミッションが未だ允可されていない場合
        else {
            // Android 6.0 (API23) から Android 9 (API28) まではパーミッション処理が必要
            val apiNo = Build.VERSION.SDK_INT
            // Only API 23 through 28 inclusive request the permission at runtime. Below 23 and
            // from 29 up, the confirmation dialog is shown without a grant.
            if ((apiNo < 29) && (apiNo >= 23)) {
                // パーミッションの説明を表示する必要がある場合
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The rationale dialog's OK uses listener code 2, while the confirmation
                    // dialogs use codes 1 and 0.
                    AlertDialog.Builder(this)
                        .setMessage("紙面PDFをダウンロードするにはストレージへのアクセス許可が必要です。")
                        .setPositiveButton("OK", WebViewDialogListener(this, 2))
                        .setNegativeButton("キャンセル", ActivityDialogListener(2))
                        .show()
                }
                // パーミッションをリクエストする
                else {
                    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    // The result comes back in onRequestPermissionsResult under code 200, which
                    // loads the PDF only if the first result is granted.
                    ActivityCompat.requestPermissions(this, permissions, 200)
                }
            }
            // それ以外はそのままダウンロードするかどうか確認
            else {
                // Same message as the granted branch, but the positive listener gets code 0
                // instead of 1.
                AlertDialog.Builder(this)
                    .setMessage("「" + paperName + "」PDFをダウンロードしてもよろしいですか?")
                    .setPositiveButton("OK", WebViewDialogListener(this, 0))
                    .setNegativeButton("キャンセル", ActivityDialogListener(2))
                    .show()
            }
        }
    }

    /** PDFのダウンロードを準備する */
    fun prepareDownload(code: String, title: String, pdfLink: String) {
        // url_paper_pdf_motto を含むかどうか判定
        val modeMotto = title.contains(getString(R.string.url_paper_pdf_motto))

        // 紙面名を決定
        paperName = if (modeMotto){
            "サンプルプラス"
        } else {
            "サンプルタイムズ"
        }

        // 日付を紙面名に加える
        paperName += if (code.startsWith("all")) {
            // 「all」で始まるコード
            val yearS  = code.substring(3, 7)
            // For "all20240305": the year is "2024", and "03" becomes "3" and "05" becomes "5",
            // giving "2024年3月5日紙面". A code shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            val monthS = code.substring(7, 9).removePrefix("0")
            val dayS   = code.substring(9, 11).removePrefix("0")
            "$yearS" + "年" + "$monthS" + "月" + "$dayS" + "日紙面"
        } else {
            // それ以外のコード
            val yearS  = code.substring(0, 4)
            // For "20240305_012": the year is "2024", "03"→"3", "05"→"5", and the character at
            // index 8 is skipped. The code must be at least 12 characters long.
            val monthS = code.substring(4, 6).removePrefix("0")
            val dayS   = code.substring(6, 8).removePrefix("0")
            // "012" becomes "12" and "001" becomes "1". "000" becomes "0" because only two zeros
            // are stripped, so the page number never ends up empty.
            val pageS  = code.substring(9, 12).removePrefix("0").removePrefix("0")       // 先頭の0を2つまで除去
            "$yearS" + "年" + "$monthS" + "月" + "$dayS" + "日" + "$pageS" + "面"
        }

        // PDFのURLを確保して、ダウンロードを要求するようにいざなう
        pdfUrl = pdfLink
        // pdfUrl must be set before this call, because the dialog and permission paths later lead
        // to loadPendingPdf, which reads it.
        requestPdfDownload()
    }

    /** PDFをロードして閲覧可能にする */
    fun loadPendingPdf() {
        // PDFのURLを読み込む
        webView.loadUrl(pdfUrl)

        // PDFのURL文字列をクリア
        pdfUrl = ""

        // 保留中のリンク文字列をクリア
        pendingLink = ""
    }

    // endregion pdf


    // ===========================================================================================
    // region companion

    companion object {
        /**
         * DEFAULT_TYPE and STATE_NONE are both defined as this value, 0.
         */
        const val DEFAULT_CODE: Int = 0

        /** ダイアログ・コールバックが参照する定数 (DEFAULT_CODE と同じ) */
        const val DEFAULT_TYPE: Int = DEFAULT_CODE
        const val STATE_NONE: Int = DEFAULT_CODE
    }

    // endregion companion

}
