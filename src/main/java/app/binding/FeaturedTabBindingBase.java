/*
 * Holds the TabLayout and ViewPager2 of the featured tab layout. inflate builds an instance from
 * the fragment_featured_tab layout through ViewDataBinding.inflateInternal, using
 * DataBindingUtil's default component; attachToRoot decides whether the inflated view is added to
 * root. No variables are bound, so setVariable and onFieldChange return false.
 */
package app.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FeaturedTabBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public static FeaturedTabBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_featured_tab, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Fixed at 0 by the static block when the class loads.
     */
    public static final int sDefaultValue;

    public final TabLayout tabLayout;
    public final ViewPager2 pager;


    public FeaturedTabBindingBase(
        DataBindingComponent component,
        View root,
        TabLayout tabLayout,
        ViewPager2 pager
    ) {
        // Zero observable fields, as nothing here is observed.
        super(component, root, 0);
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    static {
        sDefaultValue = 0;
    }
}
