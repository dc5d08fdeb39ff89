/*
 * Holds the views of one latest-contents row as public final fields, which a subclass constructor
 * fills once. It takes no binding variables and observes no fields, so these views can only be
 * changed through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentsLatestBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  // views
  public final ImageView freeIcon;
  public final ImageView lineImage;
  public final TextView lineText;
  public final TextView lineTitle;
  public final TextView newLabel;
  public final ConstraintLayout root;

  /**
   * The View root goes to ViewDataBinding as the binding root, while root2 is the ConstraintLayout
   * kept in the root field. The 0 means there are no observable local fields, which matches
   * onFieldChange always returning false.
   */
  public ContentsLatestBase(final DataBindingComponent bindingComponent, final View root,
      final ImageView freeIcon, final ConstraintLayout root2, final ImageView lineImage, final TextView lineText,
      final TextView lineTitle, final TextView newLabel) {
    super(bindingComponent, root, 0);
    this.freeIcon = freeIcon;
    this.lineImage = lineImage;
    this.lineText = lineText;
    this.lineTitle = lineTitle;
    this.root = root2;
    this.newLabel = newLabel;
  }
}
