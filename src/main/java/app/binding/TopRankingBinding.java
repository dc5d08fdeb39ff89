/*
 * Adds a pending-rebind flag to MovieRankingBaseBinding for the top ranking row. The constructor
 * only forwards bindingComponent, the root view and a ViewGroup. Since it calls neither
 * mapBindings nor invalidateAll, dirtyFlags starts at 0 and hasPendingBindings is false until
 * invalidateAll runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class TopRankingBinding extends MovieRankingBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Numbers the five ids 1 to 5, from rank to free.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_ranking_rank, 1);
    sViewsWithIds.put(R.id.top_ranking_thumbnail, 2);
    sViewsWithIds.put(R.id.top_ranking_title, 3);
    sViewsWithIds.put(R.id.top_ranking_timestamp, 4);
    sViewsWithIds.put(R.id.top_ranking_free, 5);
  }

  // non-zero while bindings are pending
  public long dirtyFlags;

  public TopRankingBinding(final DataBindingComponent bindingComponent, final View root,
      final ViewGroup root2) {
    super(bindingComponent, root, root2);
  }

  // clears the pending flag
  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  // marks everything dirty and requests a rebind
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  // true while bindings are pending
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
