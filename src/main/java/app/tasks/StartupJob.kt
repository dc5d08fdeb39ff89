package app.tasks

import app.api.AppPreferences
import app.api.PushType
import app.callbacks.TabItemData
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import util.AppUtils

/**
 * Start-up work launched by BaseApplication.onCreate in the app scope: kind 2 restores the user's
 * tab list saved by AppPreferences.saveTabList (PushType.TAB_LIST) into BaseApplication.tabs.
 */
class StartupJob(val kind: Int, val arg: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val application = AppUtils.application
                val saved = AppPreferences(application).getValue(PushType.TAB_LIST)
                // Without a saved list the default tabs of BaseApplication stay.
                if (saved != "ERROR") {
                    val arr = JSONArray(saved)
                    val list = ArrayList<TabItemData>()
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        list.add(TabItemData(o.getString("title"), o.getInt("xmlType")))
                    }
                    application.tabs = list
                }
            }
        }
    }
}
