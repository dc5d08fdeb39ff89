/*
 * Keeps the thumbnail, title and timestamp views of a photo digest item, plus its LinearLayout, as
 * final fields set once. setVariable and onFieldChange always return false, so nothing is bound
 * through variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TopPhotoDigestBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  // views
  public final LinearLayout root;
  public final ImageView thumbnail;
  public final TextView timestampText;
  public final TextView titleText;

  /**
   * The View root is the binding root given to ViewDataBinding, and root2 is the LinearLayout
   * stored in root.
   */
  public TopPhotoDigestBase(final View root, final ImageView thumbnail, final LinearLayout root2,
      final TextView titleText, final TextView timestampText, final DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.thumbnail = thumbnail;
    this.root = root2;
    this.titleText = titleText;
    this.timestampText = timestampText;
  }
}
