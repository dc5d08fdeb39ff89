/*
 * Packs two unrelated timed tasks into one Runnable class, chosen by mode. The first is a pager
 * auto-scroll loop that reposts itself every three seconds on one of three fragments' handlers.
 * The second is a one-shot cascading-menu step. The four untyped fields hold different objects per
 * mode and run() casts them back, so the constructor used must match the branch taken. The pager
 * constructor keeps the caller's mode, while the menu constructor always sets 3.
 */
package app.content

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import jp.velsalor.kachimainewsweb.ui.feature.FeatureFragment
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment
import jp.velsalor.kachimainewsweb.ui.movie.MovieFragment
import kotlin.jvm.internal.Ref

// modes 0-2 advance the pager and reschedule themselves; any other mode closes the
// given menu and performs the item's action when it has a sub menu
class MultiModeRunnable : Runnable {
    /**
     * In run(), 0, 1 and 2 expect a FeatureFragment, TopTabFragment or MovieFragment as owner; any
     * other value takes the menu branch.
     */
    val mode: Int

    /**
     * The mode must be 0 to 2 and must match the fragment's type; a higher mode would reach the
     * menu branch and fail its casts.
     */
    constructor(viewPager: ViewPager2, currentItem: Ref.IntRef, itemcount: Ref.IntRef, fragment: Fragment, mode: Int) {
        this.mode = mode
        this.target = viewPager
        this.counter = currentItem
        this.limit = itemcount
        this.owner = fragment
    }
    // parent is the cascading popup's hover listener and menuHolder its menu info; both classes are
    // package-private in the library, so their fields are read by reflection in run().
    constructor(parent: MenuItemHoverListener, menuHolder: Any?, menuItem: MenuItemImpl, menu: MenuBuilder) {
        this.mode = 3
        this.owner = parent
        this.target = menuHolder
        this.counter = menuItem
        this.limit = menu
    }

    /**
     * Holds the ViewPager2 in pager modes and the menu info in mode 3, which is the only mode
     * where it may be null and is checked.
     */
    val target: Any?
    val counter: Any
    /**
     * In pager modes this is a shared IntRef, so the caller can change the count between runs
     * without making a new runnable; in mode 3 it is the MenuBuilder.
     */
    val limit: Any
    /**
     * Holds the fragment whose handler reposts this runnable, or the hover listener in mode 3.
     */
    val owner: Any

    override fun run() {
        when (mode) {
            0 -> {
                val viewPager = target as ViewPager2
                val currentItem = counter as Ref.IntRef
                val itemcount = limit as Ref.IntRef
                val fragment = owner as FeatureFragment
                // A counter of 5 with a count of 3 shows page 2; a count of 0 throws
                // ArithmeticException.
                viewPager.setCurrentItem(currentItem.element % itemcount.element, true)
                // The counter is incremented after the jump, so the first run shows the counter's
                // starting page.
                currentItem.element++
                fragment.pendingHandler.postDelayed(this, 3000)
            }
            1 -> {
                val viewPager = target as ViewPager2
                val currentItem = counter as Ref.IntRef
                val itemcount = limit as Ref.IntRef
                val fragment = owner as TopTabFragment
                viewPager.setCurrentItem(currentItem.element % itemcount.element, true)
                currentItem.element++
                fragment.handler.postDelayed(this, 3000)
            }
            2 -> {
                val viewPager = target as ViewPager2
                val currentItem = counter as Ref.IntRef
                val itemcount = limit as Ref.IntRef
                val fragment = owner as MovieFragment
                viewPager.setCurrentItem(currentItem.element % itemcount.element, true)
                currentItem.element++
                fragment.mainHandler.postDelayed(this, 3000)
            }
            else -> {
                val parent = owner as MenuItemHoverListener
                // Gets the popup that encloses the listener through its this$0 field; the !!
                // throws if that field is null.
                val popup = parent.javaClass.getDeclaredField("this$0")
                    .apply { isAccessible = true }.get(parent)!!
                val itemData = counter as MenuItemImpl
                val menuHolder = target
                if (menuHolder != null) {
                    // The flag is raised only around close(false) and then restored, so other
                    // closes of that popup keep their usual handling.
                    val closeImmediately = popup.javaClass.getDeclaredField("mShouldCloseImmediately")
                        .apply { isAccessible = true }
                    closeImmediately.setBoolean(popup, true)
                    (menuHolder.javaClass.getDeclaredField("menu")
                        .apply { isAccessible = true }.get(menuHolder) as MenuBuilder).close(false)
                    closeImmediately.setBoolean(popup, false)
                }
                // Only an enabled item that has a sub menu is acted on; otherwise the run ends
                // after the close.
                if (itemData.isEnabled && itemData.hasSubMenu())
                    (limit as MenuBuilder).performItemAction(itemData, null, 4)
            }
        }
    }
}
