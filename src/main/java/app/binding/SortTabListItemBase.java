package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root layout and title view of a sort-tab row.
 */
public abstract class SortTabListItemBase extends v0.e_2 {

    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    /**
     * Stores the views as given; a null argument leaves its field null.
     */
    public SortTabListItemBase(v0.b_2 dataBindingComponent, View root, ConstraintLayout layout,
                               TextView title) {
        super(dataBindingComponent, root, 0);
        rootLayout = layout;
        titleView = title;
    }
}
