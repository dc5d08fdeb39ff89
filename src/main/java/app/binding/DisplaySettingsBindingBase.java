/*
 * Holds the top image, title text, size text, size SeekBar, preview frame and outer
 * ConstraintLayout of the display settings screen as final fields. It binds no variables and
 * observes no fields, so setVariable and onFieldChange always return false.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DisplaySettingsBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ImageView topImage;
    public final TextView titleText;
    public final TextView sizeText;
    public final SeekBar sizeBar;
    public final FrameLayout previewFrame;
    public final ConstraintLayout layout;


    public DisplaySettingsBindingBase(
        DataBindingComponent component,
        View root,
        ImageView topImage,
        TextView titleText,
        TextView sizeText,
        SeekBar sizeBar,
        FrameLayout previewFrame,
        ConstraintLayout layout
    ) {
        // Zero observable fields, matching onFieldChange never reporting a change.
        super(component, root, 0);
        this.topImage = topImage;
        this.titleText = titleText;
        this.sizeText = sizeText;
        this.sizeBar = sizeBar;
        this.previewFrame = previewFrame;
        this.layout = layout;
    }

}
