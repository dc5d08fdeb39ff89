/*
 * Holds the views of a scrolling list screen: a RecyclerView, an image, two frames and the
 * NestedScrollView root, all set once in the constructor. It accepts no variables and observes no
 * fields, so a subclass's rebinding has nothing to apply beyond its flag bookkeeping.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EditorListBindingBase extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Returning false means no change notification ever triggers a rebind here.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final RecyclerView recyclerView;

    public final ImageView backImage;

    public final FrameLayout addFrame;

    public final FrameLayout closeFrame;

    public final NestedScrollView scrollView;

    public EditorListBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , RecyclerView recyclerView
            , ImageView backImage
            , FrameLayout addFrame
            , FrameLayout closeFrame
            , NestedScrollView scrollView
    ) {
        // Zero local observable fields are registered.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.backImage = backImage;
        this.addFrame = addFrame;
        this.closeFrame = closeFrame;
        this.scrollView = scrollView;
    }
}
