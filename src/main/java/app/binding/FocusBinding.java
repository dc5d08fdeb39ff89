package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;

public final class FocusBinding extends FocusBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.focus_name, 1);
        viewIds.put(R.id.focus_text, 2);
    }

    /**
     * -1 keeps hasPendingBindings true until executeBindings runs.
     */
    public long dirtyFlags = -1L;

    public FocusBinding(View root) {
        // Three slots: focus_name at 1, focus_text at 2, and slot 0 cast to the RelativeLayout
        // root.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, viewIds));
    }

    private FocusBinding(View root, Object[] bindings) {
        super(null, root
    , (RelativeLayout) bindings[0]
    , (TextView) bindings[1]
    , (TextView) bindings[2]
        );
        // This runs after super, so slideLayout is already assigned. setRootTag and invalidateAll come last, once every
        // field is set.
        this.slideLayout.setTag(null);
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
