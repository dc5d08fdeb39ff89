/*
 * Runs one of several suspend jobs chosen by caseId, casting input, extra and the call-time
 * receiver to whatever that case expects, so a mismatched value fails with a cast exception. Cases
 * 0 and 2 run token work on the IO dispatcher, cases 1 and 3 to 5 pass flow values along, 6
 * registers a measurement trigger, 7 reports an unmet constraint after a wait, and every other id
 * hooks a listener into a WorkManager constraint tracker. The private extensions at the end reach
 * the tracker's lock, listener set and state through reflection for that last case.
 */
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
import androidx.work.impl.constraints.controllers.ConstraintController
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
     * Leaves input null, so this form only suits cases that never read input (3, 4, 5, 7 and the
     * default); cases 0, 1, 2 and 6 would fail their cast.
     */
    constructor(caseId: Int, extra: Any?) : this(caseId, null, extra)

    suspend operator fun invoke(receiver: Any?) {
        when (caseId) {
            // The token work runs on the IO dispatcher so it does not block the calling
            // coroutine's thread.
            0 -> withContext(Dispatchers.IO) { PushTokenTask(input as String, extra as FCMListenerService, 1).run() }
            1 -> {
                // input holds the tracker and the consumer that gets each distinct layout.
                val adapter = input as Pair<*, *>
                val layoutFlow = (adapter.first as WindowInfoTracker).windowLayoutInfo(extra as Activity)
                // Only layouts that differ from the previous one reach the consumer: two equal
                // emissions in a row are delivered once.
                val flow = layoutFlow.distinctUntilChanged()
                // Suspends for as long as the layout flow is active, until the flow ends or the
                // coroutine is cancelled.
                flow.collect { (adapter.second as Consumer<WindowLayoutInfo>).accept(it) }
            }
            2 -> withContext(Dispatchers.IO) { PushTokenTask(input as String, extra as Context, 2).run() }
            // send suspends while the receiver's channel is full, so this collection is paced by
            // whoever drains that channel.
            3 -> (extra as ChannelFlow<Any?>).collect { (receiver as ProducerScope<Any?>).send(it) }
            // Collects the operator's upstream straight into the receiver, without going through
            // the operator's own channel.
            4 -> (extra as ChannelFlowOperator<Any?, Any?>).upstream.collect(receiver as FlowCollector<Any?>)
            5 -> (extra as FlowCollector<Any?>).emit(receiver)
            // Suspends until the trigger registration call completes or throws.
            6 -> (input as MeasurementManager).registerTrigger(extra as Uri)
            7 -> {
                // If the coroutine is cancelled during this wait, nothing is logged or sent.
                delay(1000L)
                // After the wait it logs and then offers false with trySend, which never suspends
                // and drops the value if the channel is closed or full.
                Logger.get().debug(
                    Logger.tagWithPrefix("NetworkRequestConstraintController"),
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (extra as SendChannel<Any?>).trySend(false)
            }
            else -> {
                val scope = receiver as ProducerScope<Any?>
                val controller = extra as ConstraintController<Any?>
                val listener = ConstraintStateListener(controller, scope)
                val tracker = controller.a
                // Holding the tracker's own lock makes adding the listener, reading the state and
                // starting tracking one step for other code that takes that lock.
                synchronized(tracker.c) {
                    // add returns false for a listener already in the set; a new listener is built
                    // on each call, so normally it is added.
                    if (tracker.d.add(listener)) {
                        // 最初のリスナー登録時に初期状態を読み込んで監視を開始する
                        if (tracker.d.size == 1) {
                            tracker.e = tracker.a()
                            Logger.get().debug(
                                Logger.tagWithPrefix("ConstraintTracker"),
                                tracker.javaClass.simpleName + ": initial state = " + tracker.e
                            )
                            tracker.c()
                        }
                        // The new listener gets the current state at once, so the scope sees a
                        // first value without waiting for a change; a state the controller treats
                        // as constrained sends false.
                        listener.a(tracker.e)
                    }
                }
                // Keeps the producer open until its channel closes, then takes this listener back
                // off the tracker.
                scope.awaitClose { controller.a.removeListener(listener) }
            }
        }
    }
}

// The operator's upstream flow is protected in kotlinx.coroutines.
private val ChannelFlowOperator<*, *>.upstream: kotlinx.coroutines.flow.Flow<Any?>
    get() = ChannelFlowOperator::class.java.getDeclaredField("flow").apply { isAccessible = true }.get(this) as kotlinx.coroutines.flow.Flow<Any?>

/** The controller's listener: sends whether the constraint is met for each tracker state. */
private class ConstraintStateListener(private val controller: ConstraintController<Any?>, private val scope: ProducerScope<Any?>) : ConstraintListener<Any?> {
    // Inverts isConstrained, so true means the constraint is met; trySend is used because this
    // callback cannot suspend.
    override fun onConstraintChanged(newValue: Any?) { scope.trySend(!controller.isConstrained(newValue)) }
}

// The controller's tracker and the tracker's lock, listeners and state are private in WorkManager.
private fun trackerField(name: String) = ConstraintTracker::class.java.getDeclaredField(name).apply { isAccessible = true }
private val ConstraintController<Any?>.a get() = ConstraintController::class.java.getDeclaredField("tracker").apply { isAccessible = true }.get(this) as ConstraintTracker<Any?>
/**
 * The non-null assertion throws if the lock field holds null.
 */
private val ConstraintTracker<Any?>.c get() = trackerField("lock").get(this)!!
private val ConstraintTracker<Any?>.d get() = trackerField("listeners").get(this) as LinkedHashSet<ConstraintListener<Any?>>
/**
 * Reading and writing both go straight to the tracker's currentState field.
 */
private var ConstraintTracker<Any?>.e: Any? get() = trackerField("currentState").get(this); set(value) { trackerField("currentState").set(this, value) }
private fun ConstraintTracker<Any?>.a() = initialState
private fun ConstraintTracker<Any?>.c() = startTracking()
private fun ConstraintListener<Any?>.a(value: Any?) = onConstraintChanged(value)
