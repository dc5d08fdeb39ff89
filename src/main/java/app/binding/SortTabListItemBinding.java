/*
 * Concrete sort tab row binding that passes its root layout and title view to the base
 * constructor. viewIndexes maps three id'd views to slots 1 to 3. dirtyFlags, synchronized on
 * this, is set by invalidateAll, checked for nonzero by hasPendingBindings and zeroed by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class SortTabListItemBinding extends SortTabListItemBase {

    public static final SparseIntArray viewIndexes;
    /**
     * The constructor does not set this, so it starts at 0 and nothing is pending until
     * invalidateAll.
     */
    public long dirtyFlags;

    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.sort_tab_list_delete, 1);
        viewIndexes.put(R.id.sort_tab_list_title, 2);
        viewIndexes.put(R.id.sort_tab_list_icon, 3);
    }

    public SortTabListItemBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ConstraintLayout layout, TextView text) {
        super(dataBindingComponent, view, layout, text);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
