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

/**
 * Holds eighteen settings-menu views. Each field is final and assigned once from the matching
 * constructor parameter.
 */
public abstract class SettingsMenuBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  // views
  public final TableRow OptionMenuReadBookmarkRL;
  public final TableRow OptionDisplaySettingsRL;
  public final TableRow OptionMenuCommentRL;
  public final TableRow OptionNotificationSettingsRL;
  public final TableRow loginButton;
  public final TextView loginName;
  public final ImageView closeIcon;
  public final View blankSpace;
  public final TextView settingsLabel;
  public final TableRow OptionMenuAddRL;
  public final TableRow OptionTabSwipeRL;
  public final FrameLayout settingsMenuBase;
  public final ConstraintLayout optionContainer;
  public final ProgressBar progressBar;
  public final TableRow OptionBookmarkSettingsRL;
  public final TableRow OptionNotificationRL;
  public final TableRow OptionMenuAlignUpdateRL;
  public final TableRow OptionExplanationRL;
  // Member rows shown for logged-in members; the mapper does not pass them, so they are looked up by id.
  public final View memberSection, memberLink, loginInfo, memberSettings, memberNotice;

  /**
   * Eleven of the parameters are TableRow, several of them adjacent. Passing two rows in swapped
   * order still compiles and puts the wrong row in a field.
   */
  public SettingsMenuBase(final DataBindingComponent bindingComponent, final View root,
      final TableRow OptionMenuReadBookmarkRL, final TableRow OptionDisplaySettingsRL, final TableRow OptionMenuCommentRL,
      final TableRow OptionNotificationSettingsRL, final TableRow loginButton, final TextView loginName,
      final ImageView closeIcon, final View blankSpace, final TextView settingsLabel, final TableRow OptionMenuAddRL,
      final TableRow OptionTabSwipeRL, final FrameLayout settingsMenuBase, final ConstraintLayout root2,
      final ProgressBar progressBar, final TableRow OptionBookmarkSettingsRL, final TableRow OptionNotificationRL,
      final TableRow OptionMenuAlignUpdateRL, final TableRow OptionExplanationRL) {
    super(bindingComponent, root, 0);
    this.OptionMenuReadBookmarkRL = OptionMenuReadBookmarkRL;
    this.OptionDisplaySettingsRL = OptionDisplaySettingsRL;
    this.OptionMenuCommentRL = OptionMenuCommentRL;
    this.OptionNotificationSettingsRL = OptionNotificationSettingsRL;
    this.loginButton = loginButton;
    this.loginName = loginName;
    this.closeIcon = closeIcon;
    this.blankSpace = blankSpace;
    this.settingsLabel = settingsLabel;
    this.OptionMenuAddRL = OptionMenuAddRL;
    this.OptionTabSwipeRL = OptionTabSwipeRL;
    this.settingsMenuBase = settingsMenuBase;
    // The parameter root goes to the superclass, while this field takes root2, a separate
    // argument.
    this.optionContainer = root2;
    this.progressBar = progressBar;
    this.OptionBookmarkSettingsRL = OptionBookmarkSettingsRL;
    this.OptionNotificationRL = OptionNotificationRL;
    this.OptionMenuAlignUpdateRL = OptionMenuAlignUpdateRL;
    this.OptionExplanationRL = OptionExplanationRL;
    this.memberSection = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_section);
    this.memberLink = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_link);
    this.loginInfo = root.findViewById(jp.velsalor.kachimainewsweb.R.id.login_info);
    this.memberSettings = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_settings);
    this.memberNotice = root.findViewById(jp.velsalor.kachimainewsweb.R.id.member_notice);
  }
}
