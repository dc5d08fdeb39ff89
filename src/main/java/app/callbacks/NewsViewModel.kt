/*
 * Holds the load state and the item list for a news screen, and starts loading with TabLoader on
 * the default dispatcher in viewModelScope.
 */
package app.callbacks

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.velsalor.kachimainewsweb.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NewsViewModel(app: Application) : androidx.lifecycle.AndroidViewModel(app) {

    val loadState = androidx.lifecycle.MutableLiveData<Any?>()

    val items = ArrayList<Any?>()

    val application: BaseApplication = BaseApplication.instance

    override fun onCleared() {
        // Cancels viewModelScope when the view model is cleared, which stops any load still
        // running.
        viewModelScope.cancel()
    }

    fun startLoading(context: Context) {
        // Passes the context and this view model to TabLoader, with 0 as its last argument.
        viewModelScope.launch(Dispatchers.Default, block = TabLoader(context, this, null, 0))
    }
}
