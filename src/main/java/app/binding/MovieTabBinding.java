/*
 * Builds a MovieTabBase by mapping the movie tab layout's views into a 9-slot array, with slot 0
 * the SwipeRefreshLayout at the root. The constructor passes the mapped views on, clears that
 * layout's tag, attaches itself to the root view and calls invalidateAll. The binding thus starts
 * with a rebind pending, and executeBindings only resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import jp.velsalor.kachimainewsweb.R;

public final class MovieTabBinding extends MovieTabBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Fills slots 1 to 8. For example, back_cover fills slot 8, which the constructor passes as
    // backCover, and focus fills slot 2, which is passed as the pager.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.movie_tab, 1);
    sViewsWithIds.put(R.id.focus, 2);
    sViewsWithIds.put(R.id.movie_category_liner, 3);
    sViewsWithIds.put(R.id.movie_ranking_title, 4);
    sViewsWithIds.put(R.id.movie_ranking, 5);
    sViewsWithIds.put(R.id.movie_ranking_more_button, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
    sViewsWithIds.put(R.id.back_cover, 8);
  }

  // non-zero while bindings are pending
  public long dirtyFlags = -1L;

  public MovieTabBinding(final View root) {
    // 9 covers slot 0 plus the eight mapped ids.
    this(root, mapBindings(null, root, 9, null, sViewsWithIds));
  }

  private MovieTabBinding(final View root, final Object[] bindings) {
    super(null, root, (View)bindings[8], (ViewPager2)bindings[2], (LinearLayout)bindings[3],
        (LinearLayout)bindings[5], (Button)bindings[6], (ProgressBar)bindings[7], (SwipeRefreshLayout)bindings[0]);
    // mapped but not kept as fields
    final TextView rankingTitle = (TextView)bindings[4];
    final ConstraintLayout movieTab = (ConstraintLayout)bindings[1];
    // swipeRefresh comes from slot 0, the root layout, so its plain tag is cleared before
    // setRootTag attaches the binding to the root view.
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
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
