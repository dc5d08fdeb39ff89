/*
 * Base binding for a list row that holds its icon, container and title views; unlike most bases
 * here it has no inflate helper, so the views arrive through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

	public final ImageView icon;

    public final LinearLayout container;

    public final TextView title;

    public ListItemBindingBase(DataBindingComponent root, View root1, ImageView root2, LinearLayout root3, TextView root4) {
        // No observable fields are tracked.
        super(root, root1, 0);
        
        this.icon = root2;
        this.container = root3;
        this.title = root4;
    }
    
}
