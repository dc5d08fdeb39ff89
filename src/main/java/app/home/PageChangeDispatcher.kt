/*
 * Dispatches ViewPager2 page events to one of several targets, held untyped in target and cast on
 * each call to the type its kind expects. Package-private and protected members of
 * FragmentStateAdapter's enforcer and of CircleIndicator3 are reached through the reflection
 * helpers above the class, which look the member up by name on every access. Scrolling is
 * forwarded only in kind 2; selection and scroll-state changes drive the home tab, lifecycle and
 * indicator paths.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.HomeFragment
import java.util.ConcurrentModificationException
import me.relex.circleindicator.CircleIndicator3
import android.animation.Animator
import jp.velsalor.kachimainewsweb.BaseApplication

// FragmentStateAdapter's FragmentMaxLifecycleEnforcer is package-private: reached by name.
private class FragmentMaxLifecycleEnforcer(private val enforcer: Any) {
    /**
     * getDeclaredMethod searches only the enforcer's own runtime class, and setAccessible is
     * needed because the method is not public; both callers below pass false as dataSetChanged.
     */
    fun updateFragmentMaxLifecycle(dataSetChanged: Boolean) {
        enforcer.javaClass.getDeclaredMethod("updateFragmentMaxLifecycle", Boolean::class.java)
            .apply { isAccessible = true }.invoke(enforcer, dataSetChanged)
    }
}

// CircleIndicator3 keeps its indicator state in protected/private fields: reached by name.
private fun CircleIndicator3.field(name: String): java.lang.reflect.Field {
    // getDeclaredField sees only fields declared on one class, so the search climbs superclasses
    // from the runtime class until one declares the name; if none does, NoSuchFieldException is
    // thrown with that name.
    var type: Class<*>? = javaClass
    while (type != null) {
        try {
            return type.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    throw NoSuchFieldException(name)
}
/**
 * Each access repeats the hierarchy search, and the setter writes straight into the indicator's
 * own field.
 */
private var CircleIndicator3.mLastPosition: Int
    get() = field("mLastPosition").getInt(this)
    set(value) = field("mLastPosition").setInt(this, value)
private val CircleIndicator3.mViewpager get() = field("mViewpager").get(this) as ViewPager2
private val CircleIndicator3.mAnimatorIn get() = field("mAnimatorIn").get(this) as Animator
private val CircleIndicator3.mAnimatorOut get() = field("mAnimatorOut").get(this) as Animator
private val CircleIndicator3.mIndicatorBackgroundResId get() = field("mIndicatorBackgroundResId").getInt(this)
private val CircleIndicator3.mIndicatorUnselectedBackgroundResId get() = field("mIndicatorUnselectedBackgroundResId").getInt(this)

private var BaseApplication.currentTabName
    get() = currentTab
    set(value) { currentTab = value }

/*
 * Page change callback whose behaviour is chosen by kind: 0 home tabs, 1 fragment lifecycle,
 * 2 forwarding to a list of callbacks, otherwise a circle indicator.
 */
class PageChangeDispatcher : ViewPager2.OnPageChangeCallback {
    val kind: Int
    /**
     * Holds a HomeFragment for kind 0, the enforcer object for kind 1, a list of callbacks for
     * kind 2 and a CircleIndicator3 otherwise; a mismatched pair fails at the first event that
     * uses it.
     */
    val target: Any

    constructor() {
        kind = 2
        target = ArrayList<ViewPager2.OnPageChangeCallback>(3)
    }

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            2 -> {
                try {
                    val target = target as List<ViewPager2.OnPageChangeCallback>
                    // A ConcurrentModificationException raised during dispatch is rethrown as
                    // IllegalStateException, here and in the other two forwarding branches.
                    for (i in target.indices) {
                        target[i].onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported", e
                    )
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val target = target as HomeFragment
                target.application.currentTabPosition = position
                // The title comes from tabList at the same position, so a position past the tab
                // list throws; the stored name is then sent as the analytics screen name.
                target.application.currentTabName = target.tabList[position].title

                // FirebaseAnalyticsの呼び出し
                val analyticsBundle = Bundle()
                // Each selection is logged as a SCREEN_VIEW event with a fixed screen class and
                // the tab title as screen name.
                analyticsBundle.putString(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    "MainActivity"
                )
                analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, target.application.currentTabName)
                target.firebaseAnalytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle
                )
            }
            1 -> {
                val target = FragmentMaxLifecycleEnforcer(target)
                target.updateFragmentMaxLifecycle(false)
            }
            2 -> {
                try {
                    val target = target as List<ViewPager2.OnPageChangeCallback>
                    for (i in target.indices) {
                        target[i].onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported", e
                    )
                }
            }
            else -> {
                val target = target as CircleIndicator3
                // Nothing happens when the position is unchanged or the indicator's ViewPager2 has
                // no adapter or no items.
                if (position == target.mLastPosition || target.mViewpager.adapter == null || target.mViewpager.adapter!!.itemCount <= 0) {
                    return
                }

                if (target.mLastPosition == position) {
                    return
                }

                // end() jumps a running animator to its final values before the cancel, so no dot
                // is left mid-animation when the new one starts.
                if (target.mAnimatorIn.isRunning) {
                    target.mAnimatorIn.end()
                    target.mAnimatorIn.cancel()
                }
                if (target.mAnimatorOut.isRunning) {
                    target.mAnimatorOut.end()
                    target.mAnimatorOut.cancel()
                }

                var currentIndicator: View? = null
                var previousIndicator: View? = null
                // A negative last position skips the old dot, and getChildAt returns null for an
                // index outside the children. Moving from 2 to 3, child 2 gets the unselected
                // background and mAnimatorIn, child 3 the selected background and mAnimatorOut,
                // and 3 is stored.
                if (target.mLastPosition >= 0 && target.getChildAt(target.mLastPosition).also { previousIndicator = it } != null) {
                    previousIndicator!!.setBackgroundResource(target.mIndicatorUnselectedBackgroundResId)
                    target.mAnimatorIn.setTarget(previousIndicator)
                    target.mAnimatorIn.start()
                }
                if (target.getChildAt(position).also { currentIndicator = it } != null) {
                    currentIndicator!!.setBackgroundResource(target.mIndicatorBackgroundResId)
                    target.mAnimatorOut.setTarget(currentIndicator)
                    target.mAnimatorOut.start()
                }
                target.mLastPosition = position
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> {
                val target = target as HomeFragment
                // rootView climbs past the fragment's own layout so the enclosing screen's appBar
                // can be found; the app bar is re-expanded on every scroll-state change, idle
                // included, and the !! throws if binding is null.
                val home = target.binding!!.root.rootView
                val appBar = home.findViewById<AppBarLayout>(
                    R.id.appBar
                )
                appBar.setExpanded(true, true)
            }
            1 -> {
                val target = FragmentMaxLifecycleEnforcer(target)
                target.updateFragmentMaxLifecycle(false)
            }
            2 -> {
                try {
                    val target = target as List<ViewPager2.OnPageChangeCallback>
                    for (i in target.indices) {
                        target[i].onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported", e
                    )
                }
            }
        }
    }
}
