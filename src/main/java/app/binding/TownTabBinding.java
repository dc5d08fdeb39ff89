/*
 * Concrete town tab binding that forwards its LinearLayout to LinearLayoutBindingBase. The static
 * table maps the tab's liner id to slot 1, and the overrides only track a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class TownTabBinding extends LinearLayoutBindingBase {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Defaults to 0, so no rebind is pending until invalidateAll sets it to 1; executeBindings
     * clears it without touching any view.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.town_tab_liner, 1);
    }

	public TownTabBinding(DataBindingComponent root, View root1, LinearLayout root2) {
        super(root, root1, root2);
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
