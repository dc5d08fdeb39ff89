package app.widget

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.RemoteViews
import coil.target.Target
import jp.velsalor.kachimainewsweb.R

/**
 * Puts a loaded article image into widget_article_image of the given RemoteViews. kind 0: list
 * row (WidgetDataFactory), 1/2: simple widget refresh/reload, 3: page step, 4: display from cache.
 */
class ImageLoadCallback(private val views: RemoteViews, private val kind: Int) : Target {
    override fun onSuccess(result: Drawable) {
        val bitmap = (result as? BitmapDrawable)?.bitmap ?: return
        views.setImageViewBitmap(R.id.widget_article_image, bitmap)
    }

    override fun onError(error: Drawable?) {
        Log.d("app_widget", "image load error ($kind)")
    }
}
