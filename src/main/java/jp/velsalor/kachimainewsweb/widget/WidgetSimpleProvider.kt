/*
 * An Android home-screen widget provider that shows article data read from the cached JSON file
 * "widget_json" in the app cache directory, and refreshes it through broadcasts and a repeating
 * alarm. onUpdate checks connectivity with up to three delayed retries, then runs WorkTask on an
 * IO coroutine or draws the error layout for each widget id. The RELOAD and RELOAD_ALARM
 * broadcasts reset the page counter kept in shared preferences under "WIDGET-SIMPLE-COUNT", show
 * the progress bar and call refreshWidget. PAGE advances that counter, loads dataList and runs
 * TaskCoroutine. updateWidgetFromServer writes the cache file, while scheduleAlarm, loadDataList
 * and updateWidget read it.
 */
package jp.velsalor.kachimainewsweb.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import app.callbacks.WorkTask
import app.home.JsonFetchTask
import app.tasks.TaskCoroutine
import app.widget.WidgetDelayTask
import app.widget.displayWidget
import app.widget.refreshWidget
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import prefs.PrefNameProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import navigation.NavigationHelper
import util.NetworkUtils
import java.io.File
import kotlin.collections.ArrayList

/**
 *  ウィジェットプロバイダー (シンプル仕様)
 */
class WidgetSimpleProvider : AppWidgetProvider() {
    /**
     * From API 31 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE is added there.
     * FLAG_UPDATE_CURRENT makes a later getActivity or getBroadcast with the same request code and
     * an equal intent keep the existing PendingIntent but replace its extras.
     */
    val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * Filled only by loadDataList. Reading it first, as bindClickIntents does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataList: ArrayList<Map<String, Any>>
    /**
     * The system creates a fresh receiver instance for each broadcast, so this starts at
     * initialPage every time and the PAGE branch reloads the real value from preferences.
     */
    var pageIndex = initialPage

    // サイズ変更時のレイアウト変更等(感知できればいいな、と)
    override fun onAppWidgetOptionsChanged(context : Context, appWidgetManager : AppWidgetManager,
                                           appWidgetId : Int, newOptions : Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.d("app_widgetS", "onAppWidgetOptionsChanged")

        // MaxWidth, MinWidth[dp], MaxHeight, MinHeightで取得(MinWidth:縦横変更後の幅)
        val minWidth  = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth")

        val v = RemoteViews(context.packageName, R.layout.widget_simple)
        // The width is rounded to a count of 70 dp columns, with 30 dp added before the integer
        // division. For example 250 gives 280 / 70 = 4 and 320 gives 350 / 70 = 5. A width of 319
        // still gives 4.
        val temp = ((minWidth + 30) / 70)

        // Only a count of exactly 5 shows appwidget_logo2. Every other count, 6 and above
        // included, shows appwidget_logo.
        when(temp){
            // レイアウト切り替え (70[dp]幅 タイトル段数)
            5    -> { v.setViewVisibility(R.id.appwidget_logo, View.INVISIBLE)
                      v.setViewVisibility(R.id.appwidget_logo2, View.VISIBLE)
                    }
            4    -> { v.setViewVisibility(R.id.appwidget_logo, View.VISIBLE)
                      v.setViewVisibility(R.id.appwidget_logo2, View.INVISIBLE)
                    }
            else -> { v.setViewVisibility(R.id.appwidget_logo, View.VISIBLE)
                      v.setViewVisibility(R.id.appwidget_logo2, View.INVISIBLE)
                    }
        }

        // ウィジェット更新
        appWidgetManager.updateAppWidget(appWidgetId, v)
        // Redraws from the cached JSON and resets the page counter to 0 in the process.
        updateWidget(context, appWidgetManager, appWidgetId)  // 再表示
    }

