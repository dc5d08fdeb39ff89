/*
 * Keeps a row container, an image and two text views in final fields. Its constructor takes the
 * root first, then the views, and the DataBindingComponent last, yet still passes the component
 * first to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FeaturedSeriesTabLineBindingBase extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final LinearLayout liner;

    public final ImageView image;

    public final TextView nameText;

    public final TextView titleText;

    public FeaturedSeriesTabLineBindingBase(View root
            , ImageView image
            , LinearLayout liner
            , TextView nameText
            , TextView titleText
            , androidx.databinding.DataBindingComponent bindingComponent
    ) {
        // 0 observed fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.liner = liner;
        this.image = image;
        this.nameText = nameText;
        this.titleText = titleText;
    }
}
