/*
 * Keeps the views of one contents-list row as public final fields that a subclass constructor
 * fills once. No binding variables or observable fields are supported, so setVariable and
 * onFieldChange always report false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentsListBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  // views
  public final ImageView freeIcon;
  public final ImageView lineImage;
  public final TextView lineText;
  public final TextView lineTitle;
  public final ConstraintLayout root;

  /**
   * bindingComponent is taken last but handed to ViewDataBinding first. root is the binding's root
   * view, while root2 is the ConstraintLayout stored in the root field.
   */
  public ContentsListBase(final View root, final ImageView freeIcon, final ImageView lineImage,
      final TextView lineText, final TextView lineTitle, final ConstraintLayout root2,
      final DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.freeIcon = freeIcon;
    this.lineImage = lineImage;
    this.lineText = lineText;
    this.lineTitle = lineTitle;
    this.root = root2;
  }
}
