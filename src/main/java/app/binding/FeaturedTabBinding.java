package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

public final class FeaturedTabBinding extends FeaturedTabBindingBase {
    /**
     * Every bit starts set, so hasPendingBindings() is true from construction until executeBindings() clears it.
     */
    public long dirtyFlags = -1L;

    public static final android.util.SparseIntArray viewIds;

    /**
     * True while any dirty bit is set, read under the same lock that invalidateAll() and executeBindings() take.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The flag is set before requestRebind() runs, so hasPendingBindings() already returns true by then.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    public FeaturedTabBinding(View root) {
        // The constructor reads bindings[2], so 3 must stay one above the highest slot.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, viewIds));
    }

    // Receives the views mapped by their ids in viewIds.
    private FeaturedTabBinding(View root, Object[] bindings) {
        // Slot 0 is the LinearLayout root. It gets no field; only its tag is cleared.
        super(null, root, (TabLayout) bindings[1], (ViewPager2) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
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
        // The tab layout is slot 1 and the pager is slot 2, matching the casts above.
        viewIds = new SparseIntArray();
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.featured_tab_layout,1);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.featured_tab_pager,2);
    }
}
