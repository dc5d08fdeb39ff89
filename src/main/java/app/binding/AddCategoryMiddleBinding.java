/*
 * Binds a layout whose root is a NestedScrollView holding a close frame, a title and a linear list
 * container. The public constructor walks the inflated view tree once with mapBindings, using
 * sViewIds to put each view it finds into its array slot. The private constructor then casts those
 * slots into the base class fields. Rebinding only sets and clears a dirty-flag word, since the
 * layout has no variables to push.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import jp.velsalor.kachimainewsweb.R;

public final class AddCategoryMiddleBinding extends AddCategoryMiddleBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slot 0 is not listed because mapBindings stores the root view there; the mapped ids take
        // slots 1 to 5.
        sViewIds.put(R.id.add_category_middle_top, 1);
        sViewIds.put(R.id.add_category_middle_close_frame, 2);
        sViewIds.put(R.id.add_category_middle_close, 3);
        sViewIds.put(R.id.add_category_middle_title, 4);
        sViewIds.put(R.id.add_category_middle_liner, 5);
    }

    /**
     * Starts at -1 so hasPendingBindings reports true before the first executeBindings;
     * invalidateAll later sets it to 1.
     */
    public long dirtyFlags = -1L;

    public AddCategoryMiddleBinding(View root) {
        // 6 is the array size: the root at slot 0 plus the five ids mapped to slots 1 to 5.
        this(root, mapBindings(null, root, 6, null, sViewIds));
    }

    private AddCategoryMiddleBinding(View root, Object[] bindings) {
        super(null, root
    , (FrameLayout) bindings[2]
    , (LinearLayout) bindings[5]
    , (TextView) bindings[4]
    , (NestedScrollView) bindings[0]
        );
        // Removes the tag the inflater left on the root, then setRootTag stores this binding on
        // the root so it can be found from the view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled rebind never sees unset views.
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
        // requestRebind asks the framework to run executeBindings later, which brings dirtyFlags
        // back to 0.
        requestRebind();
    }
}
