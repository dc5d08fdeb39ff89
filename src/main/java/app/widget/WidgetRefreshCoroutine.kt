/*
 * Refreshes a home-screen widget from a network JSON fetch with one retry, then pushes the result
 * to the AppWidgetManager. A successful body is written to the app cache directory before the
 * provider reloads its dataList. The views then show either the error row or the first entry's
 * title and image. Click intents and the hidden progress bar are set in both cases, and
 * updateAppWidget runs last so one update carries every change.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import app.home.JsonFetchTask
import coil.imageLoader
import coil.request.ImageRequest
import java.io.File
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.widget.WidgetSimpleProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun refreshWidget(
    context: Context,
    provider: WidgetSimpleProvider,
    views: RemoteViews,
    manager: AppWidgetManager,
    componentName: ComponentName,
    reloadType: Int
) {
    var json: String

    // -------------------------------
    // 1回目 getJson
    // -------------------------------
    delay(3000)
    // The blocking fetch runs on the IO dispatcher, and the string "ERROR" is its failure marker,
    // compared by value below.
    json = withContext(Dispatchers.IO) {
        JsonFetchTask("widget", null, 0).fetch()
    }

    if (json != "ERROR") {
        Log.d("app_widgetS", "getJson_OK")
        // The cache file is overwritten only on success, so a failed refresh leaves its previous
        // contents in place.
        File(context.cacheDir, "widget_json").writer(Charsets.UTF_8)
            .use { it.write(json) }
    } else {
        // -------------------------------
        // 2回目 getJson
        // -------------------------------
        delay(5000)
        // This is the second and last attempt, made after a longer wait; a second "ERROR" leads to
        // the error UI.
        json = withContext(Dispatchers.IO) {
            JsonFetchTask("widget", null, 0).fetch()
        }

        if (json != "ERROR") {
            Log.d("app_widgetS", "getJson_OK")
            File(context.cacheDir, "widget_json").writer(Charsets.UTF_8)
                .use { it.write(json) }
        } else {
            Log.d("app_widgetS", "getJson_ERROR")
        }
    }

    // -------------------------------
    // UI更新
    // -------------------------------
    provider.loadDataList(context)

    if (reloadType != 0) Log.d("app_widgetS", "RELOAD_GlobalScope")

    if (json == "ERROR") {
        views.setViewVisibility(R.id.widget_error_message, View.VISIBLE)
        views.setViewVisibility(R.id.widget_line, View.GONE)
    } else {
        // This reads the first entry, so dataList must be non-empty whenever json is not "ERROR".
        views.setTextViewText(R.id.widget_article_title, provider.dataList[0]["title"].toString())

        val imageLoader = context.imageLoader
        val loadRequest = ImageRequest.Builder(context).apply {
            data(provider.dataList[0]["image"].toString())
            // A reloadType of 0 gives the callback mode 1, and any other value, for example 3,
            // gives 2.
            target(ImageLoadCallback(views, if (reloadType == 0) 1 else 2))
        }.build()

        // execute suspends until the request finishes, so the target has already run before
        // updateAppWidget below.
        imageLoader.execute(loadRequest)

        views.setViewVisibility(R.id.widget_error_message, View.GONE)
        views.setViewVisibility(R.id.widget_line, View.VISIBLE)

        if (reloadType != 0) Log.d("app_widgetS", "RELOAD_ImageLoader")
    }

    provider.bindClickIntents(context, views, 0)
    views.setViewVisibility(R.id.widget_progressBar, View.INVISIBLE)

    // Passing a ComponentName applies these views to every instance of this provider's widget.
    manager.updateAppWidget(componentName, views)

    if (reloadType != 0) Log.d("app_widgetS", "RELOAD_Fin")
}
