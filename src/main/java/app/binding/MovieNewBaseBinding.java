/*
 * Abstract binding that stores a new-movie item's constraint root, thumbnail, gradation overlay,
 * new badge, title and timestamp in final fields set once by the constructor. No variables or
 * observed fields are handled, so setVariable and onFieldChange return false for every id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class MovieNewBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ConstraintLayout rootLayout;
    public final ImageView thumbnailView;
    public final ImageView gradationView;
    public final ImageView newBadgeView;
    public final TextView titleView;
    public final TextView timestampView;

    /**
     * Parameter order matches field order; the component and root go to ViewDataBinding with zero
     * observed fields.
     */
    public MovieNewBaseBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, ConstraintLayout layout, ImageView thumbnail, ImageView gradation,
                               ImageView badge, TextView title, TextView timestamp) {
        super(dataBindingComponent, root, 0);
        rootLayout = layout;
        thumbnailView = thumbnail;
        gradationView = gradation;
        newBadgeView = badge;
        titleView = title;
        timestampView = timestamp;
    }
}
