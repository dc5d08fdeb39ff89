/*
 * Concrete ranking-item binding that forwards its component, root and container to the base
 * constructor. viewIndexes maps five id'd views to slots 1 to 5. dirtyFlags, synchronized on this,
 * is set to 1 by invalidateAll, tested for nonzero by hasPendingBindings and zeroed by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import jp.velsalor.kachimainewsweb.R;

public final class MovieRankingItemBinding extends MovieRankingBaseBinding {

    public static final SparseIntArray viewIndexes;
    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.movie_ranking_rank, 1);
        viewIndexes.put(R.id.movie_ranking_thumbnail, 2);
        viewIndexes.put(R.id.movie_ranking_title, 3);
        viewIndexes.put(R.id.movie_ranking_timestamp, 4);
        viewIndexes.put(R.id.movie_ranking_free, 5);
    }

    public MovieRankingItemBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, ViewGroup container) {
        super(dataBindingComponent, root, container);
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
