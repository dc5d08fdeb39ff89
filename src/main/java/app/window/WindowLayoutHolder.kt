package app.window

import androidx.window.layout.x_2
import app.support.CallbackHolder
import java.util.concurrent.Executor

class WindowLayoutHolder(val tracker: x_2, val executor: Executor) {
    /**
     * Both fields start null. FlowAdapter kind 0 ignores updates while callback is null.
     */
    var job: i7.y_2? = null
    var callback: CallbackHolder? = null
}
