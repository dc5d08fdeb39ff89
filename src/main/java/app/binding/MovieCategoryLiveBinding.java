/*
 * Concrete list-item binding over an image, a layout and a text view, which are handed straight to
 * the ListItemBindingBase constructor. Its dirtyFlags word, guarded by synchronized(this), moves
 * between three methods: invalidateAll sets it to 1 and requests a rebind, hasPendingBindings
 * tests it for nonzero, and executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;

public final class MovieCategoryLiveBinding extends ListItemBindingBase {

    // Maps view ids of the layout to their slots in the bindings array.
    public static final SparseIntArray viewIndexes;
    /**
     * The constructor does not set this, so it starts at 0 and hasPendingBindings reports false
     * until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.movie_category_live_image, 1);
        viewIndexes.put(R.id.movie_category_live_title, 2);
    }

    public MovieCategoryLiveBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ImageView image, LinearLayout layout, TextView text) {
        super(dataBindingComponent, view, image, layout, text);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
