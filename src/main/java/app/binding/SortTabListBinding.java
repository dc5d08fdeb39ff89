/*
 * Concrete sort-tab row binding that forwards all views to SortTabBindingBase unchanged. Its
 * static table maps the delete, title and icon ids to slots 1 to 3, and the overrides only manage
 * a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class SortTabListBinding extends SortTabBindingBase {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until invalidateAll sets it to 1 and requests a rebind;
     * executeBindings sets it back to 0.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.sort_tab_list_delete, 1);
        viewIdMap.put(R.id.sort_tab_list_title, 2);
        viewIdMap.put(R.id.sort_tab_list_icon, 3);
    }

	public SortTabListBinding(DataBindingComponent root, View root1, ImageView root2, ImageView root3, ConstraintLayout root4, TextView root5) {
        super(root, root1, root2, root3, root4, root5);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
