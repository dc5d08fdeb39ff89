package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import v0.b_2;
import v0.e_2;

public abstract class ContentsListBase extends e_2 {
  // views
  public final ImageView freeIcon;
  public final ImageView lineImage;
  public final TextView lineText;
  public final TextView lineTitle;
  public final ConstraintLayout root;

  /**
   * bindingComponent comes last here. The parameter root goes to the superclass, while the field
   * root holds root2. freeIcon and lineImage are both ImageView, so swapping them still compiles.
   */
  public ContentsListBase(final View root, final ImageView freeIcon, final ImageView lineImage,
      final TextView lineText, final TextView lineTitle, final ConstraintLayout root2,
      final b_2 bindingComponent) {
    super(bindingComponent, root, 0);
    this.freeIcon = freeIcon;
    this.lineImage = lineImage;
    this.lineText = lineText;
    this.lineTitle = lineTitle;
    this.root = root2;
  }
}
