/*
 * Finds the breaking-news item views under a root by id and hands them to BreakingNewsBindingBase.
 * The public constructor runs mapBindings into a four-slot array. The private one casts each slot
 * to its view type, tags the root with this binding and calls invalidateAll, so a first rebind is
 * pending. executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BreakingNewsBinding extends BreakingNewsBindingBase {
    /**
     * Starts at -1, so hasPendingBindings is true even before invalidateAll runs.
     */
    public long dirtyFlags = -1L;

    public static final android.util.SparseIntArray sViewsWithIds;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    public BreakingNewsBinding(View root) {
        // Four slots cover slot 0 plus the three ids in sViewsWithIds; for example
        // breaking_news_icon maps to 2 and is read back as bindings[2], the ImageView.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    // Receives the views mapped by their ids in sViewsWithIds.
    private BreakingNewsBinding(View root, Object[] bindings) {
        // Slot 0 becomes the layout field, and no DataBindingComponent is passed.
        super(root, (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3],
                (ConstraintLayout) bindings[0], null);
        this.layout.setTag(null);
        // Stores this binding as the root's tag so it can later be found from the view.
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.breaking_news_icon,2);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.breaking_news_name,1);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.breaking_news_text,3);
    }
}
