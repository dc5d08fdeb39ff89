/*
 * Binds the editor list layout by mapping its root into a three-slot array and passing the
 * RecyclerView in slot 2 to RecyclerViewBindingBase; with no variables, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import jp.velsalor.kachimainewsweb.R;

public final class EditorListBinding3 extends RecyclerViewBindingBase {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 1, and executeBindings
     * later resets it to 0.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.editor_list_layout, 1);
        viewIdMap.put(R.id.editor_list, 2);
    }

	public EditorListBinding3(View root) {
        this(root, mapBindings(null, root, 3, null, viewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private EditorListBinding3(View root, Object[] bindings) {
        super(null, root, (RecyclerView) bindings[2]);

        ((NestedScrollView) bindings[0]).setTag(null);

        setRootTag(root);

        invalidateAll();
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
