/*
 * Wraps an upstream source and picks its collect behaviour by kind. Kind 0 filters through
 * CombinedFlow kind 0, and kind 1 re-runs the upstream under a retry policy. Kind 2 runs an action
 * on each value ahead of the collector.
 */
package app.window

// kind selects which of the merged flow behaviours this instance has
class RetryingFlow : l7.g_2<Any?> {
    val kind: Int
    val upstream: l7.g_2<Any?>
    val policy: Any?

    constructor(upstream: e3.e_2, policy: Any?, kind: Int) {
        this.kind = kind
        this.upstream = upstream
        this.policy = policy
    }

    constructor(upstream: l7.g_2<Any?>, action: suspend (Any?) -> Unit) {
        this.kind = 2
        this.upstream = upstream
        this.policy = action
    }

    override suspend fun b(collector: l7.h_2<Any?>) {
        when (this.kind) {
            0 -> {
                (this.upstream as e3.e_2).b(CombinedFlow(0, collector, this.policy as WindowLayoutHolder))
            }
            1 -> {
                // Each failure calls policy with the collector, the error and an attempt count
                // that starts at 0. For example, two failures followed by a clean run call it with
                // 0 and then 1, and then return. A false answer rethrows that error.
                var attempt: Long = 0L
                while (true) {
                    // null when the upstream completed without an error
                    val cause = l7.t_2.b(this.upstream as e3.e_2, collector) as Throwable? ?: return
                    val retry = this.policy as suspend (l7.h_2<Any?>, Throwable, Long) -> Boolean
                    if (!retry(collector, cause, attempt)) {
                        throw cause
                    }
                    attempt += 1
                }
            }
            else -> {
                this.upstream.b(CombinedFlow(collector, this.policy as suspend (Any?) -> Unit))
            }
        }
    }
}
