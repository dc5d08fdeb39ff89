/*
 * Holds the settings menu's views as public final fields. Eighteen of them are passed in by the
 * caller, and five more are looked up by id under the root view during construction. The class
 * accepts no binding variables and observes no fields, so its views change only through these
 * fields, and every field is fixed once the constructor returns.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsMenuBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  // views
  public final TableRow loginOrNameRow;
  public final TableRow displayConfigureRow;
  public final TableRow commentArticleRow;
  public final TableRow pushNotificationRow;
  public final TableRow mailDeliveryRow;
  public final TextView loginName;
  public final ImageView closeIcon;
  public final View blankSpace;
  public final TextView headerText;
  public final TableRow tabAddRow;
  public final TableRow tabSortRow;
  public final FrameLayout menuFrame;
  public final ConstraintLayout root;
  public final ProgressBar progressBar;
  public final TableRow favoriteArticleRow;
  public final TableRow notificationRow;
  public final TableRow contactRow;
  public final TableRow qAndARow;
  // Member rows shown for logged-in members; the mapper does not pass them, so they are looked up by id.
  public final View memberSection, memberLink, loginInfo, memberSettings, memberNotice;

  /**
   * Parameters follow the constructor's own order, not the field order. titleText is stored in
   * loginName, the ConstraintLayout root2 goes to the root field, and the View root goes to
   * ViewDataBinding.
   */
  public SettingsMenuBase(final DataBindingComponent bindingComponent, final View root,
      final TableRow loginOrNameRow, final TableRow displayConfigureRow, final TableRow commentArticleRow,
      final TableRow pushNotificationRow, final TableRow mailDeliveryRow, final TextView titleText,
      final ImageView closeIcon, final View blankSpace, final TextView headerText, final TableRow tabAddRow,
      final TableRow tabSortRow, final FrameLayout menuFrame, final ConstraintLayout root2,
      final ProgressBar progressBar, final TableRow favoriteArticleRow, final TableRow notificationRow,
      final TableRow contactRow, final TableRow qAndARow) {
    super(bindingComponent, root, 0);
    this.loginOrNameRow = loginOrNameRow;
    this.displayConfigureRow = displayConfigureRow;
    this.commentArticleRow = commentArticleRow;
    this.pushNotificationRow = pushNotificationRow;
    this.mailDeliveryRow = mailDeliveryRow;
    this.loginName = titleText;
    this.closeIcon = closeIcon;
    this.blankSpace = blankSpace;
    this.headerText = headerText;
    this.tabAddRow = tabAddRow;
    this.tabSortRow = tabSortRow;
    this.menuFrame = menuFrame;
    this.root = root2;
    this.progressBar = progressBar;
    this.favoriteArticleRow = favoriteArticleRow;
    this.notificationRow = notificationRow;
    this.contactRow = contactRow;
    this.qAndARow = qAndARow;
    // root here is the constructor's View parameter, not the root field, so the search covers the
    // view passed to ViewDataBinding and all its descendants.
    this.memberSection = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_section);
    this.memberLink = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_link);
    this.loginInfo = root.findViewById(jp.velsalor.kachimainewsweb.R.id.login_info);
    this.memberSettings = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_settings);
    this.memberNotice = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_notice);
  }
}
