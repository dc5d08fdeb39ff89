/*
 * Supplies a two-page ViewPager2 for one of three tab groups picked by variant: 0 gives the
 * breaking tabs, 1 the featured tabs and any other value the sports tabs. createFragment returns
 * the first class of the group for position 0 and the second for any other position.
 */
package app.home;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.FeaturedSeriesTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment;

public final class VariantPagerAdapter extends FragmentStateAdapter {

    public final int variant;

    /**
     * The fragment passed in hosts the pages; variant is fixed for the adapter's life.
     */
    public VariantPagerAdapter(Fragment fragment, int variant) {
        super(fragment);
        this.variant = variant;
    }

    @Override // pageradapter.FragmentPageAdapter
    public final int getItemCount() {
        // Every branch returns 2, so the variants differ only in the fragments they create.
        switch (this.variant) {
            case 0:
                return 2;
            case 1:
                return 2;
            default:
                return 2;
        }
    }

    @Override // pageradapter.FragmentPageAdapter
    public final Fragment createFragment(int position) {
        switch (this.variant) {
            case 0:
                if (position == 0) {
                    return new BreakingVelsalorTabFragment();
                }
                return new BreakingAllTabFragment();
            case 1:
                if (position == 0) {
                    return new FeaturedSeriesTabFragment();
                }
                return new FeaturedLatestTabFragment();
            // For example variant 5 at position 1 gives a SportsRecordTabFragment.
            default:
                if (position == 0) {
                    return new SportsAllTabFragment();
                }
                return new SportsRecordTabFragment();
        }
    }
}
