/*
 * Hosts a tab bar over a pager whose pages come from VariantPagerAdapter. TabLayoutMediator keeps
 * tab selection and pager position in step. The binding and tab reference are cleared in
 * onDestroyView, so they are only valid between onCreateView and then.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.api.MultiPurposeCallback
import app.binding.FeaturedTabBindingBase
import com.google.android.material.tabs.TabLayout
import app.home.TabPageChangeListener
import app.home.VariantPagerAdapter
import jp.velsalor.kachimainewsweb.R
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator

class SportsTabFragment : Fragment() {
    var binding: FeaturedTabBindingBase? = null
    var tabLayout: TabLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FeaturedTabBindingBase>(inflater, R.layout.fragment_featured_tab, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        tabLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabLayout = binding!!.tabLayout
        binding!!.pager.adapter = VariantPagerAdapter(this, 2)
        binding!!.pager.registerOnPageChangeCallback(TabPageChangeListener(2))
        // attach() must follow setting the pager adapter, since TabLayoutMediator needs an adapter
        // present when it attaches.
        TabLayoutMediator(tabLayout!!, binding!!.pager, MultiPurposeCallback(11)).attach()
    }
}
