/*
 * Runs an endless page carousel: each run shows the page at the shared counter modulo itemCount,
 * advances the counter and reposts itself on the fragment's handler.
 */
package app.content

import androidx.viewpager2.widget.ViewPager2
import jp.velsalor.kachimainewsweb.ui.feature.FeatureFragment
import kotlin.jvm.internal.Ref

class AutoScrollRunnable(
    val viewPager: ViewPager2,
    val currentItem: Ref.IntRef,
    val itemCount: Int,
    val fragment: FeatureFragment,
) : Runnable {
    override fun run() {
        // With itemCount 3 and counter 4 this shows page 1; an itemCount of 0 makes the modulo
        // throw.
        val page = currentItem.element % itemCount
        viewPager.setCurrentItem(page, true)
        currentItem.element++
        fragment.refreshHandler.postDelayed(this, 4000)
    }
}
