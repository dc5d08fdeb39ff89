/*
 * Gives the widget's remote list view a WidgetDataFactory built from the application context,
 * whatever intent arrives.
 */
package jp.velsalor.kachimainewsweb.widget

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget.WidgetDataFactory

// ListViewとデータを扱うクラス(WidgetDataFactory)を分離
class WidgetListService: RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return WidgetDataFactory(applicationContext)
    }
}
