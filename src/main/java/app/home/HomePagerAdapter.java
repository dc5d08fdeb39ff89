/*
 * Supplies ViewPager2 with one fragment per entry in the HomeFragment's tab list, choosing the
 * fragment class from each entry's tab type. The page count is read from that list on every call,
 * so the list must stay in step with what the pager shows. Each created fragment gets a Bundle
 * holding the tab's title and its type as a string, stored under keys taken from the
 * BaseApplication held by the HomeFragment.
 */
package app.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.callbacks.TabItemData;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.velsalor.kachimainewsweb.BaseApplication;
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.BreakingTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.DayArticleListTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.EditorListFragment;
import jp.velsalor.kachimainewsweb.ui.home.FeaturedTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.HomeFragment;
import jp.velsalor.kachimainewsweb.ui.home.OkuyamiTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.TabAddFragment;
import jp.velsalor.kachimainewsweb.ui.home.TabWebViewFragment;
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.TownSchoolTabFragment;

public final class HomePagerAdapter extends FragmentStateAdapter {

    public final HomeFragment fragment;

    /**
     * Passing the HomeFragment to the super constructor ties the created pages to that fragment's
     * child fragment manager and lifecycle.
     */
    public HomePagerAdapter(HomeFragment homeFragment) {
        super(homeFragment);
        fragment = homeFragment;
    }

    @Override // pageradapter.FragmentPageAdapter
    public final int getItemCount() {
        return this.fragment.tabList.size();
    }

    @Override // pageradapter.FragmentPageAdapter
    public final Fragment createFragment(int position) {
        Fragment tabsFragment;
        BaseApplication application = fragment.application;
        switch (((TabItemData) fragment.tabList.get(position)).getTabType()) {
            case 0:
                tabsFragment = new TopTabFragment();
                break;
            case 1:
                tabsFragment = new ArticleListTabFragment();
                break;
            case 2:
            // Types 2 and 9 both get a TabWebViewFragment; the type stored in the arguments still
            // tells the two apart.
            case 9:
                tabsFragment = new TabWebViewFragment();
                break;
            case 3:
                tabsFragment = new TownSchoolTabFragment();
                break;
            case 4:
                tabsFragment = new OkuyamiTabFragment();
                break;
            case 5:
                tabsFragment = new DayArticleListTabFragment();
                break;
            case 6:
                tabsFragment = new FeaturedTabFragment();
                break;
            case 7:
                tabsFragment = new BreakingTabFragment();
                break;
            case 8:
                tabsFragment = new EditorListFragment();
                break;
            // Type 200 gets a TabAddFragment; any other unlisted type, for example 10, falls back
            // to TopTabFragment, so a page is always returned.
            default:
                if (((TabItemData) fragment.tabList.get(position)).getTabType() == 200) {
                    tabsFragment = new TabAddFragment();
                    break;
                }
                else {
                    tabsFragment = new TopTabFragment();
                    break;
                }
        }
        Bundle bundle = new Bundle();
        bundle.putString(application.titleKey, ((TabItemData) this.fragment.tabList.get(position)).getTitle());
        // The type is stored as a string, so type 9 is written as "9".
        bundle.putString(application.tabTypeKey, String.valueOf(((TabItemData) this.fragment.tabList.get(position)).getTabType()));
        tabsFragment.setArguments(bundle);
        return tabsFragment;
    }
}