    // ウィジェットが最初に作成された時に呼び出される
    override fun onEnabled(context: Context) {
    }
    // ウィジェットが無効化された時に呼び出される
    override fun onDisabled(context: Context) {
        // Runs when the last instance of this provider is removed, so no further RELOAD_ALARM
        // broadcasts are needed.
        cancelAlarm(context)  // アラームキャンセル
    }
    // ウィジェット削除
    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // The ids being deleted are filtered out, so the emptiness check does not depend on
        // whether the manager still lists them. With a null array, contains yields null, and "!=
        // true" then keeps every id.
        val remaining = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, WidgetSimpleProvider::class.java))
            .filter { appWidgetIds?.contains(it) != true }
        if (remaining.isEmpty()) cancelAlarm(context)  // アラームキャンセル
    }
    // ブロードキャスト受信 (RELOAD_ALARM / RELOAD / PAGE)
    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class dispatches the standard widget actions, such as update and delete, to the
        // callbacks. The custom actions below reach only this when.
        super.onReceive(context, intent)
        Log.d("app_widgetS", "onReceive")
        if (context != null) {
            if (intent != null) {
                when(intent.action) {
                    "RELOAD_ALARM" -> {
                        Log.d("app_widgetS", "onReceive_RELOAD_ALARM")
                        // ページをリセット==========
                        context.getSharedPreferences(
                                       PrefNameProvider.getPreferencesName(context),
                                       Context.MODE_PRIVATE).edit().also { it.putInt("WIDGET-SIMPLE-COUNT", 0) }
                                                                   .apply()
                        // Updating by ComponentName applies the progress bar to every instance of
                        // this provider before the background refresh starts.
                        val v = RemoteViews(context.packageName, R.layout. widget_simple)
                        val c = ComponentName(context, WidgetSimpleProvider::class.java)
                        val m = AppWidgetManager.getInstance(context)
                        v.setViewVisibility(R.id.widget_progressBar, View.VISIBLE)
                        m.updateAppWidget(c, v)

                        GlobalScope.launch(Dispatchers.IO){ // スレッドセットで
                            // The alarm path passes 1 here, and the manual RELOAD path passes 0.
                            refreshWidget(context, this@WidgetSimpleProvider, v, m, c, 1)
                        }
                    }
                    "RELOAD" -> {
                        Log.d("app_widgetS", "onReceive_RELOAD") // ウィジェット最新化
                        // ページをリセット==========
                        context.getSharedPreferences(
                                       PrefNameProvider.getPreferencesName(context),
                                       Context.MODE_PRIVATE).edit().also { it.putInt("WIDGET-SIMPLE-COUNT", 0) }
                                                                   .apply()
                        val v = RemoteViews(context.packageName, R.layout. widget_simple)
                        val c = ComponentName(context, WidgetSimpleProvider::class.java)
                        val m = AppWidgetManager.getInstance(context)
                        v.setViewVisibility(R.id.widget_progressBar, View.VISIBLE)
                        m.updateAppWidget(c, v)

                        GlobalScope.launch(Dispatchers.IO){ // スレッドセットで
                            refreshWidget(context, this@WidgetSimpleProvider, v, m, c, 0)
                            // Restarting the alarm after the fetch puts the next automatic reload a
                            // full interval after this manual one, at the fetched update_cycle.
                            cancelAlarm(context)  // アラームキャンセル
                            scheduleAlarm(context) // アラーム再設定*
                        }
                    }
                    "PAGE" -> {
                        Log.d("app_widgetS", "onReceive_Page")
                        // A missing value defaults to initialPage.
                        pageIndex = context
                            .getSharedPreferences(
                                       PrefNameProvider.getPreferencesName(context),
                                       Context.MODE_PRIVATE)
                            .getInt("WIDGET-SIMPLE-COUNT", initialPage)
                        pageIndex += 1
                        // Pages cycle from 0 to 9. For example, a stored 9 becomes 10 and wraps
                        // back to 0, and that 0 is written back.
                        if (pageIndex == 10) pageIndex = initialPage
                        context
                          .getSharedPreferences(
                                       PrefNameProvider.getPreferencesName(context),
                                       Context.MODE_PRIVATE).edit().also { it.putInt("WIDGET-SIMPLE-COUNT", pageIndex) }
                                                                   .apply()
                        // タスクチェイン
                        loadDataList(context)  // dataListへ
                        val v = RemoteViews(context.packageName, R.layout.widget_simple)
                        // Launched without a dispatcher, so TaskCoroutine runs on
                        // Dispatchers.Default with the launched scope passed in.
                        GlobalScope.launch {
                            TaskCoroutine(v, this@WidgetSimpleProvider, context, 5)(this)
                        }
                    }
                }
            }
        }
    }
    // ウィジェットの更新(必須)・最初に作成される時にも呼び出される
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.d("app_widgetS", "onUpdate")

        // ネットワーク接続状態チェック (0) 未接続は切り捨て
        var netCheck = if (!NetworkUtils.isOnline(context)) "NG" else "OK"
        if (netCheck == "NG") { // (1) 接続未完了時 netCheck == OKで抜ける
            for (i in 0..2) {
                // runBlocking blocks the receiver's thread for each wait. With all three retries
                // failing, onUpdate returns only after three full delays.
                runBlocking { WidgetDelayTask().run() } // 待機してから再確認
                if (NetworkUtils.isOnline(context)){  // ネットユーティル使用
                    netCheck = "OK" // 接続OK
                    Log.d("app_widgetS", "InternetOK")
                    break // -----------------break 接続成功したので抜ける
                } else Log.d("app_widgetS", "InternetNG")
            }
        } else Log.d("app_widgetS", "InternetOK")
        Log.d("app_widgetS", "netCheck = $netCheck")

        if (netCheck == "OK") {
            // 処理実行
            GlobalScope.launch(Dispatchers.IO){ // スレッドセットで
                // The WorkTask gets every id passed to onUpdate and this provider instance.
                WorkTask(context, appWidgetIds, this@WidgetSimpleProvider, appWidgetManager).work() // ワークタスク実行
            }
        }
        if (netCheck == "NG") {  // OK以外
            // Each requested widget gets the error layout, on which only the reload button is
            // bound.
            for (i in appWidgetIds) { showErrorWidget(context, appWidgetManager, i) }  // エラー表示処理
        }
    }
    // アラームスケジュール
    fun scheduleAlarm(context: Context) {
        // 更新周期読み取り アラームセット
        val file = File(context.cacheDir, "widget_json") // jsonデータ取り出し、Widgetファイル
        // "ERROR" marks a missing cache file, and the next line then uses 0, which gives the
        // one-hour default.
        val jsonData = if (file.exists()) file.bufferedReader().use { it.readText() } else "ERROR"
        val updateCycle = if (jsonData != "ERROR") (JSONObject(jsonData)).getInt("update_cycle") else 0 // 更新間隔[分]
        // Cycles under 60 minutes, and no data yet, give one hour. For example, 30 gives 3600000 ms and 90
        // gives 5400000 ms. The Int product stays exact up to 35791 minutes.
        val updateTime = if (updateCycle < 60) { 3600000 } // 1[h]=3600000[ms]
                            else { updateCycle * 60000 }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager // アラームマネージャ取得
        val intent = Intent(context, WidgetSimpleProvider::class.java).apply { action = "RELOAD_ALARM" }
        // cancelAlarm builds an equal PendingIntent (same component, action "RELOAD_ALARM" and
        // request code 0), which is what lets AlarmManager.cancel match this alarm. The reload and
        // page buttons also use request code 0, but their actions differ, so they stay distinct.
        val alarmIntent = PendingIntent.getBroadcast(context, 0, intent, pendingFlags)

        // RTC does not wake the device, and the inexact repeat lets the system batch deliveries.
        // The first delivery comes one interval after now.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + updateTime,
                                                           updateTime.toLong(), alarmIntent) // 更新周期で反復実行
        Log.d("app_widgetS", "setAlarm")
    }
    // アラームキャンセル
    fun cancelAlarm(context: Context) {
        // アラームキャンセル
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(
                                                PendingIntent.getBroadcast(context, 0,
                                                Intent(context, WidgetSimpleProvider::class.java).apply { action = "RELOAD_ALARM" },
                                                pendingFlags))
    }
    // データセット
    fun loadDataList(context: Context) {
        val file = File(context.cacheDir, "widget_json")
        val jsonData = if (file.exists()) file.bufferedReader().use { it.readText() } else "ERROR"
        // Any exception in parsing, including a missing "article" object or "list" array, falls
        // back to emptyArticles, so dataList is always assigned once this returns.
        dataList = try {
            if (jsonData != "ERROR"){
                Log.d("app_widgetS", "setDataList_OK")
                val jsonObject = JSONObject(jsonData)
                Log.d("app_widgetS", jsonObject.toString())
                val j = (jsonObject).getJSONObject("article").getJSONArray("list")
                NavigationHelper.parseArticles(j)
            } else {
                Log.d("app_widgetS", "setDataList_ERROR")
                NavigationHelper.emptyArticles()
            }
        } catch (e: Exception) {
            Log.d("app_widgetS", "setDataList_ERROR")
            NavigationHelper.emptyArticles()
        }
    }
    // ウィジェットの更新
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        Log.d("app_widgetS", "updateAppWidget")
        val v = RemoteViews(context.packageName, R.layout.widget_simple)

        val file = File(context.cacheDir, "widget_json")
        // ウィジェットページをリセット
        context.getSharedPreferences(PrefNameProvider.getPreferencesName(context), Context.MODE_PRIVATE)
                                     .edit().also { it.putInt("WIDGET-SIMPLE-COUNT", 0) }.apply()
        // ウィジェット表示を非同期で更新
        val jsonData = if (file.exists()) file.bufferedReader().use { it.readText() } else "ERROR"
        GlobalScope.launch {
            displayWidget(jsonData, this@WidgetSimpleProvider,
                                   context, v, appWidgetManager, widgetId)
        }
    } // updateWidget

    // サーバーから取得してウィジェットを更新 (WorkTaskから)
    fun updateWidgetFromServer(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        // fetch returns the text directly, so this call blocks until the request finishes. "ERROR"
        // is its failure value.
        val json = JsonFetchTask("widget", null, 0).fetch()
        // Only a successful fetch replaces the cache and sets the alarm from its update_cycle.
        if (json != "ERROR") {
            File(context.cacheDir, "widget_json").writer(Charsets.UTF_8).use { it.write(json) }
            scheduleAlarm(context)
        }
        // Runs even after a failed fetch, redrawing from whatever cache was written before.
        updateWidget(context, appWidgetManager, widgetId)
    }

    // ウィジェットエラー表示(ネットワークエラー)
    fun showErrorWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        Log.d("app_widgetS", "updateAppWidgetE")
        // A new RemoteViews built from the layout, so this update replaces any click bindings set
        // earlier.
        val v = RemoteViews(context.packageName, R.layout.widget_simple)
        // 画面を消す
        v.setViewVisibility(R.id.widget_primary_message, View.GONE)
        v.setViewVisibility(R.id.widget_error_message, View.VISIBLE)
        v.setViewVisibility(R.id.widget_line, View.GONE)
        // リロードのみ
        val intent = Intent(context, WidgetSimpleProvider::class.java).apply { action = "RELOAD" }
        // PendingIntent: 他アプリ処理をApps Premssionを代行するもの
        v.setOnClickPendingIntent(R.id.appwidget_reload, PendingIntent.getBroadcast(context, 0, intent, pendingFlags))
        appWidgetManager.updateAppWidget(widgetId, v)
    }
    fun bindClickIntents(context: Context, v: RemoteViews, widgetId: Int){
        Log.d("app_widgetS", "setIntent") // インテント指定
        // MainActivityへ単純遷移(ホーム)
        val s = Intent(context, MainActivity::class.java).apply { action = "APP_OPEN" }
        // Both logos share one PendingIntent, since the width switch shows only one of them at a
        // time.
        val g = PendingIntent.getActivity(context, 0, s, pendingFlags)
        v.setOnClickPendingIntent(R.id.appwidget_logo, g)
        v.setOnClickPendingIntent(R.id.appwidget_logo2, g)
        // MainActivityへ遷移(アイコン別)
        var intent2 = Intent(context, MainActivity::class.java).apply { action = "MAIN_OPEN"
            putExtra("WIDGET_ICON", "CONTENTS")}
        // PendingIntent identity ignores extras. Request codes 1, 2 and 3 keep the three MAIN_OPEN
        // intents, which differ only in their WIDGET_ICON extra, from collapsing into one.
        val pendingIntent2 = PendingIntent.getActivity(context, 1, intent2, pendingFlags)
        v.setOnClickPendingIntent(R.id.appwidget_contents, pendingIntent2)
        val intent2_1 = Intent(context, MainActivity::class.java).apply { action = "MAIN_OPEN"
            putExtra("WIDGET_ICON", "MOVIE")}
        val pendingIntent2_1 = PendingIntent.getActivity(context, 2, intent2_1, pendingFlags)
        v.setOnClickPendingIntent(R.id.appwidget_movie, pendingIntent2_1)
        val intent2_2 = Intent(context, MainActivity::class.java).apply { action = "MAIN_OPEN"
            putExtra("WIDGET_ICON", "PAPER")}
        val pendingIntent2_2 = PendingIntent.getActivity(context, 3, intent2_2, pendingFlags)
        v.setOnClickPendingIntent(R.id.appwidget_paper, pendingIntent2_2)

        // 最新リロード
        val intent3 = Intent(context, WidgetSimpleProvider::class.java).apply { action = "RELOAD" }
        v.setOnClickPendingIntent(R.id.appwidget_reload, PendingIntent.getBroadcast(context, 0, intent3, pendingFlags))
        // 記事表示
        val intent5 = Intent(context, WebViewActivity::class.java).apply { action = "ARTICLE_OPEN"
            // The URL is the url_article string followed by the "id" value of the dataList entry
            // at index widgetId, so loadDataList must have run first.
            putExtra("URL", context.resources.getString(R.string.url_article) + dataList[widgetId]["id"]) }
        // With FLAG_UPDATE_CURRENT and the fixed request code 11, each later bind replaces the URL
        // extra of this same PendingIntent.
        val pendingIntent5 = PendingIntent.getActivity(context, 11, intent5, pendingFlags)
        v.setOnClickPendingIntent(R.id.widget_article_title, pendingIntent5)
        v.setOnClickPendingIntent(R.id.widget_article_image, pendingIntent5)
        // ページ機能 : ブロードキャスト
        val intent6 = Intent(context, WidgetSimpleProvider::class.java).apply { action = "PAGE" }
        // Shares request code 0 with the reload broadcast, but the "PAGE" action keeps it a
        // separate PendingIntent.
        v.setOnClickPendingIntent(R.id.widget_article_page, PendingIntent.getBroadcast(context, 0, intent6, pendingFlags))
        // プログレスバー側消去
        v.setViewVisibility(R.id.widget_primary_message, View.GONE)
    }
    companion object {
        /**
         * Both the default for a missing stored page and the value a page wraps back to after 9.
         */
        const val initialPage = 0
    }
}
