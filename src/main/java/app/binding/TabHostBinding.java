/*
 * Maps the tab host layout's tab strip and pager into a 3-slot array, passes them to
 * TabPagerBindingBase, then tracks a pending-rebind flag. The constructor ends with invalidateAll,
 * so each new instance starts with a rebind requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.velsalor.kachimainewsweb.R;

public final class TabHostBinding extends TabPagerBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_layout, 1);
    sViewsWithIds.put(R.id.view_pager, 2);
  }

  // non-zero while bindings are pending
  public long dirtyFlags = -1L;

  public TabHostBinding(final View root) {
    // Uses 3 slots: 0 for the root LinearLayout, 1 for tab_layout and 2 for view_pager.
    this(root, mapBindings(null, root, 3, null, sViewsWithIds));
  }

  private TabHostBinding(final View root, final Object[] bindings) {
    super(null, root, (TabLayout)bindings[1], (ViewPager2)bindings[2]);
    ((LinearLayout)bindings[0]).setTag(null);
    // The LinearLayout in slot 0 has its tag cleared just before this binding is attached to the
    // root view.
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
