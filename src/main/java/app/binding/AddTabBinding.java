/*
 * Binds a tab layout with a title and a category container. Its constructor takes the views
 * already resolved and passes them straight to AddTabBindingBase. sViewIds records which layout id
 * belongs to which slot, with slot 0 held for the root. dirtyFlags is the only state, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;

public final class AddTabBinding extends AddTabBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root view, so the ids here take slots 1 through 6.
        sViewIds.put(R.id.add_tab_layout, 1);
        sViewIds.put(R.id.add_tab_top_title, 2);
        sViewIds.put(R.id.add_tab_attention_tag_title, 3);
        sViewIds.put(R.id.add_tab_attention_tag_liner, 4);
        sViewIds.put(R.id.add_tab_category_title, 5);
        sViewIds.put(R.id.add_tab_category_liner, 6);
    }

    /**
     * Defaults to 0, and the constructor never calls invalidateAll, so hasPendingBindings stays
     * false until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    // clears the dirty flags
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // true while changes are pending
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    // marks everything dirty and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    public AddTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout tabLayout, TextView titleText,
            LinearLayout categoryLiner) {
        // Hands the component, the root and the three views to the base constructor unchanged and
        // in the same order.
        super(bindingComponent, root, tabLayout, titleText, categoryLiner);
    }
}
