/*
 * Drives the home-screen widget. onUpdate checks connectivity, retrying a few times, and then
 * either redraws each widget on an IO coroutine or shows an error layout. onReceive handles the
 * "RELOAD" broadcast from the reload button and "RELOAD_ALARM" from the repeating alarm: it shows
 * a progress bar on every instance and hands the work to WidgetReloadTask. setIntents wires the
 * list adapter and every click target, and it is called before each full redraw, because a fresh
 * RemoteViews carries no handlers. setAlarm and cancelAlarm build the same broadcast
 * PendingIntent, so the cancel matches the registration. The alarm is cancelled once no widget
 * instance remains.
 */
package jp.velsalor.kachimainewsweb.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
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
import app.widget.WidgetReloadTask
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import util.NetworkUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Implementation of App Widget functionality.
 */
class WidgetProvider : AppWidgetProvider() {
    /**
     * From Android 12 a mutability flag is required. FLAG_MUTABLE lets the list template below
     * take each row's fill-in intent. FLAG_UPDATE_CURRENT replaces the extras of an existing
     * matching PendingIntent.
     */
    private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.d("app_widget", "onUpdate")

        // 通信チェック
        var i = 0
        var netCheck = "NG"
        if (NetworkUtils.isOnline(context) == false) {
            while (i < 3) {
                runBlocking { delay(2000) }
                if (NetworkUtils.isOnline(context) == true) {
                    Log.d("app_widget", "InternetOK")
                    netCheck = "OK"
                    break
                }
                else {
                    Log.d("app_widget", "InternetNG")
                    netCheck = "NG"
                    i++
                }
            }
        }
        else {
            Log.d("app_widget", "InternetOK")
            netCheck = "OK"
        }
        Log.d("app_widget", "netCheck = $netCheck")

        if (netCheck == "OK"){
            // Redraws run on the IO dispatcher in GlobalScope, so they continue after onUpdate
            // returns.
            GlobalScope.launch(Dispatchers.IO) {
                // 各Widgetの表示更新
                for (appWidgetId in appWidgetIds) {
                    updateAppWidget(this@WidgetProvider, context, appWidgetManager, appWidgetId)
                }
            }
        }
        // 通信エラー ⇒　エラーメッセージ表示
        else {
            // すべてのWidgetにエラー表示
            for (appWidgetId in appWidgetIds) {
                // The error layout is applied right away on the calling thread.
                showErrorWidget(context, appWidgetManager, appWidgetId)
            }
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager,
                                        appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.d("app_widget", "onAppWidgetOptionsChanged")

        // Reads the stored options from the manager rather than the newOptions argument.
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val minWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val widget = RemoteViews(context.packageName, R.layout.widget)
        // Converts the minimum width in dp to a cell count. For example, 250 dp gives 280/70 = 4
        // and shows appwidget_logo. 320 dp gives 350/70 = 5 and shows appwidget_logo2. 180 dp
        // gives 3, which takes the else branch and matches the 4-cell layout.
        val cellNum = (minWidthDp + 30) / 70
        when (cellNum) {
            4 -> {
                widget.setViewVisibility(R.id.appwidget_logo, View.VISIBLE)
                widget.setViewVisibility(R.id.appwidget_logo2, View.INVISIBLE)
            }
            5 -> {
                widget.setViewVisibility(R.id.appwidget_logo, View.INVISIBLE)
                widget.setViewVisibility(R.id.appwidget_logo2, View.VISIBLE)
            }
            else -> {
                widget.setViewVisibility(R.id.appwidget_logo, View.VISIBLE)
                widget.setViewVisibility(R.id.appwidget_logo2, View.INVISIBLE)
            }
        }

        // The new RemoteViews replaces the whole widget, so without this call the list and buttons
        // would lose their adapter and click intents.
        setIntents(context, widget)
        appWidgetManager.updateAppWidget(appWidgetId, widget)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The superclass routes the standard widget actions to onUpdate, onDeleted and the others.
        // Only the custom actions reach the when below.
        super.onReceive(context, intent)
        Log.d("app_widget", "onReceive")
        if (context == null || intent == null) return

        when(intent.action){
            // アラーム更新
            "RELOAD_ALARM" -> {
                Log.d("app_widget", "onReceive_RELOAD_ALARM")
                val widget = RemoteViews(context.packageName, R.layout.widget)
                widget.setViewVisibility(R.id.widget_progressBar, View.VISIBLE)
                val widgetId = ComponentName(context, WidgetProvider::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Updating by ComponentName applies the progress bar to every instance of this
                // provider at once.
                appWidgetManager.updateAppWidget(widgetId, widget)
                GlobalScope.launch(Dispatchers.IO) {
                    // Same steps as the "RELOAD" branch, except that 1 is passed here where that
                    // branch passes 0.
                    WidgetReloadTask(1, context, appWidgetManager, widgetId, widget, this@WidgetProvider).reload()
                }
            }
            // 更新ボタンが押されたとき
            "RELOAD" -> {
                Log.d("app_widget", "onReceive_RELOAD")
                val widget = RemoteViews(context.packageName, R.layout.widget)
                widget.setViewVisibility(R.id.widget_progressBar, View.VISIBLE)
                val widgetId = ComponentName(context, WidgetProvider::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.updateAppWidget(widgetId, widget)
                GlobalScope.launch(Dispatchers.IO) {
                    WidgetReloadTask(0, context, appWidgetManager, widgetId, widget, this@WidgetProvider).reload()
                }
            }
            else -> {}
        }
    }

    /**
     * Nothing happens on first placement; the alarm is registered only through setAlarm.
     */
    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {
        cancelAlarm(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Cancels the alarm only when the manager reports no remaining ids for this provider.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, WidgetProvider::class.java)).isEmpty()) cancelAlarm(context)
    }

