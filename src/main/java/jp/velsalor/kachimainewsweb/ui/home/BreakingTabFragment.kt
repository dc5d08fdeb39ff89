/*
 * Hosts a tabbed pager: a VariantPagerAdapter fills the pager, a page-change callback is
 * registered, and TabLayoutMediator links the tabs to the pages.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.api.MultiPurposeCallback
import app.binding.FeaturedTabBindingBase
import app.home.TabPageChangeListener
import app.home.VariantPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BreakingTabFragment : Fragment() {
    var tabLayout: TabLayout? = null
    var binding: FeaturedTabBindingBase? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FeaturedTabBindingBase.inflate(inflater, container, false)

        val binding = binding!!

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!

        tabLayout = binding.tabLayout

        val viewPager = binding.pager
        val tabLayout = binding.tabLayout

        viewPager.adapter = VariantPagerAdapter(this, 0)

        viewPager.registerOnPageChangeCallback(TabPageChangeListener(0))

        // attach runs after the adapter is set, because TabLayoutMediator needs an adapter on the
        // pager when it attaches.
        TabLayoutMediator(tabLayout, viewPager, MultiPurposeCallback(9)).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both references are dropped so the destroyed view is not held while the fragment lives
        // on.
        binding = null
        tabLayout = null
    }
}
