package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import v0.b_2;
import v0.e_2;

/**
 * Unlike the other bases, root comes first and component last. BreakingNewsBinding depends on this
 * order and passes null last.
 */
public abstract class BreakingNewsBindingBase extends e_2 {

    public final ImageView icon;
    public final ConstraintLayout layout;
    public final TextView nameText;
    public final TextView contentText;


    public BreakingNewsBindingBase(
        View root,
        ImageView icon,
        TextView nameText,
        TextView contentText,
        ConstraintLayout layout,
        b_2 component) {
        super(component, root, 0);
        this.icon = icon;
        this.layout = layout;
        this.nameText = nameText;
        this.contentText = contentText;
    }

}
