/*
 * Starts either a network fetch or a cache read on viewModelScope with the IO dispatcher.
 * fetchArticleList runs an ArticleListFetchTask and posts its text through LiveData. readCache
 * hands a cache file, this view model and the scope to AsyncTaskCoroutine.
 */
package app.home

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks.AsyncTaskCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.io.File

class ArticleListViewModel(app: Application) : AndroidViewModel(app) {
    val jsonResult = MutableLiveData<String>()
    val failureResult = MutableLiveData<String>()

    override fun onCleared() {
        viewModelScope.cancel()
    }

    fun fetchArticleList(title: String, page: Int, id: String, time: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread; whatever fetch returns, a
            // body or "ERROR", is posted to failureResult.
            try { failureResult.postValue(withContext(Dispatchers.IO) { ArticleListFetchTask(title, page, id, time).fetch() }) } catch (e: JSONException) { failureResult.postValue("ERROR") }
        }
    }

    /**
     * load only forwards to readCache.
     */
    fun load(context: Context, title: String) = readCache(context, title)

    fun readCache(context: Context, title: String) {
        // The file name is the title plus "_json", so the title "sports" reads
        // cacheDir/sports_json.
        val file = File(context.cacheDir, title + "_json")
        viewModelScope.launch(Dispatchers.IO) { AsyncTaskCoroutine(file, this@ArticleListViewModel, context, title, 4)(this) }
    }
}
