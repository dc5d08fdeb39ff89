@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.callbacks

import android.app.Activity
import android.content.Context
import android.net.Uri
import jp.velsalor.kachimainewsweb.FCMListenerService
import androidx.core.util.Consumer
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.withContext

/**
 * caseId ごとに異なる suspend 処理を実行するタスク。
 * input / extra は生成時に渡された値、receiver は呼び出し時の引数。
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class ContinuationTask(
    private val caseId: Int,
    private val input: Any?,
    private val extra: Any?
) {
    /**
     * Leaves input null; fits only cases 3, 4, 5, 7 and the default branch, which never read
     * input.
     */
    constructor(caseId: Int, extra: Any?) : this(caseId, null, extra)

    suspend operator fun invoke(receiver: Any?) {
        when (caseId) {
            0 -> withContext(Dispatchers.IO) { PushTokenTask(input as String, extra as FCMListenerService, 1).run() }
            1 -> {
                // input holds the tracker and the consumer that gets each distinct layout.
                val adapter = input as Pair<*, *>
                val layoutFlow = (adapter.first as WindowInfoTracker).windowLayoutInfo(extra as Activity)
                val flow = layoutFlow.distinctUntilChanged()
                flow.collect { (adapter.second as Consumer<WindowLayoutInfo>).accept(it) }
            }
            2 -> withContext(Dispatchers.IO) { PushTokenTask(input as String, extra as Context, 2).run() }
            3 -> (extra as ChannelFlow<Any?>).collect { (receiver as ProducerScope<Any?>).send(it) }
            4 -> (extra as ChannelFlowOperator<Any?, Any?>).upstream.collect(receiver as FlowCollector<Any?>)
            5 -> (extra as FlowCollector<Any?>).emit(receiver)
            6 -> (input as MeasurementManager).registerTrigger(extra as Uri)
            7 -> {
                // delay is cancellable, so a cancellation within the 1000 ms sends nothing.
                delay(1000L)
                Logger.get().debug(
                    Logger.tagWithPrefix("NetworkRequestConstraintController"),
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (extra as SendChannel<Any?>).trySend(false)
            }
            else -> {
                val scope = receiver as ProducerScope<Any?>
                val controller = extra as ConstraintTracker<Any?>
                val listener = object : ConstraintListener<Any?> {
                    override fun onConstraintChanged(newValue: Any?) { scope.trySend(newValue) }
                }
                val tracker = controller
                // Adding the listener and first-time setup share one synchronized block inside
                // addListener: the first listener reads the initial state and starts tracking, and
                // each newly added listener gets the current state at once.
                tracker.addListener(listener)
                // Runs after the listener was added, whether or not it was new.
                scope.awaitClose { tracker.removeListener(listener) }
            }
        }
    }
}

// The operator's upstream flow is protected in kotlinx.coroutines.
private val ChannelFlowOperator<*, *>.upstream: kotlinx.coroutines.flow.Flow<Any?>
    get() = ChannelFlowOperator::class.java.getDeclaredField("flow").apply { isAccessible = true }.get(this) as kotlinx.coroutines.flow.Flow<Any?>
