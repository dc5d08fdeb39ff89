/*
 * Binds a row layout that shows two entries side by side, each with a check mark, a line
 * container, an image, a name and a title, under a ConstraintLayout root. The public constructor
 * runs mapBindings over the inflated row into an 11-slot array. The private one casts the slots
 * into the eleven views its superclass constructor takes, in that constructor's parameter order
 * rather than slot order. Rebinding only sets and clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class EditorItemBinding extends EditorListBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slots 1 to 5 belong to the first entry and 6 to 10 to the second, each in the order
        // check mark, line, image, name, title; slot 0 is the root.
        sViewIds.put(R.id.check_mark1, 1);
        sViewIds.put(R.id.editor_line1, 2);
        sViewIds.put(R.id.editor_image1, 3);
        sViewIds.put(R.id.editor_name1, 4);
        sViewIds.put(R.id.editor_title1, 5);
        sViewIds.put(R.id.check_mark2, 6);
        sViewIds.put(R.id.editor_line2, 7);
        sViewIds.put(R.id.editor_image2, 8);
        sViewIds.put(R.id.editor_name2, 9);
        sViewIds.put(R.id.editor_title2, 10);
    }

    public long dirtyFlags = -1L;

    public EditorItemBinding(View root) {
        // 11 slots: the root plus ten mapped ids.
        this(root, mapBindings(null, root, 11, null, sViewIds));
    }

    private EditorItemBinding(View root, Object[] bindings) {
        // The arguments are grouped by view type: both check marks (1, 6), both images (3, 8),
        // both lines (2, 7), the root (0), then the names (4, 9) and the titles (5, 10). Swapping
        // two slots of the same type would still compile but would bind the wrong view.
        super(null, root
    , (ImageView) bindings[1]
    , (ImageView) bindings[6]
    , (ImageView) bindings[3]
    , (ImageView) bindings[8]
    , (LinearLayout) bindings[2]
    , (LinearLayout) bindings[7]
    , (ConstraintLayout) bindings[0]
    , (TextView) bindings[4]
    , (TextView) bindings[9]
    , (TextView) bindings[5]
    , (TextView) bindings[10]
        );
        // Clears the inflater's tag on the root before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // dirtyFlags is already -1, so this call mainly requests the first rebind.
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
