/*
 * Picks one of four actions on arg by kind and casts arg to the type that branch needs, so a
 * mismatched arg throws ClassCastException. Any kind other than 0, 1 or 2 takes the last branch.
 */
package app.api

import androidx.work.impl.workers.ConstraintTrackingWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuspendRunner(
    val arg: Any,
    val kind: Int
) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                withContext(Dispatchers.IO) {
                    ErrorViewModel(arg as ApiClient, 0).run()
                }
                Unit
            }
            1 -> {
                ConstraintTrackingWorker.e(arg as ConstraintTrackingWorker)
            }
            2 -> {
                (arg as c2.d_2).b(m7.n_2.a)
                Unit
            }
            else -> {
                (arg as s1.a_2).a.c()
            }
        }
    }
}
