/*
 * Keeps the views of a scrolling layout in final fields: a menu frame, a list container, a title
 * and the NestedScrollView root. A subclass finds the views and passes them in, and the
 * constructor forwards the root to ViewDataBinding with no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public abstract class AddCategoryMiddleBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * The layout has no variables, so every setVariable call is refused with false.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final FrameLayout menuFrame;

    public final LinearLayout listLiner;

    public final TextView titleText;

    public final NestedScrollView scrollView;

    public AddCategoryMiddleBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , FrameLayout menuFrame
            , LinearLayout listLiner
            , TextView titleText
            , NestedScrollView scrollView
    ) {
        // 0 observable fields are registered, which is why onFieldChange can return false for any
        // input.
        super(bindingComponent, root, 0);
        this.menuFrame = menuFrame;
        this.listLiner = listLiner;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }
}
