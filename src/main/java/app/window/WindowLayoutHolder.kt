/*
 * Holds the window info tracker and executor, plus a mutable job and callback. FlowAdapter kind 0
 * reads callback to reach its PaneLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.window

import androidx.slidingpanelayout.widget.FoldingFeatureObserver.OnFoldingFeatureChangeListener as CallbackHolder
import androidx.window.layout.WindowInfoTracker
import java.util.concurrent.Executor
import kotlinx.coroutines.Job

internal class WindowLayoutHolder(val tracker: WindowInfoTracker, val executor: Executor) {
    var job: Job? = null
    var callback: CallbackHolder? = null
}
