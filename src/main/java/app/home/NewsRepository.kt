package app.home

import androidx.lifecycle.MutableLiveData
import app.callbacks.EditorPageLoader

/**
 * Fetches the page data of a web-page tab. The raw answer ({"contents":{"url":...}} or "ERROR") is
 * posted to [value], where the tab reads the url to load.
 */
class NewsRepository {
    val value = MutableLiveData<String>()

    suspend fun loadTab(tabType: String, title: String): Result<List<Any>> {
        val response = EditorPageLoader(tabType, title, 1).load().toString()
        value.postValue(response)
        return Result.success(listOf(response))
    }
}
