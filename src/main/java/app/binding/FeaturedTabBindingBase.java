package app.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import v0.b_2;
import v0.e_2;

/**
 * Stores the tab strip and its pager, set once. sDefaultValue is always 0.
 */
public abstract class FeaturedTabBindingBase extends e_2 {
    public static final int sDefaultValue;

    public final TabLayout tabLayout;
    public final ViewPager2 pager;


    public FeaturedTabBindingBase(
        b_2 component,
        View root,
        TabLayout tabLayout,
        ViewPager2 pager
    ) {
        super(component, root, 0);
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    static {
        sDefaultValue = 0;
    }
}
