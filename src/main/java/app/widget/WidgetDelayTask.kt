/*
 * Suspends the caller for ten seconds without blocking its thread.
 */
package app.widget

import kotlinx.coroutines.delay

class WidgetDelayTask {
    suspend fun run() {
        delay(10000)
    }
}
