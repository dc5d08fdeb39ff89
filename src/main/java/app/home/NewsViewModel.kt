/*
 * Loads one tab's content from a lazily created NewsRepository on the IO dispatcher and publishes
 * the result through liveData.
 */
package app.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsViewModel(app: Application) : AndroidViewModel(app) {
    val repository by lazy {
        NewsRepository()
    }
    val liveData = MutableLiveData<Result<List<Any>>>()
    fun loadTab(title: String, tabType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue delivers the result on the main thread; the arguments reach the repository
            // in the order tabType, then title.
            liveData.postValue(repository.loadTab(tabType, title))
        }
    }
}
