/*
 * Stores a tab container, its title text and a category container as final fields for a subclass
 * that has located those views. Nothing is observed, so setVariable and onFieldChange both report
 * that nothing applies.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AddTabBindingBase extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final LinearLayout tabLayout;

    public final TextView titleText;

    public final LinearLayout categoryLiner;

    public AddTabBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , LinearLayout tabLayout
            , TextView titleText
            , LinearLayout categoryLiner
    ) {
        // No observable fields are registered (count 0), matching onFieldChange.
        super(bindingComponent, root, 0);
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.categoryLiner = categoryLiner;
    }
    public static final int defaultIndex = 0;

}
