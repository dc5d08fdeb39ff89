@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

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
import androidx.viewpager2.adapter.FragmentStateAdapter

/*
 * Page change callback whose behaviour is chosen by kind: 0 home tabs, 1 fragment lifecycle,
 * 2 forwarding to a list of callbacks, otherwise a circle indicator.
 */
class PageChangeDispatcher : ViewPager2.OnPageChangeCallback {
    /**
     * kind selects the behaviour of every override. target must have the type that kind's branch
     * casts to, or the cast throws ClassCastException.
     */
    val kind: Int
    val target: Any

    constructor() {
        kind = 2
        // The no-argument form is the fan-out dispatcher (kind 2). It starts with an empty list of
        // initial capacity 3, and callers add callbacks to it.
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
                    // IllegalStateException, because callbacks must not be added or removed
                    // mid-dispatch.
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
                // Position and name are stored first so the screen_view event below logs the newly
                // selected tab's title.
                target.application.currentTabPosition = position
                target.application.currentTab = target.tabList[position].title

                // FirebaseAnalyticsの呼び出し
                val analyticsBundle = Bundle()
                analyticsBundle.putString(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    "MainActivity"
                )
                analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, target.application.currentTab)
                target.firebaseAnalytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle
                )
            }
            1 -> {
                val target = target as FragmentStateAdapter.FragmentMaxLifecycleEnforcer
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
                // The indicator's own page callback: reselecting the current dot does nothing;
                // otherwise running animators are ended before the old and new dots are animated,
                // and the position is recorded last.
                target.animatePageSelected(position)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> {
                val target = target as HomeFragment
                val home = target.binding!!.root.rootView
                val appBar = home.findViewById<AppBarLayout>(
                    R.id.appBar
                )
                appBar.setExpanded(false, true)
            }
            1 -> {
                val target = target as FragmentStateAdapter.FragmentMaxLifecycleEnforcer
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
