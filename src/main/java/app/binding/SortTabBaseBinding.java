/*
 * Abstract binding for the sort tab, holding a frame, two nested SimpleLineBinding objects, a
 * constraint container and two RecyclerViews in final fields assigned once. Unlike the other base
 * bindings here, it reports two observed local fields to ViewDataBinding. Even so, onFieldChange
 * returns false, so no field change triggers a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SortTabBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final FrameLayout frameLayout;
    /**
     * This holds the binding of an included layout, not a view; the subclass executes and
     * invalidates it along with its own flags.
     */
    public final SimpleLineBinding leftItem;
    public final SimpleLineBinding rightItem;
    public final ConstraintLayout container;
    public final RecyclerView listView;
    public final RecyclerView listLatestView;

    public SortTabBaseBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, FrameLayout mainFrame, SimpleLineBinding leftLayout,
                              SimpleLineBinding rightLayout, ConstraintLayout layout, RecyclerView recyclerView, RecyclerView latest) {
        super(dataBindingComponent, root, 2);
        frameLayout = mainFrame;
        leftItem = leftLayout;
        rightItem = rightLayout;
        container = layout;
        listView = recyclerView;
        listLatestView = latest;
    }
}
