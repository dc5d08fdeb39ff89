/*
 * Binds a RelativeLayout root holding two text views. The public constructor maps the ids in
 * sViewIds into a three-slot array. The private one passes the root (slot 0) and both texts to
 * FocusBindingBase, then marks the binding dirty and requests a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;

public final class FocusBinding extends FocusBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so the two texts take slots 1 and 2.
        sViewIds.put(R.id.focus_name, 1);
        sViewIds.put(R.id.focus_text, 2);
    }

    /**
     * -1 counts as pending until the first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public FocusBinding(View root) {
        // 3 slots: the root plus two ids.
        this(root, mapBindings(null, root, 3, null, sViewIds));
    }

    private FocusBinding(View root, Object[] bindings) {
        super(null, root
    , (RelativeLayout) bindings[0]
    , (TextView) bindings[1]
    , (TextView) bindings[2]
        );
        // Clears the root's inflation tag; setRootTag then links the view to this binding.
        this.nameLayout.setTag(null);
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
        requestRebind();
    }
}
