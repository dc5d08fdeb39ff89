/*
 * Hosts the app's main screen: a bottom-navigation layout whose tabs are driven by a
 * NavController, a toolbar, a reload button and a shared loading dialog tagged "TAG". onCreate
 * wires analytics, notification permission, tab badges and the view model, whose loadState both
 * closes the dialog and re-chooses the screen. onStart decides whether to start a data load (with
 * a cache wipe after 30 minutes) or to apply a widget tab choice, and onResume opens the pages
 * requested by a deep link or a push notification. Cross-lifecycle flags live on the shared
 * application object, and some one-shot intent extras are removed once handled.
 */
package jp.velsalor.kachimainewsweb

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import util.NetworkUtils
import app.binding.MainBinding
import navigation.NavigationHelper
import jp.velsalor.kachimainewsweb.app.ProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.api.AppPreferences
import app.api.NavBadgeState
import app.api.PushType
import prefs.PrefNameProvider
import app.callbacks.ClickHandler
import app.callbacks.ActivityTransitions
import app.callbacks.NavigationListener
import app.callbacks.NavigationCallback
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.NewsViewModel
import util.AppUtils
import java.util.Calendar

/**
 * Coroutine scope comes from MainScope, so launches use the main dispatcher and are cancelled
 * together by cancel() in releaseResources during onDestroy.
 */
class MainActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    lateinit var navController: NavController
    /**
     * Read once when the activity object is built; the flags below (errorFlag, pushBootFlag,
     * pushCount, cacheFlag, launchTime) live there and outlive this activity.
     */
    val baseApplication = AppUtils.application
    private lateinit var vm: NewsViewModel
    lateinit var binding: MainBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * A single dialog instance is reused for every load. Callers show it only when no fragment
     * tagged "TAG" currently holds a dialog, which keeps showNow from being called on an instance
     * that is already added.
     */
    val loadingDialog = ProgressDialog().apply {
        arguments = Bundle().apply {
            putString("message", "データ更新中")
        }
    }
    /**
     * Set to 1 only by the "paper" push branch in onResume.
     */
    var paperRequested = 0
    /**
     * Assigned in onCreate before any read, then reassigned from each new intent; an empty string
     * means no widget tab was requested.
     */
    lateinit var intentWidget: String


    companion object {
        /**
         * Written to reloadFlag in onDestroy.
         */
        const val STATE_NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("app_main", "onCreate")
        // トランジションを適用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // UpSideDownCake               (API 34 ) / UPSIDE_DOWN_CAKE
            ActivityTransitions.applyFadeTransitionMain(this)
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        NavigationHelper.applyInsets(binding.root, binding.container)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // 認証トークンをユーザIDに登録
        val preferences = AppPreferences(this)
        // A stored permission of "ERROR" or "null" becomes a single space, so a failed or missing
        // value is never sent as the analytics user ID.
        val inPermission = when(val permission = preferences.getValue(PushType.PERMISSION_ID)) {
            "ERROR", "null" -> " "
            else -> permission
        }
        firebaseAnalytics.setUserId(inPermission)
        // ユーザのスクリーン指定
        val screenBundle = Bundle()
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TOP")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle)

        // On API 33 and above the registration and launch both happen inside onCreate, before the
        // activity starts; pushNotificationConfig gets "1" when granted and an empty string when
        // refused. Older versions have no runtime permission for notifications, so "1" is passed
        // directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Tiramisu                  (API 33) / TIRAMISU
            // 通知権限の取得と通知IDの設定
            val requestPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()
                ) { isGranted: Boolean ->
                    AppUtils.pushNotificationConfig(this, if (isGranted) "1" else "")
                }
            // 権限要求
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }else{
            // プッシュ通知ID登録
            AppUtils.pushNotificationConfig(this, "1")
        }

        // ステータスバー背景色の設定
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only applied below API 23 (M).
            window.statusBarColor = Color.BLACK
        }

        val navView: BottomNavigationView = binding.navView
        // The !! fails fast if the layout has no nav_host_fragment.
        navController = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
        val splash = try {
            // getStringExtra returns null when the extra is absent, so !! throws and the catch
            // turns that into an empty string; the same pattern reads WIDGET_ICON below.
            intent.getStringExtra("SPLASH")!!
        } catch (e: Exception) {
            ""
        }
        // The extra is removed so a later reread of this intent does not show the error screen
        // again; errorFlag = 1 makes onStart skip the data load and take the widget path instead.
        if (splash == "ERROR"){
            intent.removeExtra("SPLASH")
            navController.navigate(R.id.navigation_error)
            baseApplication.errorFlag = 1
        }

        if (intent.getIntExtra("PUSH_BOOT", 0) != 0){
            baseApplication.pushBootFlag = 1
        }

        intentWidget = try {
            intent.getStringExtra("WIDGET_ICON")!!
        } catch (e: Exception) {
            ""
        }
        Log.d("app_main", "onCreate2")

        // ビューモデルの作成
        vm = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(NewsViewModel::class.java)
        // Closes the shared "TAG" dialog on any loadState change, whether the load succeeded or
        // failed.
        vm.loadState.observe(this) {
            // 読み込み状態の変化でロード中ダイアログを閉じる
            val dialog = supportFragmentManager.findFragmentByTag("TAG") as? DialogFragment
            dialog?.dismissAllowingStateLoss()
        }
        // 読み込み結果で画面を選び直す（エラー画面、新聞プッシュ、ウィジェットのタブ）
        vm.loadState.observe(this, ObserverFunctionAdapter(NavigationCallback(this, 0), 0))

        // ツールバーをアクションバーとして設定
        setSupportActionBar(binding.toolbar)

        // 遷移先画面からの結果を受け取る
        val menuLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) vm.startLoading(this)
        }
        // menuLauncher is handed over so a screen opened from the menu can report RESULT_OK and
        // trigger a reload through the callback above.
        binding.menuButton.setOnClickListener {
            ClickHandler(0, this, menuLauncher).onClick(it)
        }

        // Badges are set only when all three dates on the application object are non-empty. Items
        // 1, 2 and 3 are the feature, movie and paper tabs. A tab gets a red badge when its stored
        // date is "ERROR", or when the application date is greater than the stored one. The check
        // compares String values, so it matches time order only when both use the same fixed-width
        // format: "12" > "11" holds, but "9" > "10" holds too.
        val badgeState = NavBadgeState(this, binding.navView)
        val inPaperDate = badgeState.latestPaperDate()
        val inMovieDate = badgeState.latestMovieDate()
        val inFeatureDate = badgeState.latestTKNDate()
        val menu = badgeState.navigationMenu()
        val badgeApplication = badgeState.application()
        if ((badgeApplication.featureDate != "") && (badgeApplication.movieDate != "") && (badgeApplication.paperDate != "")) {
            if (inFeatureDate != "ERROR") {
                if (badgeApplication.featureDate > inFeatureDate) {
                    menu.getOrCreateBadge(menu.menu.getItem(1).itemId).setBackgroundColor(Color.RED)
                }
            } else {
                menu.getOrCreateBadge(menu.menu.getItem(1).itemId).setBackgroundColor(Color.RED)
            }
            if (inMovieDate != "ERROR") {
                if (badgeApplication.movieDate > inMovieDate) {
                    menu.getOrCreateBadge(menu.menu.getItem(2).itemId).setBackgroundColor(Color.RED)
                }
            } else {
                menu.getOrCreateBadge(menu.menu.getItem(2).itemId).setBackgroundColor(Color.RED)
            }
            if (inPaperDate != "ERROR") {
                if (badgeApplication.paperDate > inPaperDate) {
                    menu.getOrCreateBadge(menu.menu.getItem(3).itemId).setBackgroundColor(Color.RED)
                }
            } else {
                menu.getOrCreateBadge(menu.menu.getItem(3).itemId).setBackgroundColor(Color.RED)
            }
        }


        // リロードボタンのインスタンス化
        val reloadButtonFrame: FrameLayout = binding.reloadButtonFrame

        // リロードボタンにリロードアクションを追加
        reloadButtonFrame.setOnClickListener {
            Log.d("app_main", "reload_click1")
            val dialog = supportFragmentManager.findFragmentByTag("TAG") as? DialogFragment
            // Shows the dialog only if none is on screen, then starts the load; the loadState
            // observer dismisses it when the load ends.
            if (dialog?.dialog == null) loadingDialog.showNow(supportFragmentManager, "TAG")
            vm.startLoading(this@MainActivity) // リクエスト処理開始
            Log.d("app_main", "reload_click2")
        }

        // The listener receives the reload button, the nav view and the badge state and runs on
        // every destination change.
        navController.addOnDestinationChangedListener(NavigationListener(this, reloadButtonFrame, navView, badgeState))

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val topLevelDestinations = setOf(
            R.id.navigation_home,
            R.id.navigation_feature,
            R.id.navigation_movie,
            R.id.navigation_paper,
            R.id.navigation_error
        )
        // Every listed destination counts as top level, the error screen included, so the toolbar
        // shows no Up arrow on any of them.
        val appBarConfiguration = AppBarConfiguration(topLevelDestinations)
        // AppBar にナビゲーションコントローラを紐付ける
        setupActionBarWithNavController(navController, appBarConfiguration)

        navView.setupWithNavController(navController)

        // アプリ終了処理
        onBackPressedDispatcher.addCallback(this) {
            // Back finishes the activity directly instead of popping the navigation back stack.
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        Log.d("app_widgetM", "onNewIntent")
        super.onNewIntent(intent)

        // Replacing the stored intent makes onStart and onResume read the new extras and data
        // instead of those from the launch intent.
        setIntent(intent)
        val action = intent.action
        if (action != null){
            Log.d("app_main_push", action)
        }
        val data = intent.data;
        if (data != null) {
            Log.d("app_main_push", data.toString())
        }

        // Only intents with the action "MAIN_OPEN" are handled here; other actions are just logged
        // and are handled, if at all, by onStart and onResume.
        if (intent.action == "MAIN_OPEN") {
            intentWidget = try {
                intent.getStringExtra("WIDGET_ICON")!!
            } catch (e: Exception) {
                ""
            }
            when (intentWidget) {
                "" -> {
                } // デフォルト
                "CONTENTS" -> {
                    // 特集ボタン押下の対応
                    navController.navigate(R.id.navigation_feature)
                }
                "MOVIE" -> {
                    // 動画ボタン押下の対応
                    navController.navigate(R.id.navigation_movie)
                }
                "PAPER" -> {
                    // 新聞ボタン押下の対応
                    navController.navigate(R.id.navigation_paper)
                }
            }
            // Removing the extra keeps onStart's widget branch from navigating a second time with
            // the same value.
            if (intentWidget != "") intent.removeExtra("WIDGET_ICON")
        }
    }

    override fun onResume() {
        Log.d("app_main", "onResume")
        super.onResume()
        val preferences = AppPreferences(this)

        val action = intent.action
        if (action != null){
          Log.d("app_main_push", action)
        }
        val data = intent.data
        if (data != null) {
          Log.d("app_main_push", data.toString())
        }

        // Evaluates to null when the intent carries no data URI.
        val browserData: String? = intent.data?.toString() ?: null

        val prefs = preferences.preferences
        // marketoからのプッシュ処理(引数有り)
        if (browserData != null && browserData.contains(getString(R.string.url_deeplink), false) && prefs.getInt("PUSH-BOOT", 0) == 0) {
            Log.d("app_main_push", "dorderia_push")
            // 引数から記事IDを取得(特集)
            val articleId = intent.data?.getQueryParameter("no")
            // 引数から記事IDを取得(特集以外)
            val contentsUrl = intent.data?.getQueryParameter("url")
            // 引数から記事IDを取得(外部リンク)
            val contentsOutUrl = intent.data?.getQueryParameter("outurl")
            // 引数からアンカーIDを取得
            val anchorId = intent.data?.fragment
            // 引数で指定された記事を表示する
            if (articleId != null){
                // 特集表示
                // webviewに遷移
                val view = Intent(this, WebViewActivity::class.java)
                val contens1 = getString(R.string.url_article)
                val contens2 = articleId
                view.putExtra("URL",contens1 + contens2)
                // PUSH_BOOT = 1 tells the opened WebViewActivity that it was reached from a push.
                view.putExtra("PUSH_BOOT", 1)
                startActivity(view)
            }
            if (contentsUrl != null){
                // 特集以外表示
                var targetUrl = contentsUrl
                if (anchorId != null) targetUrl = "$contentsUrl#$anchorId"
                // webviewに遷移
                val view = Intent(this, WebViewActivity::class.java)
                val contens1 = getString(R.string.url_bases)
                val contens2 = targetUrl
                view.putExtra("URL",contens1 + contens2)
                view.putExtra("PUSH_BOOT", 1)
                startActivity(view)
            }
            if (contentsOutUrl != null){
                // 外部リンク表示
                var targetUrl = contentsOutUrl
                if (anchorId != null) targetUrl = "$contentsOutUrl#$anchorId"
                // 外部ブラウザで遷移
                val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                startActivity(intent)
            }
            // プッシュインテントクリア
            baseApplication.pushCount++
            intent.data = null
            // プッシュ起動イベント
            val bundle = Bundle()
            bundle.putString("notification_mode", "info")
            // articleId is null when the link had no "no" parameter.
            bundle.putString("article_id", articleId)
            firebaseAnalytics.logEvent("android_notification_open", bundle)
        }
        // プッシュ通知からの起動処理
        if (intent.getIntExtra("PUSH_BOOT", 0) != 0)
        {
            // The notification ID is looked up under "PUSH-MESSAGE-ID_" plus the PUSH_MESSAGE_ID
            // extra (0 when absent), that notification is cancelled, and the key is removed so the
            // mapping is used only once.
            if (intent.extras!!.getInt("PUSH_BOOT") > 0) {
                val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val mID = intent.extras!!.getInt("PUSH_MESSAGE_ID")
                mgr.cancel(prefs.getInt("PUSH-MESSAGE-ID_$mID", 0))
                val edit = prefs.edit()
                edit.remove("PUSH-MESSAGE-ID_$mID")
                edit.apply()
                // toString() on a missing extra yields the text "null", which matches no case and
                // falls to else.
                var notificationMode = intent.getStringExtra("PUSH_MODE").toString()
                Log.d("app_fcm_main", "intent:$intent")
                var articleId: String?
                when (notificationMode) {
                    "gogai" -> {
                        // Without PUSH_ARTICLE_ID nothing opens and the PUSH_BOOT extra stays on
                        // the intent, so the next onResume checks it again.
                        articleId = if (intent.getStringExtra("PUSH_ARTICLE_ID") != null){
                            intent.getStringExtra("PUSH_ARTICLE_ID").toString()
                        }else{
                            " "
                        }
                        if (intent.getStringExtra("PUSH_ARTICLE_ID") != null) {
                            // webviewに遷移
                            val view = Intent(this, WebViewActivity::class.java)
                            val contens1 = getString(R.string.url_article)
                            val contens2 = articleId
                            view.putExtra("URL",contens1 + contens2)
                            view.putExtra("PUSH_BOOT", 1)
                            startActivity(view)
                            intent.removeExtra("PUSH_BOOT")
                            baseApplication.pushCount++
                        }
                    }
                    "paper" -> {
                        articleId = " "
                        // 新聞キャッシュ更新
                        paperRequested = 1
                        // pushCount = 0 lets the check after this when block meet its pushCount ==
                        // 0 condition.
                        preferences.saveInt(PushType.PUSH_BOOT, 1)
                        intent.removeExtra("PUSH_BOOT")
                        baseApplication.pushCount = 0
                    }
                    "main" -> {
                        articleId = " "
                        val view = Intent(this, WebViewActivity::class.java)
                        view.putExtra("URL", getString(R.string.url_min3))
                        view.putExtra("PUSH_BOOT", 1)
                        startActivity(view)
                        intent.removeExtra("PUSH_BOOT")
                        baseApplication.pushCount++
                        when (intent.getStringExtra("PUSH_TITLE")) {
                            "昼のニュース" -> notificationMode = "news3min1200"
                            "夕方のニュース" -> notificationMode = "news3min1700"
                            else -> notificationMode = "news3min1200"
                        }
                    }
                    "condolence" -> {
                        articleId = " "
                        /** 当日のお悔やみ欄を表示 */
                        val calendar = Calendar.getInstance()
                        val view = Intent(this, WebViewActivity::class.java)
                        // Calendar.MONTH counts from 0, hence the + 1: in January the month field
                        // is 0 and the URL gets "1".
                        val contens1 = getString(R.string.url_okuyami, calendar.get(Calendar.YEAR).toString(), (calendar.get(Calendar.MONTH) + 1).toString(), calendar.get(Calendar.DATE).toString())
                        view.putExtra("URL", contens1)
                        view.putExtra("PUSH_BOOT", 1)
                        startActivity(view)
                        intent.removeExtra("PUSH_BOOT")
                        baseApplication.pushCount++
                    }
                    "weather" -> {
                        articleId = " "
                        val webURL = getString(R.string.url_weather_alert)
                        val view = Intent(this, WebViewActivity::class.java)
                        view.putExtra("URL", webURL)
                        view.putExtra("PUSH_BOOT", 1)
                        startActivity(view)
                        intent.removeExtra("PUSH_BOOT")
                        baseApplication.pushCount++
                    }
                    else -> {
                        articleId = " "
                        // Unknown modes are handled like "paper" except that paperRequested is
                        // left unchanged.
                        preferences.saveInt(PushType.PUSH_BOOT, 1)
                        intent.removeExtra("PUSH_BOOT")
                        baseApplication.pushCount = 0
                    }
                }
                // イベント NOTIFICATION_OPEN の送信
                val bundle = Bundle()
                // Mode and article ID are logged after the when, so the "main" remap to
                // news3min1200 or news3min1700 is what gets sent; branches without an article ID
                // send a single space.
                bundle.putString("notification_mode", notificationMode)
                bundle.putString("article_id", articleId)
                firebaseAnalytics.logEvent("android_notification_open", bundle)
            }
        }

        // Runs once per stored "PUSH-BOOT" = 1, because the key is removed at the end. The load is
        // skipped when onStart has just set cacheFlag to 1 after its 30-minute refresh, since
        // onStart runs before onResume. cacheFlag is then reset to 0 in either case.
        if (prefs.getInt("PUSH-BOOT", 0) == 1 && baseApplication.pushCount == 0) {
            if (baseApplication.cacheFlag == 0) {
                val dialog = supportFragmentManager.findFragmentByTag("TAG") as? DialogFragment
                if (dialog?.dialog == null) loadingDialog.showNow(supportFragmentManager, "TAG")
                baseApplication.pushBootFlag = 0
                // キャッシュ作成(push用)
                vm.startLoading(this) // リクエスト処理開始
                Log.d("app_main_pushBoot", "cacheCreate")
            }
            baseApplication.cacheFlag = 0
            val edit = prefs.edit()
            edit.remove("PUSH-BOOT")
            edit.apply()
        }
    }

    override fun onDestroy() {
        // Application-level tab and reload state are reset before teardown.
        baseApplication.currentTab = "TOP"
        baseApplication.reloadFlag = STATE_NONE
        // releaseResources calls super.onDestroy and then cancels this activity's coroutine scope.
        releaseResources()
    }

    // onDestroyの最後で呼びたい
    private fun releaseResources(){
        super.onDestroy()
        cancel()
    }

    override fun onStart() {
        super.onStart()
        // A non-zero "PUSH-BOOT" in the preferences named by PrefNameProvider skips the timed
        // refresh and sets errorFlag, so the load below is skipped and the widget branch runs.
        if (getSharedPreferences(
            PrefNameProvider.defaultPreferencesName(this),
            Context.MODE_PRIVATE).getInt("PUSH-BOOT", 0) == 0) {
            val lastRefreshTime = baseApplication.launchTime
            val calen = NetworkUtils.currentTimeSeconds()
            // The refresh runs only when more than 1800 seconds have passed since launchTime.
            // Example: launchTime 1000 and now 2900 gives 1900 and refreshes; now 2800 gives
            // exactly 1800 and does not.
            if (calen - lastRefreshTime > 30 * 60){
                Log.d("app_interval", "30minutes later")
                // ロード中ダイアログ表示
                val dialog = supportFragmentManager.findFragmentByTag("TAG") as? DialogFragment
                if (dialog?.dialog == null) loadingDialog.showNow(supportFragmentManager, "TAG")
                baseApplication.launchTime = calen
                baseApplication.pushBootFlag = 0
                // キャッシュフォルダの取得
                val cacheDir = applicationContext.cacheDir
                // キャッシュフォルダ内のファイルを削除
                cacheDir.walk().fold(true) { acc, f ->
                    (f.delete() || !f.exists()) && acc
                }
                Log.d("app_main_allRefresh", "cacheDelete")
                // 画像キャッシュフラグのみを初期化
                baseApplication.cacheFlag = 1
                // データキャッシュ作成
                vm.startLoading(this) // リクエスト処理開始
                Log.d("app_main_allRefresh","cacheCreate")
            }
        }else{
            baseApplication.errorFlag = 1
        }

        // While errorFlag is 0 a load starts on every onStart, even right after the 30-minute
        // refresh above; launchTime is written here from currentTimestamp, not from
        // currentTimeSeconds.
        if (baseApplication.errorFlag == 0) {
            // ロード中ダイアログ表示
            val dialog = supportFragmentManager.findFragmentByTag("TAG") as? DialogFragment
            if (dialog?.dialog == null) loadingDialog.showNow(supportFragmentManager, "TAG")
            // 最終更新日時を設定
            baseApplication.launchTime = NetworkUtils.currentTimestamp()
            baseApplication.pushBootFlag = 0
            vm.startLoading(this) // リクエスト処理開始
        } else {
            // 受け取り文字列によって遷移先を変更する
            intentWidget = try {
                intent.getStringExtra("WIDGET_ICON")!!
            } catch (e: Exception) {
                ""
            }
            when (intentWidget) {
                "" -> {
                } // デフォルト
                "CONTENTS" -> {
                    // 特集ボタン押下の対応
                    navController.navigate(R.id.navigation_feature)
                }
                "MOVIE" -> {
                    // 動画ボタン押下の対応
                    navController.navigate(R.id.navigation_movie)
                }
                "PAPER" -> {
                    // 新聞ボタン押下の対応
                    navController.navigate(R.id.navigation_paper)
                }
            }
            if (intentWidget != "") intent.removeExtra("WIDGET_ICON")
        }
    }


}
