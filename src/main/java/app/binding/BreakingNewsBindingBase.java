/*
 * Keeps the icon, name text, content text and outer ConstraintLayout of a breaking-news item as
 * final fields for BreakingNewsBinding to fill. It binds no variables and observes no fields, so
 * setVariable and onFieldChange always return false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BreakingNewsBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ImageView icon;
    public final ConstraintLayout layout;
    public final TextView nameText;
    public final TextView contentText;


    /**
     * The parameters come in the order root, icon, name, content, layout, component, which differs
     * from the field order; callers must match it.
     */
    public BreakingNewsBindingBase(
        View root,
        ImageView icon,
        TextView nameText,
        TextView contentText,
        ConstraintLayout layout,
        DataBindingComponent component) {
        super(component, root, 0);
        this.icon = icon;
        this.layout = layout;
        this.nameText = nameText;
        this.contentText = contentText;
    }

}
