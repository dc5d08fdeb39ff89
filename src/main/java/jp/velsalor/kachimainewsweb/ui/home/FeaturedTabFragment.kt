/*
 * Hosts a tab strip linked to a ViewPager2 whose pages come from VariantPagerAdapter.
 * onViewCreated caches the TabLayout, sets the adapter and a page-change listener, and then lets
 * TabLayoutMediator attach the tabs to the pages. onDestroyView drops both the binding and the
 * cached tab.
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
import com.google.android.material.tabs.TabLayoutMediator
import app.home.TabPageChangeListener
import app.home.VariantPagerAdapter

class FeaturedTabFragment : Fragment() {
    var binding: FeaturedTabBindingBase? = null
    var tab: TabLayout? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FeaturedTabBindingBase.inflate(
            inflater,
            container, false
        )
        return this.binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // ViewBindingの解放
        this.binding = null

        this.tab = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.tab = this.binding!!.tabLayout

        // Set before the mediator below is attached, because TabLayoutMediator.attach throws
        // IllegalStateException when the pager has no adapter.
        this.binding!!.pager.setAdapter(VariantPagerAdapter(this, 1))
        this.binding!!.pager.registerOnPageChangeCallback(TabPageChangeListener(1))

        // タブとページャーを連動させる
        TabLayoutMediator(
                this.tab!!, this.binding!!.pager,
                MultiPurposeCallback(10)
            )
            .attach()
    }
}
