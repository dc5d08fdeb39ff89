package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import coil.imageLoader
import coil.request.ImageRequest
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.widget.WidgetSimpleProvider

/**
 * componentName is an Int, so this updates a single widget by its id.
 */
suspend fun displayWidget(
    json: String,
    provider: WidgetSimpleProvider,
    context: Context,
    views: RemoteViews,
    manager: AppWidgetManager,
    componentName: Int
) {
    // Both branches bind the click intents, which read dataList: without data it is the one-row error list.
    provider.loadDataList(context)
    // 成否に応じたUI制御
    if (json !== "ERROR") {
        // 最新一覧JSONからタイトル・サムネイルを表示
        // Reads the first list entry, so the reloaded dataList must not be empty.
        views.setTextViewText(R.id.widget_article_title, provider.dataList[0]["title"].toString())

        val imageLoader = context.imageLoader
        val loadRequest = ImageRequest.Builder(context).apply {
            data(provider.dataList[0]["image"].toString())
            target(ImageLoadCallback(views, 4))
        }.build()

        imageLoader.execute(loadRequest)
    } else {
        // エラー表示
        views.setViewVisibility(R.id.widget_error_message, View.VISIBLE)
        views.setViewVisibility(R.id.widget_line, View.GONE)
    }

    // いずれの場合もプライマリメッセージは非表示
    views.setViewVisibility(R.id.widget_primary_message, View.GONE)

    // タップ時挙動を接続
    provider.bindClickIntents(context, views, 0)
    // The pushed views carry either the title and image or the error message, and the primary
    // message is always hidden.
    manager.updateAppWidget(componentName, views)
}
