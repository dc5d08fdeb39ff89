package app.binding;

import android.view.View;
import android.view.ViewGroup;

import jp.velsalor.kachimainewsweb.R;

public final class RepeatRecyclerBinding extends MovieRankingBaseBinding {

    public static final android.util.SparseIntArray viewIds;
    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.repeat_recycler_title, 1);
        viewIds.put(R.id.repeat_recycler_list, 2);
    }
    // dirty flag
    public long dirtyFlags;
    // resets the dirty flags
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // reports whether any dirty flag is set
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // marks the binding dirty
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Forwards rootVar123 unchanged to MovieRankingBaseBinding.
     */
    public RepeatRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,ViewGroup rootVar123) {
        super(bindingComponent, root, rootVar123);
    }
}
