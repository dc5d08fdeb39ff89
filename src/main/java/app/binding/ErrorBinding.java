/*
 * Binds the error screen. mapBindings fills a five-slot array from the root, and the constructor
 * hands the progress bar in slot 4 and the reload button in slot 3 to ErrorBindingBase. The
 * dirty-flag methods only record whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class ErrorBinding extends ErrorBindingBase {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.error_title, 1);
        viewIdMap.put(R.id.error_text, 2);
        viewIdMap.put(R.id.reload_button, 3);
        viewIdMap.put(R.id.progressBar, 4);
    }

	public ErrorBinding(View root) {
        // Five slots: the root at 0 plus the four ids in viewIdMap.
        this(root, mapBindings(null, root, 5, null, viewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private ErrorBinding(View root, Object[] bindings) {
        super(null, root, (ProgressBar) bindings[4], (Button) bindings[3]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);

        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs and resets it to 0.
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
