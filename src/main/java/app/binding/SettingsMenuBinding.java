/*
 * Adds a pending-rebind flag to SettingsMenuBase for the settings menu layout. The constructor
 * receives views that are already resolved and forwards all twenty arguments unchanged. It neither
 * maps views nor calls invalidateAll, so a new instance reports no pending bindings until
 * invalidateAll sets the flag. sViewsWithIds gives a slot number to each id in the layout, from
 * the header through the menu rows to the progress bar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class SettingsMenuBinding extends SettingsMenuBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Numbers 1 to 61 are assigned in order with no gaps or repeats. Most menu entries take four
    // consecutive numbers for their row, icon, text and ya_icon ids, for example login_or_name at
    // 8 to 11 and q_and_a at 50 to 53. The blank and logout ids take single numbers between
    // groups, and progressBar is last at 61.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.option_menu_top, 1);
    sViewsWithIds.put(R.id.option_title, 2);
    sViewsWithIds.put(R.id.option_close_frame, 3);
    sViewsWithIds.put(R.id.option_close, 4);
    sViewsWithIds.put(R.id.toolbar_under_line, 5);
    sViewsWithIds.put(R.id.option_menu_scroll, 6);
    sViewsWithIds.put(R.id.option_menu_table, 7);
    sViewsWithIds.put(R.id.login_or_name_row, 8);
    sViewsWithIds.put(R.id.login_or_name_icon, 9);
    sViewsWithIds.put(R.id.login_or_name_text, 10);
    sViewsWithIds.put(R.id.login_or_name_ya_icon, 11);
    sViewsWithIds.put(R.id.blank1, 12);
    sViewsWithIds.put(R.id.display_configure_row, 13);
    sViewsWithIds.put(R.id.display_configure_icon, 14);
    sViewsWithIds.put(R.id.display_configure_text, 15);
    sViewsWithIds.put(R.id.display_configure_ya_icon, 16);
    sViewsWithIds.put(R.id.comment_article_row, 17);
    sViewsWithIds.put(R.id.comment_article_icon, 18);
    sViewsWithIds.put(R.id.comment_article_text, 19);
    sViewsWithIds.put(R.id.comment_article_ya_icon, 20);
    sViewsWithIds.put(R.id.push_notification_row, 21);
    sViewsWithIds.put(R.id.push_notification_icon, 22);
    sViewsWithIds.put(R.id.push_notification_text, 23);
    sViewsWithIds.put(R.id.push_notification_ya_icon, 24);
    sViewsWithIds.put(R.id.mail_delivery_row, 25);
    sViewsWithIds.put(R.id.mail_delivery_icon, 26);
    sViewsWithIds.put(R.id.mail_delivery_text, 27);
    sViewsWithIds.put(R.id.mail_delivery_ya_icon, 28);
    sViewsWithIds.put(R.id.tab_add_row, 29);
    sViewsWithIds.put(R.id.tab_add_icon, 30);
    sViewsWithIds.put(R.id.tab_add_text, 31);
    sViewsWithIds.put(R.id.tab_add_ya_icon, 32);
    sViewsWithIds.put(R.id.tab_sort_row, 33);
    sViewsWithIds.put(R.id.tab_sort_icon, 34);
    sViewsWithIds.put(R.id.tab_sort_text, 35);
    sViewsWithIds.put(R.id.tab_sort_ya_icon, 36);
    sViewsWithIds.put(R.id.favorite_article_row, 37);
    sViewsWithIds.put(R.id.favorite_article_icon, 38);
    sViewsWithIds.put(R.id.favorite_article, 39);
    sViewsWithIds.put(R.id.favorite_article_ya_icon, 40);
    sViewsWithIds.put(R.id.blank2, 41);
    sViewsWithIds.put(R.id.notification_row, 42);
    sViewsWithIds.put(R.id.notification_icon, 43);
    sViewsWithIds.put(R.id.notification_text, 44);
    sViewsWithIds.put(R.id.notification_ya_icon, 45);
    sViewsWithIds.put(R.id.contact_row, 46);
    sViewsWithIds.put(R.id.contact_icon, 47);
    sViewsWithIds.put(R.id.contact_text, 48);
    sViewsWithIds.put(R.id.contact_ya_icon, 49);
    sViewsWithIds.put(R.id.q_and_a_row, 50);
    sViewsWithIds.put(R.id.q_and_a_icon, 51);
    sViewsWithIds.put(R.id.q_and_a_text, 52);
    sViewsWithIds.put(R.id.q_and_a_ya_icon, 53);
    sViewsWithIds.put(R.id.etc_row, 54);
    sViewsWithIds.put(R.id.etc_icon, 55);
    sViewsWithIds.put(R.id.etc_text, 56);
    sViewsWithIds.put(R.id.etc_ya_icon, 57);
    sViewsWithIds.put(R.id.logout_blank, 58);
    sViewsWithIds.put(R.id.logout_text, 59);
    sViewsWithIds.put(R.id.logout_blank3, 60);
    sViewsWithIds.put(R.id.progressBar, 61);
  }

  // non-zero while bindings are pending
  public long dirtyFlags;

  /**
   * Parameter order matches SettingsMenuBase exactly, including titleText before closeIcon and the
   * View root ahead of the ConstraintLayout root2. Many arguments share a type, so the compiler
   * will not catch a wrong order.
   */
  public SettingsMenuBinding(final DataBindingComponent bindingComponent, final View root,
      final TableRow loginOrNameRow, final TableRow displayConfigureRow, final TableRow commentArticleRow,
      final TableRow pushNotificationRow, final TableRow mailDeliveryRow, final TextView titleText,
      final ImageView closeIcon, final View blankSpace, final TextView headerText, final TableRow tabAddRow,
      final TableRow tabSortRow, final FrameLayout menuFrame, final ConstraintLayout root2,
      final ProgressBar progressBar, final TableRow favoriteArticleRow, final TableRow notificationRow,
      final TableRow contactRow, final TableRow qAndARow) {
    super(bindingComponent, root, loginOrNameRow, displayConfigureRow, commentArticleRow, pushNotificationRow, mailDeliveryRow, titleText, closeIcon, blankSpace, headerText, tabAddRow, tabSortRow, menuFrame, root2, progressBar, favoriteArticleRow, notificationRow, contactRow, qAndARow);
  }

  // clears the pending flag
  @Override
  public final void executeBindings() {
    // Clears every pending bit at once. Nothing is bound here, so the only effect is that
    // hasPendingBindings turns false.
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
    // Runs after the lock is released. requestRebind is ViewDataBinding's scheduling call, and the
    // pass it leads to runs executeBindings, which sets the flag back to 0.
    requestRebind();
  }

  // true while bindings are pending
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // Only an exact 0 counts as no pending work. Reading under the lock makes the latest write
        // from invalidateAll or executeBindings on another thread visible, since Java does not
        // otherwise guarantee that long writes are atomic.
        return true;
      }
    }
    return false;
  }
}
