/*
 * Finds the TabLayout and ViewPager2 of the featured tab screen by id and passes them to
 * FeaturedTabBindingBase. The public constructor maps the root into three slots. The private one
 * casts them, clears the tag of the slot-0 LinearLayout, tags the root with this binding and calls
 * invalidateAll. executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FeaturedTabBinding extends FeaturedTabBindingBase {
    /**
     * Starts at -1, so a pending rebind is reported right after construction.
     */
    public long dirtyFlags = -1L;

    public static final android.util.SparseIntArray sViewsWithIds;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    public FeaturedTabBinding(View root) {
        // Three slots: 0 for the LinearLayout, 1 for featured_tab_layout and 2 for
        // featured_tab_pager.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    // Receives the views mapped by their ids in sViewsWithIds.
    private FeaturedTabBinding(View root, Object[] bindings) {
        // The component is null; slot 1 becomes tabLayout and slot 2 becomes pager.
        super(null, root, (TabLayout) bindings[1], (ViewPager2) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.featured_tab_layout,1);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.featured_tab_pager,2);
    }
}
