/*
 * Concrete new-movie item binding whose constructor forwards prebuilt views unchanged to the base
 * class. viewIndexes lists six id'd views in slots 1 to 6. The single dirtyFlags word, locked on
 * this, is set to 1 by invalidateAll before a rebind is requested, tested for nonzero by
 * hasPendingBindings and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class MovieNewItemBinding extends MovieNewBaseBinding {

    public static final SparseIntArray viewIndexes;
    /**
     * The constructor leaves this at 0, so a fresh instance has no pending bindings until
     * invalidateAll.
     */
    public long dirtyFlags;

    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.movie_new_image, 1);
        viewIndexes.put(R.id.movie_new_gradation, 2);
        viewIndexes.put(R.id.movie_new_title, 3);
        viewIndexes.put(R.id.movie_new_timestamp, 4);
        viewIndexes.put(R.id.movie_new_new, 5);
        viewIndexes.put(R.id.movie_new_free, 6);
    }

    public MovieNewItemBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ConstraintLayout layout, ImageView thumbnail,
                               ImageView gradation, ImageView badge, TextView title, TextView timestamp) {
        super(dataBindingComponent, view, layout, thumbnail, gradation, badge, title, timestamp);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound to expressions, so clearing the flags is the whole rebind.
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
