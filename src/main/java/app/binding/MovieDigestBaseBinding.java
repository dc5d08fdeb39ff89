/*
 * Abstract binding that holds a movie digest item's constraint root, title, thumbnail and
 * timestamp views in final fields assigned once by the constructor. It binds no variables and
 * observes no fields, so setVariable and onFieldChange always return false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class MovieDigestBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final ImageView thumbnailView;
    public final TextView timestampView;

    /**
     * The component parameter comes last here but is passed first to ViewDataBinding, with zero
     * observed fields.
     */
    public MovieDigestBaseBinding(View root, ImageView thumbnail, TextView title, TextView timestamp, ConstraintLayout layout,
                                  androidx.databinding.DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, root, 0);
        rootLayout = layout;
        titleView = title;
        thumbnailView = thumbnail;
        timestampView = timestamp;
    }
}
