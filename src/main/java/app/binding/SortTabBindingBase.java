/*
 * Base binding for a sortable tab row exposing its icon, delete icon, container and title; it has
 * no inflate helper, so SortTabListBinding passes the views in directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SortTabBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * There is nothing to bind, so both callbacks return false.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ImageView icon;

    public final ImageView deleteIcon;

    public final ConstraintLayout container;

    public final TextView title;

    public SortTabBindingBase(DataBindingComponent root, View root1, ImageView root2, ImageView root3, ConstraintLayout root4, TextView root5) {
        // No observable fields are registered.
        super(root, root1, 0);
        
        this.icon = root2;
        this.deleteIcon = root3;
        this.container = root4;
        this.title = root5;
    }
    
}
