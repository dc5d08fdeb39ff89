package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;

public final class MovieCategoryLiveBinding extends ListItemBindingBase {

    // Maps view ids of the layout to their slots in the bindings array.
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.movie_category_live_image, 1);
        viewIds.put(R.id.movie_category_live_title, 2);
    }

    /**
     * Leaves dirtyFlags at 0, so hasPendingBindings returns false until invalidateAll sets it.
     */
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
        // Any non-zero value makes hasPendingBindings return true; 1 is the only such value this class sets.
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called outside the lock, so requestRebind never runs while this object is held.
        requestRebind();
    }
}
