/*
 * Base binding for a scrollable layout holding a container, title, body, frame and
 * NestedScrollView; AddTabBinding2 fills these from its mapped slots and supplies the dirty-flag
 * handling.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBindingBase extends ViewDataBinding {
    /**
     * There are no variables or observable fields, so both callbacks return false.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final LinearLayout container;

    public final LinearLayout body;

    public final TextView title;

	public final NestedScrollView scrollView;

	public final FrameLayout frame;
	
    public ScrollContentBindingBase(DataBindingComponent root, View root1, LinearLayout root2, TextView root3, LinearLayout root4, FrameLayout root5, NestedScrollView root6) {
        // Mind the parameter order: the second LinearLayout (root4) becomes body and comes after
        // the TextView title.
        super(root, root1, 0);
        
        this.container = root2;
        this.title = root3;
        this.body = root4;
        this.frame = root5;
        this.scrollView = root6;
    }
    
}
