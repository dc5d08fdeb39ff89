/*
 * Binds a top-news ad item made of a thumbnail, a title, a name and a ConstraintLayout, which are
 * passed through to MovieDigestBaseBinding. Only dirtyFlags lives here: invalidateAll sets it to 1
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero, each under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public final class TopNewsAdBinding extends MovieDigestBaseBinding {
    /**
     * Starts at 0, and the constructor does not call invalidateAll.
     */
    public long dirtyFlags;

    /**
     * Slots 1 to 3 for the thumbnail, title and name ids; slot 0 is not listed.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending.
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

    
    public TopNewsAdBinding(View root, ImageView thumbnail, TextView title, TextView name, ConstraintLayout layout,
            DataBindingComponent component) {
        // Passes the views in the order root, thumbnail, title, name, layout, component.
        super(root, thumbnail, title, name, layout, component);
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        // Shares the lock with invalidateAll and hasPendingBindings.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_ad_name,3);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_ad_thumbnail,1);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_ad_title,2);
    }
}
