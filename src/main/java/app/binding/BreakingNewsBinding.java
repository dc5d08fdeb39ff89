package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public final class BreakingNewsBinding extends BreakingNewsBindingBase {
    /**
     * Every bit starts set, so hasPendingBindings() is true from construction until executeBindings() clears it.
     */
    public long dirtyFlags = -1L;

    public static final android.util.SparseIntArray viewIds;

    /**
     * True while any dirty bit is set, read under the same lock that invalidateAll() and executeBindings() take.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The flag is set before requestRebind() runs, so hasPendingBindings() already returns true by then.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    public BreakingNewsBinding(View root) {
        // The constructor reads bindings[3], so 4 must stay one above the highest slot.
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, viewIds));
    }

    // Receives the views mapped by their ids in viewIds.
    private BreakingNewsBinding(View root, Object[] bindings) {
        // Slots are read out of order to fit the base's parameters: icon is 2, name 1, text 3, and
        // slot 0 is the layout.
        super(root, (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3],
                (ConstraintLayout) bindings[0], null);
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.breaking_news_icon,2);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.breaking_news_name,1);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.breaking_news_text,3);
    }
}
