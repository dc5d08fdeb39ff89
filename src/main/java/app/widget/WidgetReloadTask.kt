/*
 * Refreshes the widget. It fetches the widget JSON on the IO dispatcher, writes it to the cache
 * file the data factory reads, and asks all widget ids of the component to reload their list. It
 * then shows the list or the error message on the shared RemoteViews, calls the provider's
 * setIntents, hides the progress bar and pushes the views with updateAppWidget. reload must be
 * called from a coroutine.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import app.home.JsonFetchTask
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.widget.WidgetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

// kind 0 re-arms the alarm on success, kind 1 is the alarm reload
class WidgetReloadTask internal constructor(
    private val kind: Int,
    private val context: Context,
    private val widgetManager: AppWidgetManager,
    private val componentName: ComponentName,
    private val views: RemoteViews,
    private val provider: WidgetProvider
) {

    suspend fun reload(): Unit {
        // Waits 3 s before fetching, then retries once after 5 s more.
        delay(3000)
        var str: String
        // The fetch result is compared to "ERROR" to decide success; any other string is cached as
        // is.
        str = withContext(Dispatchers.IO) {
            JsonFetchTask("widget", null, 0).fetch()
        }
        if (kind == 0) Log.d("app_wid",str)

        if (str != "ERROR") {//取得成功時
            Log.d("app_widgetF", "getJson_OK")
            val cacheFile = File(context.cacheDir, "widget_json")
            // Overwrites the cache in UTF-8; use closes the writer even if writing throws.
            OutputStreamWriter(FileOutputStream(cacheFile), Charsets.UTF_8).use { it.write(str) }
        } else {
            delay(5000)//リトライ間隔
            str = withContext(Dispatchers.IO) {
                JsonFetchTask("widget", null, 0).fetch()
            }
            if (str != "ERROR") {//取得成功時
                Log.d("app_widgetF", "getJson_OK")
                val cacheFile = File(context.cacheDir, "widget_json")
                OutputStreamWriter(FileOutputStream(cacheFile), Charsets.UTF_8).use { it.write(str) }
            } else {
                Log.d("app_widgetF", "getJson_ERROR")
            }
        }

        // This comes after the cache write so the factory's reload sees the new file; after two
        // failures it rereads the old file, if one is present.
        widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(componentName),R.id.appwidget_list)

        // On failure both kinds show the error message and hide the list; on success both show the
        // list scrolled to the top.
        if (kind == 1) {
            if (str != "ERROR") {
                views.setViewVisibility(R.id.widget_error_message, View.GONE)
                views.setViewVisibility(R.id.appwidget_list, View.VISIBLE)
                views.setScrollPosition(R.id.appwidget_list, 0)
                Log.d("app_widget", "RELOAD_OKFIn")
            } else {
                Log.d("app_widget", "onReceive_RELOAD_ALARM_ERROR")
                views.setViewVisibility(R.id.widget_error_message, View.VISIBLE)
                views.setViewVisibility(R.id.appwidget_list, View.GONE)

            }

        }else {
            if (str == "ERROR") {
                Log.d("app_widget", "onReceive_RELOAD_ERROR")
                views.setViewVisibility(R.id.widget_error_message, View.VISIBLE)
                views.setViewVisibility(R.id.appwidget_list, View.GONE)
            } else {
                views.setViewVisibility(R.id.widget_error_message, View.GONE)
                views.setViewVisibility(R.id.appwidget_list, View.VISIBLE)
                views.setScrollPosition(R.id.appwidget_list, 0)
                provider.cancelAlarm(context)
                WidgetProvider.setAlarm(provider, context)
            }
        }
        provider.setIntents(context, views)
        views.setViewVisibility(R.id.widget_progressBar, View.INVISIBLE)

        // None of the view changes above take effect until this call sends them to the widgets.
        widgetManager.updateAppWidget(componentName, views)
    }
}
