/*
 * Exposes an application object from AppUtils, an untyped LiveData and a mutable list, and cancels
 * viewModelScope when the ViewModel is cleared.
 */
package app.callbacks

import util.getApplication
import android.app.Application
import util.AppUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import jp.velsalor.kachimainewsweb.BaseApplication

class AppViewModel(app: Application) : androidx.lifecycle.AndroidViewModel(app) {

    val repository: BaseApplication = AppUtils.getApplication()
    val liveData = androidx.lifecycle.MutableLiveData<Any>()
    val items = ArrayList<Any>()

    override fun onCleared() {
        viewModelScope.cancel()
    }
}
