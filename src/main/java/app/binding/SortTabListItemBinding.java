package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class SortTabListItemBinding extends SortTabListItemBase {

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.sort_tab_list_delete, 1);
        viewIds.put(R.id.sort_tab_list_title, 2);
        viewIds.put(R.id.sort_tab_list_icon, 3);
    }

    /**
     * Views arrive ready-made; dirtyFlags stays 0, so hasPendingBindings returns false until invalidateAll runs.
     */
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
            // Any non-zero value makes hasPendingBindings return true.
            dirtyFlags = 1;
        }
        // requestRebind is called after the lock is released, never inside it.
        requestRebind();
    }
}