    fun cancelAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // setAlarmで登録したものと同じPendingIntentを指定する
        val intent = Intent(context, WidgetProvider::class.java)
        intent.action = "RELOAD_ALARM"
        // alarmManager.cancel matches on component, action and request code, so these must stay
        // identical to the values used in setAlarm.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags))
        Log.d("app_widget", "cancelAlarm")
    }

    fun setIntents(context: Context, views: RemoteViews) {
        Log.d("app_widget", "setIntent")
        // WidgetListServiceを介しListViewとデータを表示する
        val serviceIntent = Intent(context, WidgetListService::class.java)
        // The list rows come from WidgetListService, and through it from WidgetDataFactory.
        views.setRemoteAdapter(R.id.appwidget_list, serviceIntent)
        // ロゴクリック時のintent
        val logoIntent = Intent(context, MainActivity::class.java).apply {
            action = "APP_OPEN"
        }
        val logoPendingIntent = PendingIntent.getActivity(context, 0, logoIntent, pendingIntentFlags)
        views.setOnClickPendingIntent(R.id.appwidget_logo, logoPendingIntent)
        views.setOnClickPendingIntent(R.id.appwidget_logo2, logoPendingIntent)
        // 各リストボタンクリック時のintent
        val intentC = Intent(context, MainActivity::class.java).apply {
            action = "MAIN_OPEN"
            putExtra("WIDGET_ICON", "CONTENTS")
        }
        // The three MAIN_OPEN intents differ only in their extras, which PendingIntent matching
        // ignores. They therefore need request codes 1, 2 and 3. With a shared code and
        // FLAG_UPDATE_CURRENT, all three buttons would open with the last extra set, "PAPER".
        val pendingIntentC = PendingIntent.getActivity(context,1 , intentC, pendingIntentFlags)
        views.setOnClickPendingIntent(R.id.appwidget_contents, pendingIntentC)

        val intentM = Intent(context, MainActivity::class.java).apply {
            action = "MAIN_OPEN"
            putExtra("WIDGET_ICON", "MOVIE")
        }
        val pendingIntentM = PendingIntent.getActivity(context,2 , intentM, pendingIntentFlags)
        views.setOnClickPendingIntent(R.id.appwidget_movie, pendingIntentM)

        val intentP = Intent(context, MainActivity::class.java).apply {
            action = "MAIN_OPEN"
            putExtra("WIDGET_ICON", "PAPER")
        }
        val pendingIntentP = PendingIntent.getActivity(context,3 , intentP, pendingIntentFlags)
        views.setOnClickPendingIntent(R.id.appwidget_paper, pendingIntentP)
        // 更新ボタンを表示
        views.setViewVisibility(R.id.appwidget_reload, View.VISIBLE)
        // 更新ボタンのonClick
        val intentRe = Intent(context, WidgetProvider::class.java)
        intentRe.action = "RELOAD"
        // This reuses request code 0 from the alarm, but its action is "RELOAD" rather than
        // "RELOAD_ALARM", so it stays a separate PendingIntent.
        val intentReload = PendingIntent.getBroadcast(context, 0, intentRe, pendingIntentFlags)
        views.setOnClickPendingIntent(R.id.appwidget_reload, intentReload)
        // ListViewItemクリック時の遷移処理
        val intentA = Intent(context, WebViewActivity::class.java).apply {
            action = "ARTICLE_OPEN"
        }
        // The back stack includes the parent that WebViewActivity declares. Opening an article
        // from the widget therefore returns to that parent on back.
        val pendingIntentA = TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intentA)
            getPendingIntent(0, pendingIntentFlags)
        }
        // Each list row's fill-in intent is merged into this template when the row is tapped.
        views.setPendingIntentTemplate(R.id.appwidget_list, pendingIntentA)
    }

    // ウィジットエラー表示
    private fun showErrorWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Log.d("app_widget", "updateAppWidgetE")
        val widget = RemoteViews(context.packageName, R.layout.widget)
        widget.setViewVisibility(R.id.widget_error_message, View.VISIBLE)
        widget.setViewVisibility(R.id.appwidget_list, View.GONE)
        // 更新ボタンを表示
        widget.setViewVisibility(R.id.appwidget_reload, View.VISIBLE)
        // 更新ボタンのonClick
        val intentRe = Intent(context, WidgetProvider::class.java)
        intentRe.action = "RELOAD"
        val intentReload = PendingIntent.getBroadcast(context, 0, intentRe, pendingIntentFlags)
        widget.setOnClickPendingIntent(R.id.appwidget_reload, intentReload)
        appWidgetManager.updateAppWidget(appWidgetId, widget)
    }

    companion object {
        private const val REQUEST_CODE_NONE = 0

        /**
         * The cached file is read only to decide whether to show the error message. When it is
         * missing, the list is hidden and the error is shown. In both cases setIntents runs, so
         * the reload button keeps working. The row data itself arrives through the remote adapter.
         */
        fun updateAppWidget(provider: WidgetProvider, context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            Log.d("app_widget", "updateAppWidget")
            // Construct the RemoteViews object
            val widget = RemoteViews(context.packageName, R.layout.widget)
            val file = File(context.cacheDir, "widget_json")
            val widgetJson = if (file.exists()) {
                try {
                    file.bufferedReader().use { it.readText() }
                } catch (e: JSONException) {
                    "ERROR"
                }
            } else "ERROR"

            if (widgetJson != "ERROR") {
                Log.d("app_widget_upd", "widgetJson_OK")
            } else {
                Log.d("app_widget_upd", "widgetJson_ERROR")
                widget.setViewVisibility(R.id.widget_error_message, View.VISIBLE)
                widget.setViewVisibility(R.id.appwidget_list, View.GONE)
            }
            provider.setIntents(context, widget)
            appWidgetManager.updateAppWidget(appWidgetId, widget)
        }

        /**
         * The cache file must hold a JSON object with an integer "update_cycle" in minutes, or
         * JSONObject/getInt throws JSONException.
         */
        fun setAlarm(c: WidgetProvider, context: Context) {
            // アラーム更新時間取得
            val file = File(context.cacheDir, "widget_json")
            val widgetJson = if (file.exists()) {
                try {
                    file.bufferedReader().use { it.readText() }
                } catch (e: JSONException) {
                    "ERROR"
                }
            } else "ERROR"
            val updateCycle = JSONObject(widgetJson).getInt("update_cycle")
            // Values below 60 minutes are raised to one hour. For example, 30 gives 3600000 ms and
            // 90 gives 5400000 ms.
            val updateTime = if (updateCycle < 60) 3600000 else updateCycle * 60000

            // アラーム登録
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, WidgetProvider::class.java)
            intent.action = "RELOAD_ALARM"
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, c.pendingIntentFlags)
            // RTC does not wake the device, and inexact repeating lets the system batch
            // deliveries. The first delivery comes one full interval after now.
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + updateTime, updateTime.toLong(), pendingIntent)
            Log.d("app_widget", "setAlarm")
        }
    }
}
