package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import jp.velsalor.kachimainewsweb.R;

public final class MovieRankingItemBinding extends MovieRankingBaseBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.movie_ranking_rank, 1);
        viewIds.put(R.id.movie_ranking_thumbnail, 2);
        viewIds.put(R.id.movie_ranking_title, 3);
        viewIds.put(R.id.movie_ranking_timestamp, 4);
        viewIds.put(R.id.movie_ranking_free, 5);
    }

    /**
     * Takes built views and leaves dirtyFlags at 0, so hasPendingBindings returns false until invalidateAll runs.
     */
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
            // Any non-zero value makes hasPendingBindings return true.
            dirtyFlags = 1;
        }
        // Called after the lock is released.
        requestRebind();
    }
}
