package app.callbacks

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import util.AppUtils
import java.io.File

/**
 * Loads the data the screens read: every tab of the application plus the contents, movie, paper,
 * editor and recommend_tab data, in one request (ApiClient.fetchAllTabs). Each entry of the answer is written to
 * the cache file `<title>_json`; "date" holds the latest contents/movie/paper dates for the badges.
 * The result ("OK" or "ERROR") is posted to the view model: kind 1 the splash's AppViewModel,
 * kind 0 MainActivity's NewsViewModel.
 */
class TabLoader(
    val context: Context,
    val vm: ViewModel,
    val extra: Any?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val application = AppUtils.application
        val titles = ArrayList<String>()
        for (tab in application.defaultTabs) titles.add(tab.title)
        for (tab in application.tabs) titles.add(tab.title)
        titles.add("contents")
        titles.add("movie")
        titles.add("paper")
        titles.add("editor")
        titles.add("recommend_tab")
        val response = ApiClient().fetchAllTabs(titles)
        val result = try {
            if (response == "ERROR") {
                "ERROR"
            } else {
                val json = JSONObject(response)
                val cacheDir = context.cacheDir
                for (key in json.keys()) {
                    if (key == "date") {
                        val date = json.getJSONObject(key)
                        application.featureDate = date.optString("contents")
                        application.movieDate = date.optString("movie")
                        application.paperDate = date.optString("paper")
                    } else {
                        File(cacheDir, key + "_json").writeText(json.get(key).toString())
                    }
                }
                "OK"
            }
        } catch (e: Exception) {
            Log.d("app_Exception", e.toString())
            "ERROR"
        }
        when (kind) {
            1 -> (vm as AppViewModel).liveData.postValue(result)
            else -> (vm as NewsViewModel).loadState.postValue(result)
        }
    }
}
