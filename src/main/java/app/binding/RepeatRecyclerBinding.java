/*
 * Concrete binding over MovieRankingBaseBinding. It forwards a bindingComponent, the root and one
 * ViewGroup to the base constructor, and it tracks a single dirty flag that invalidateAll raises
 * and executeBindings clears.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import jp.velsalor.kachimainewsweb.R;

public final class RepeatRecyclerBinding extends MovieRankingBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Pairs the title and list view ids with slots 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.repeat_recycler_title, 1);
        sViewsWithIds.put(R.id.repeat_recycler_list, 2);
    }
    // dirty flag
    public long mDirtyFlags;
    // resets the dirty flags
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // reports whether any dirty flag is set
    @Override
    public final boolean hasPendingBindings() {
        // This reports false at first, because the flag has no initializer and stays 0 until
        // invalidateAll runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // marks the binding dirty
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public RepeatRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,ViewGroup rootVar123) {
        super(bindingComponent, root, rootVar123);
    }
}
