/*
 * Loads the JSON for a named tab on the IO dispatcher by launching AsyncTaskCoroutine in
 * viewModelScope with that name's cache file. loadState, data and resultData expose the same
 * jsonData object, and loadContent and fetchArticleList only forward to load.
 */
package app.feature

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks.AsyncTaskCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

// コンテンツ・動画・新聞タブのJSONを読み込むViewModel
class FeatureViewModel(app: Application) : AndroidViewModel(app) {
    val jsonData = MutableLiveData<String>()
    // The screens observe the same data under these names.
    val loadState get() = jsonData
    val data get() = jsonData
    val resultData get() = jsonData

    override fun onCleared() {
        // Any load still running is cancelled with the scope once the ViewModel is cleared.
        viewModelScope.cancel()
    }

    fun load(context: Context, name: String) {
        // Each name has its own cache file, named name plus "_json".
        val file = File(context.cacheDir, name + "_json")
        viewModelScope.launch(Dispatchers.IO, block = AsyncTaskCoroutine(file, this, context, name, 5))
    }

    fun loadContent(context: Context, name: String) = load(context, name)

    fun fetchArticleList(context: Context, name: String) = load(context, name)
}
