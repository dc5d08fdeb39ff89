package app.callbacks

import android.app.Activity
import android.content.Context
import android.net.Uri
import jp.velsalor.kachimainewsweb.FCMListenerService
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * caseId ごとに異なる suspend 処理を実行するタスク。
 * input / extra は生成時に渡された値、receiver は呼び出し時の引数。
 */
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
            0 -> withContext(i7.e0_2.a, TabLoader(input as String, extra as FCMListenerService))
            1 -> {
                val adapter = input as c2.e_2
                val layoutFlow = androidx.window.layout.f0_2(adapter.a, extra as Activity, null)
                val flow = l7.t_2.c(c2.d_2(e3.e_2(layoutFlow), adapter, 0))
                flow.b(c2.a_2(adapter, 0))
            }
            2 -> withContext(i7.e0_2.a, TabLoader(input as String, extra as Context))
            3 -> (extra as m7.e_2).c(receiver as k7.t_2)
            4 -> (extra as m7.f_2).d.b(receiver as l7.h_2)
            5 -> (extra as l7.h_2).g(receiver)
            6 -> (input as s1.a_2).a.i(extra as Uri)
            7 -> {
                // delay is cancellable, so a cancellation within the 1000 ms sends nothing.
                delay(1000L)
                s2.s.e().a(
                    x2.k_2.a,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (extra as k7.s).m(x2.b_2(7))
            }
            else -> {
                val scope = receiver as k7.t_2
                val controller = extra as y2.b_2
                val listener = y2.a_2(controller, scope)
                val tracker = controller.a
                // Adding the listener and first-time setup share one synchronized block, so only
                // one caller sets tracker.e.
                synchronized(tracker.c) {
                    // When add reports no change, the listener gets no initial call.
                    if (tracker.d.add(listener)) {
                        // 最初のリスナー登録時に初期状態を読み込んで監視を開始する
                        if (tracker.d.size == 1) {
                            tracker.e = tracker.a()
                            s2.s.e().a(
                                z2.g_2.a,
                                tracker.javaClass.simpleName + ": initial state = " + tracker.e
                            )
                            tracker.c()
                        }
                        // Each newly added listener gets the current tracker.e at once, still
                        // inside the synchronized block.
                        listener.a(tracker.e)
                    }
                }
                // Runs after the synchronized block ends, whether or not the listener was added.
                android.support.v4.media.session.a_2.d(scope, c3.b_2(1, controller, listener))
            }
        }
    }
}
