/*
 * Holds the movie tab's views as public final fields, set once in the constructor. Neither
 * variables nor observable fields are supported: setVariable and onFieldChange return false for
 * every input, and ViewDataBinding is told there are 0 local fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MovieTabBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  /**
   * Assigned in the static block rather than inline, so in Java it is not a compile-time constant.
   * Other classes therefore read its value at run time instead of having 0 copied into their own
   * code.
   */
  public static final int INITIAL_VALUE;

  // views
  public final View backCover;
  public final ViewPager2 pager;
  public final LinearLayout categoryLayout;
  public final LinearLayout rankingLayout;
  public final Button moreButton;
  public final ProgressBar progressBar;
  public final SwipeRefreshLayout swipeRefresh;

  static {
    INITIAL_VALUE = 0;
  }

  public MovieTabBase(final DataBindingComponent bindingComponent, final View root,
      final View backCover, final ViewPager2 pager, final LinearLayout categoryLayout,
      final LinearLayout rankingLayout, final Button moreButton, final ProgressBar progressBar,
      final SwipeRefreshLayout swipeRefresh) {
    super(bindingComponent, root, 0);
    this.backCover = backCover;
    this.pager = pager;
    this.categoryLayout = categoryLayout;
    this.rankingLayout = rankingLayout;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
  }
}
