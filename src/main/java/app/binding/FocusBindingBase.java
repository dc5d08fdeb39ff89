package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class FocusBindingBase extends v0.e_2 {
    public final RelativeLayout nameLayout;

    public final TextView nameText;

    public final TextView focusText;

    /**
     * In FocusBinding, nameLayout is the RelativeLayout root whose tag is cleared. All three
     * fields are final.
     */
    public FocusBindingBase(v0.b_2 bindingComponent, View root
            , RelativeLayout nameLayout
            , TextView nameText
            , TextView focusText
    ) {
        super(bindingComponent, root, 0);
        this.nameLayout = nameLayout;
        this.nameText = nameText;
        this.focusText = focusText;
    }
}
