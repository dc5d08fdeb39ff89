/*
 * Concrete top movie digest binding whose constructor hands its prebuilt views to the base class
 * in the same order. viewIndexes maps five id'd views to slots 1 to 5. dirtyFlags, synchronized on
 * this, is set to 1 by invalidateAll before a rebind is requested, tested for nonzero by
 * hasPendingBindings and zeroed by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class TopMovieDigestBinding extends TopMovieDigestBaseBinding {

    public static final SparseIntArray viewIndexes;
    /**
     * The constructor leaves this at 0, so nothing is pending until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.top_movie_digest_image, 1);
        viewIndexes.put(R.id.top_movie_digest_movie_icon, 2);
        viewIndexes.put(R.id.top_movie_digest_title, 3);
        viewIndexes.put(R.id.top_movie_digest_timestamp, 4);
        viewIndexes.put(R.id.top_movie_digest_free, 5);
    }

    public TopMovieDigestBinding(View view, ImageView thumbnail, ImageView icon, TextView title, TextView timestamp,
                                 ConstraintLayout layout, androidx.databinding.DataBindingComponent dataBindingComponent) {
        super(view, thumbnail, icon, title, timestamp, layout, dataBindingComponent);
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
