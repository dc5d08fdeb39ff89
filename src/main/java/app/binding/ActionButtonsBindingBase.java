/*
 * Holds direct references to the views of a panel with an icon, a title text, a message text and
 * two buttons inside a ConstraintLayout. A subclass locates the views and passes them to the
 * constructor, which hands the root to ViewDataBinding and stores each view in a final field, so
 * callers can reach them without any lookup.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ActionButtonsBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * The layout declares no variables, so returning false tells the data binding framework that
     * no variable with this id exists here.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * No fields are registered for observation (count 0 below), so no field change can ever ask
     * for a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final ImageView iconImage;

    public final ConstraintLayout panelLayout;

    public final TextView titleText;

    public final TextView messageText;

    public final Button positiveButton;

    public final Button negativeButton;

    public ActionButtonsBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , ImageView iconImage
            , ConstraintLayout panelLayout
            , TextView titleText
            , TextView messageText
            , Button positiveButton
            , Button negativeButton
    ) {
        // The third argument is the number of observed local fields; 0 matches the empty
        // onFieldChange.
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.panelLayout = panelLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
