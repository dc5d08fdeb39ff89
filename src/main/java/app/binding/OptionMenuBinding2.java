/*
 * Subclass of AccountRowsBindingBase that adds a pending-rebind flag for the option menu layout.
 * The constructor only forwards the views it is given and calls neither mapBindings nor
 * invalidateAll. As a result, dirtyFlags starts at its default 0 and hasPendingBindings returns
 * false until invalidateAll is called. sViewsWithIds pairs each menu view id with a slot number.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableRow;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class OptionMenuBinding2 extends AccountRowsBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Indices run from 1 to 19 with no gaps or repeats. Each row id is followed by its text and
    // icon ids, for example version_info at 7, 8 and 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.option_menu_top, 1);
    sViewsWithIds.put(R.id.option_title, 2);
    sViewsWithIds.put(R.id.option_close_frame, 3);
    sViewsWithIds.put(R.id.option_close, 4);
    sViewsWithIds.put(R.id.toolbar_under_line, 5);
    sViewsWithIds.put(R.id.option_etc_table, 6);
    sViewsWithIds.put(R.id.version_info_row, 7);
    sViewsWithIds.put(R.id.version_info_text, 8);
    sViewsWithIds.put(R.id.version_info_icon, 9);
    sViewsWithIds.put(R.id.this_application_row, 10);
    sViewsWithIds.put(R.id.this_application_text, 11);
    sViewsWithIds.put(R.id.this_application_icon, 12);
    sViewsWithIds.put(R.id.privacy_policy_row, 13);
    sViewsWithIds.put(R.id.privacy_policy_text, 14);
    sViewsWithIds.put(R.id.privacy_policy_icon, 15);
    sViewsWithIds.put(R.id.terms_of_service_row, 16);
    sViewsWithIds.put(R.id.terms_of_service_text, 17);
    sViewsWithIds.put(R.id.terms_of_service_icon, 18);
    sViewsWithIds.put(R.id.blank_space, 19);
  }

  // non-zero while bindings are pending
  public long dirtyFlags;

  public OptionMenuBinding2(final DataBindingComponent bindingComponent, final View root,
      final FrameLayout menuFrame, final ConstraintLayout root2, final TableRow accountRowsTableRow,
      final TableRow etcTableTableRow, final TableRow onTableRow2, final TableRow etcTableTableRow2) {
    // Every argument is passed through in the order it was received.
    super(bindingComponent, root, menuFrame, root2, accountRowsTableRow, etcTableTableRow, onTableRow2, etcTableTableRow2);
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
