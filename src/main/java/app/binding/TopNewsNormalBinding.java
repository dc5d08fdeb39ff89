/*
 * Subclass of TopNewsListBindingBase for the normal top-news row that adds a pending-rebind flag.
 * Views arrive already resolved through the constructor and are forwarded unchanged. No mapping or
 * invalidateAll happens here, so a new instance reports no pending bindings until invalidateAll is
 * called.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class TopNewsNormalBinding extends TopNewsListBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Gives each of the row's eleven view ids its own slot from 1 to 11, thumbnail first and
    // good_sum last.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_news_normal_thumbnail, 1);
    sViewsWithIds.put(R.id.top_news_normal_multiple, 2);
    sViewsWithIds.put(R.id.top_news_normal_movie, 3);
    sViewsWithIds.put(R.id.top_news_normal_category, 4);
    sViewsWithIds.put(R.id.top_news_normal_title, 5);
    sViewsWithIds.put(R.id.top_news_normal_timestamp, 6);
    sViewsWithIds.put(R.id.top_news_normal_free, 7);
    sViewsWithIds.put(R.id.top_news_normal_comment_icon, 8);
    sViewsWithIds.put(R.id.top_news_normal_comment_sum, 9);
    sViewsWithIds.put(R.id.top_news_normal_good_icon, 10);
    sViewsWithIds.put(R.id.top_news_normal_good_sum, 11);
  }

  // non-zero while bindings are pending
  public long dirtyFlags;

  /**
   * All twelve views, plus bindingComponent and root, go to the base class in the order received.
   * Several of them share the ImageView or TextView type, so the compiler will not catch a wrong
   * order.
   */
  public TopNewsNormalBinding(final DataBindingComponent bindingComponent, final View root,
      final TextView multiple, final ImageView thumbnail, final TextView category, final ImageView movie,
      final ImageView free, final TextView title, final ConstraintLayout root2, final ImageView commentIcon,
      final ImageView goodIcon, final ImageView goodImage, final TextView commentSum, final TextView goodSum) {
    super(bindingComponent, root, multiple, thumbnail, category, movie, free, title, root2, commentIcon, goodIcon, goodImage, commentSum, goodSum);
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
