/*
 * Binds a list screen whose root is a NestedScrollView containing a header with close and add
 * controls and a RecyclerView. mapBindings fills a nine-slot array from sViewIds. The private
 * constructor passes five of those slots to EditorListBindingBase, including the root at slot 0.
 * Rebinding only resets dirtyFlags because no data is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import jp.velsalor.kachimainewsweb.R;

public final class EditorListBinding2 extends EditorListBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the eight ids fill slots 1 to 8.
        sViewIds.put(R.id.editor_list_layout, 1);
        sViewIds.put(R.id.editor_list_top_line, 2);
        sViewIds.put(R.id.editor_list_close_frame, 3);
        sViewIds.put(R.id.editor_list_close, 4);
        sViewIds.put(R.id.editor_list_title, 5);
        sViewIds.put(R.id.editor_list_add_frame, 6);
        sViewIds.put(R.id.editor_list_add, 7);
        sViewIds.put(R.id.editor_list, 8);
    }

    public long dirtyFlags = -1L;

    public EditorListBinding2(View root) {
        // Size 9 covers slots 0 through 8; a smaller size would make mapBindings index past the
        // end of the array.
        this(root, mapBindings(null, root, 9, null, sViewIds));
    }

    private EditorListBinding2(View root, Object[] bindings) {
        // Order follows the base constructor: the list (slot 8), the add icon (7), the add frame
        // (6), the close frame (3) and the root (0); the field backImage receives the view at slot
        // 7.
        super(null, root
    , (RecyclerView) bindings[8]
    , (ImageView) bindings[7]
    , (FrameLayout) bindings[6]
    , (FrameLayout) bindings[3]
    , (NestedScrollView) bindings[0]
        );
        // Removes the root's inflation tag; setRootTag then links the view to this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        // Requests the rebind; executeBindings later sets the flag back to 0.
        requestRebind();
    }
}
