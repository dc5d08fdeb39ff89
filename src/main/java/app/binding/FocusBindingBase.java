/*
 * Stores a RelativeLayout and two TextViews for a subclass that locates them; the layout takes no
 * variables and has no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class FocusBindingBase extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final RelativeLayout nameLayout;

    public final TextView nameText;

    public final TextView focusText;

    public FocusBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , RelativeLayout nameLayout
            , TextView nameText
            , TextView focusText
    ) {
        // 0 observed local fields are registered.
        super(bindingComponent, root, 0);
        this.nameLayout = nameLayout;
        this.nameText = nameText;
        this.focusText = focusText;
    }
}
