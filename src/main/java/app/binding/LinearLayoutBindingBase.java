/*
 * Base binding exposing one LinearLayout from the town-school tab layout, with an inflate helper
 * that goes through inflateInternal and the default binding component.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBindingBase extends ViewDataBinding {
    /**
     * Returning false tells the binding framework that no variable or field change is handled
     * here.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public static LinearLayoutBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_town_school_tab, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static final int defaultTag = 0;

	public final LinearLayout linearLayout;

    public LinearLayoutBindingBase(DataBindingComponent root, View root1, LinearLayout root2) {
        // The 0 means there are no observable fields to track.
        super(root, root1, 0);
        this.linearLayout = root2;
    }
	
}
