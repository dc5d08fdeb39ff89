package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.velsalor.kachimainewsweb.R;

public final class OkuyamiTabBinding extends OkuyamiTabBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.okuyami_tab_liner, 1);
    }

    /**
     * Starts at 0, unlike the bindings built from a root view, so hasPendingBindings stays false until invalidateAll or another
     * write sets it.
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
        requestRebind();
    }

    public OkuyamiTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout okuyamiTabLiner,
            SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, okuyamiTabLiner, refreshLayout);
    }
}
