/*
 * Holds the views of a layout made of a frame, a constraint layout and four table rows, for a
 * subclass to use. No layout variables are bound, so setVariable and onFieldChange both answer
 * false, and each field is a final reference set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableRow;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AccountRowsBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final FrameLayout frame;
    public final ConstraintLayout layout;
    public final TableRow rowFirst;
    public final TableRow rowSecond;
    public final TableRow rowThird;
    public final TableRow rowFourth;


    public AccountRowsBindingBase(
        DataBindingComponent component,
        View root,
        FrameLayout frame,
        ConstraintLayout layout,
        TableRow rowFirst,
        TableRow rowSecond,
        TableRow rowThird,
        TableRow rowFourth
    ) {
        // The 0 tells ViewDataBinding there are no observable fields to track, which matches
        // onFieldChange always returning false.
        super(component, root, 0);
        this.frame = frame;
        this.layout = layout;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
    }

}
