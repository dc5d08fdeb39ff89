/*
 * Abstract binding for a sort tab list row that keeps its constraint root and title text view in
 * final fields set once in the constructor; no variables or observed fields are bound, so both
 * hooks return false.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class SortTabListItemBase extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    public SortTabListItemBase(androidx.databinding.DataBindingComponent dataBindingComponent, View root, ConstraintLayout layout,
                               TextView title) {
        super(dataBindingComponent, root, 0);
        rootLayout = layout;
        titleView = title;
    }
}
