/*
 * Binding over MovieRankingBaseBinding whose constructor passes its arguments straight through.
 * The static table lists five view ids with their slots, and the overrides keep only a dirty flag
 * that invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class RepeatMovieBinding extends MovieRankingBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Defaults to 0, so hasPendingBindings is false until invalidateAll is called, which sets it
     * to 1 and requests a rebind.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.repeat_recycler_movie_title, 1);
        viewIdMap.put(R.id.repeat_recycler_movie_more_frame, 2);
        viewIdMap.put(R.id.repeat_recycler_movie_more_list, 3);
        viewIdMap.put(R.id.repeat_recycler_movie_more_Icon, 4);
        viewIdMap.put(R.id.repeat_recycler_movie_list, 5);
    }

	public RepeatMovieBinding(DataBindingComponent root, View root1, ViewGroup root2) {
        super(root, root1, root2);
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
            // No views are written; clearing the flag is the whole binding pass.
            this.dirtyFlags = 0;
        }
    }
}
