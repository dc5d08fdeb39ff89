package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import v0.b_2;
import v0.e_2;

public abstract class SortTabBindingBase extends e_2 {

    public final ImageView icon;

    public final ImageView deleteIcon;

    public final ConstraintLayout container;

    public final TextView title;

    /**
     * Parameters run icon, deleteIcon, container, title. The two ImageViews are told apart only by
     * position, so swapping them still compiles.
     */
    public SortTabBindingBase(b_2 root, View root1, ImageView root2, ImageView root3, ConstraintLayout root4, TextView root5) {
        super(root, root1, 0);
        
        this.icon = root2;
        this.deleteIcon = root3;
        this.container = root4;
        this.title = root5;
    }
    
}
