/*
 * Binds a tab whose content is a LinearLayout inside a SwipeRefreshLayout. The constructor takes
 * both views already found and hands them to the base class. sViewIds maps one id to slot 1,
 * keeping slot 0 for the root. dirtyFlags moves only through invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.velsalor.kachimainewsweb.R;

public final class OkuyamiTabBinding extends OkuyamiTabBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(R.id.okuyami_tab_liner, 1);
    }

    /**
     * Starts at 0, and the constructor does not call invalidateAll, so nothing is pending until
     * invalidateAll runs.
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
        // requestRebind schedules executeBindings, which resets the flag.
        requestRebind();
    }

    public OkuyamiTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout tabLiner,
            SwipeRefreshLayout refreshLayout) {
        // Both views pass through unchanged and in the same order.
        super(bindingComponent, root, tabLiner, refreshLayout);
    }
}
