/*
 * Keeps the twelve views of a top-news list item as final fields, in the same order and with the
 * same names and types as TopNewsBigBindingBase. The two classes remain separate types, so a
 * binding of one cannot be passed where the other is expected. No variables are bound and no
 * fields observed, so setVariable and onFieldChange always return false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Subclasses supply every view; nothing is looked up or null-checked here.
 */
public abstract class TopNewsListBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final TextView multipleText;
    public final ImageView thumbnail;
    public final TextView categoryText;
    public final ImageView movieIcon;
    public final ImageView freeIcon;
    public final TextView titleText;
    public final ConstraintLayout bigNewsLayout;
    public final ImageView commentIcon;
    public final ImageView goodIcon;
    public final ImageView imageIcon;
    public final TextView commentSum;
    public final TextView goodSum;


    /**
     * Parameter order matches TopNewsBigBindingBase, so callers can pass the same argument list to
     * either.
     */
    public TopNewsListBindingBase(
        DataBindingComponent component,
        View root,
        TextView multipleText,
        ImageView thumbnail,
        TextView categoryText,
        ImageView movieIcon,
        ImageView freeIcon,
        TextView titleText,
        ConstraintLayout bigNewsLayout,
        ImageView commentIcon,
        ImageView goodIcon,
        ImageView imageIcon,
        TextView commentSum,
        TextView goodSum
    ) {
        // Zero observable fields, in line with onFieldChange.
        super(component, root, 0);
        this.multipleText = multipleText;
        this.thumbnail = thumbnail;
        this.categoryText = categoryText;
        this.movieIcon = movieIcon;
        this.freeIcon = freeIcon;
        this.titleText = titleText;
        this.bigNewsLayout = bigNewsLayout;
        this.commentIcon = commentIcon;
        this.goodIcon = goodIcon;
        this.imageIcon = imageIcon;
        this.commentSum = commentSum;
        this.goodSum = goodSum;
    }

}
