package app.callbacks

import android.app.Application
import util.AppUtils
import coroutines.CoroutineLauncher
import jp.velsalor.kachimainewsweb.BaseApplication

class AppViewModel(app: Application) : androidx.lifecycle.a_2() {

    /**
     * repository comes from AppUtils at construction time, before d() can run.
     */
    val repository: BaseApplication = AppUtils.application
    val liveData = androidx.lifecycle.f0_2<Any>()
    val items = ArrayList<Any>()

    override fun d() {
        CoroutineLauncher.launchIn(androidx.lifecycle.s0_2.e(this))
    }
}
