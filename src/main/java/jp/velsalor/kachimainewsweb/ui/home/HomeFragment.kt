/*
 * Builds the home screen's tab pager. onCreateView inflates the layout and sets the analytics user
 * id from a stored value. onViewCreated fills tabList from the application's two tab lists plus
 * one trailing blank entry, then wires the ViewPager2 adapter, page-change callback and
 * TabLayoutMediator, which all receive this fragment. It then restyles each tab view and selects a
 * start page from application state. Any exception during that setup navigates to the error
 * destination.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBindingBase
import app.callbacks.ActionDispatcher
import app.callbacks.TabItemData
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import navigation.NavigationHelper
import app.home.HomePagerAdapter
import app.home.PageChangeDispatcher
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import com.google.android.material.tabs.TabLayoutMediator
import prefs.PrefNameProvider
import util.AppUtils
import util.getApplication
import androidx.databinding.DataBindingUtil

/**
 * These file-private aliases read and write BaseApplication members; savedTabPosition is the only
 * one with a setter, so it is the only alias this file writes back.
 */
private val BaseApplication.startupFlag get() = pushBootFlag
private val BaseApplication.mainTabList get() = defaultTabs
private val BaseApplication.extraTabList get() = tabs
private var BaseApplication.savedTabPosition
    get() = currentTabPosition
    set(value) { currentTabPosition = value }

class HomeFragment : Fragment() {
    @JvmField
    val application =
        AppUtils.getApplication()
    var binding: TabPagerBindingBase? = null
    var viewPager: ViewPager2? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    @JvmField
    val tabList = ArrayList<TabItemData>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate<TabPagerBindingBase>(inflater, R.layout.fragment_home, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val key = PrefNameProvider.getPreferencesName(
            requireContext()
        )
        val sharedPref =
            requireContext().getSharedPreferences(key, Context.MODE_PRIVATE)

        // A missing key yields the default "ERROR". Both that default and a stored literal "null"
        // make the analytics user id a single space instead of the stored value.
        val uniqueID = sharedPref.getString("PERMISSION-ID", "ERROR")!!
        if (uniqueID.equals("ERROR") || uniqueID.equals("null")) {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(uniqueID)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, so both view references are dropped here and
        // rebuilt on the next onViewCreated.
        binding = null
        viewPager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the application's flag is 1, the pager is left unconfigured for this view.
        if (application.startupFlag == 1) {
            return
        }

        try {
            viewPager = binding!!.pager
            // ViewPager2 keeps three pages on each side of the current one alive, not just the
            // visible page.
            viewPager!!.offscreenPageLimit = 3

            // tabList is a field that survives view recreation, so it is cleared first to avoid
            // appending every tab twice.
            tabList.clear()
            for (tab_i in application.mainTabList) {
                tabList.add(tab_i as TabItemData)
            }
            for (tab in application.extraTabList) {
                tabList.add(tab as TabItemData)
            }

            // The blank entry always ends up last. With 5 main and 2 extra tabs there are 8 tabs:
            // indices 0–6 get margins and index 7 becomes the add tab.
            val blankItem = TabItemData()
            blankItem.title = ""
            blankItem.tabType = 200
            tabList.add(blankItem)

            if (tabList.isEmpty()) {
                NavigationHelper.findNavController(this)
                    .navigate(R.id.navigation_error, null)
            }

            viewPager!!.adapter = HomePagerAdapter(this)
            viewPager!!.registerOnPageChangeCallback(PageChangeDispatcher(this, 0))
            // attach reads the pager's adapter, so the adapter assignment above must come first.
            TabLayoutMediator(
                binding!!.tabLayout, viewPager!!, ActionDispatcher(this, 17)
            ).attach()
            for (i in 0 until binding!!.tabLayout.tabCount) {
                // The TabLayout's first child is the strip that holds one view per tab, so child i
                // of it is the view for tab i.
                val tabView: View =
                    (binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
                if (i != binding!!.tabLayout.tabCount - 1) {
                    val p = tabView.layoutParams as ViewGroup.MarginLayoutParams
                    val scale = resources.displayMetrics.density
                    // 3 dp is converted to pixels and rounded by adding 0.5 and truncating. At
                    // density 2.0 this gives 6.5, so the margin is 6 px.
                    p.setMargins(
                        0,
                        0,
                        (scale * 3 + 0.5f).toInt(),
                        0
                    )
                    tabView.requestLayout()
                    tabView.setBackgroundResource(R.drawable.tab_background)
                } else {
                    // The last tab is the blank item and shows the add icon
                    tabView.setBackgroundResource(R.drawable.tab_add_background)
                    val tab =
                        binding!!.tabLayout.getTabAt(i)!!
                    // If the tab has no parent, the throw lands in the catch below and opens the
                    // error screen.
                    val view = tab.parent
                        ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                    tab.setIcon(
                        NavigationHelper.getDrawable(
                            view.context,
                            R.drawable.ic_add_white
                        )
                    )
                }
            }
            // A pending jump wins over the saved position and is consumed by resetting the flag.
            // The saved position is also reset to 0 once used, so a later view starts at the first
            // tab unless something sets it again.
            if (application.tabJumpFlag == 1) {
                viewPager!!.setCurrentItem(
                    application.tabJumpPosition, false
                )
                application.tabJumpFlag = 0
            } else {
                viewPager!!.setCurrentItem(
                    application.savedTabPosition, false
                )
                if (application.savedTabPosition != 0) {
                    application.savedTabPosition = 0
                }
            }
        } catch (e: Exception) {
            NavigationHelper.findNavController(this)
                .navigate(R.id.navigation_error, null)
        }
    }
}
