/*
 * Holds the button and progress bar of the error fragment layout and offers an inflate entry point
 * that builds the binding through ViewDataBinding.inflateInternal with the default component.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorBindingBase extends ViewDataBinding {
    /**
     * The layout has no variables or observable fields, so both callbacks decline every id by
     * returning false.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public static ErrorBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_error, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static final int defaultTag = 0;

	public final Button button;

	public final ProgressBar progressBar;

    public ErrorBindingBase(DataBindingComponent root, View root1, ProgressBar root2, Button root3) {
        // The trailing 0 registers no local observable fields.
        super(root, root1, 0);
        this.progressBar = root2;
        this.button = root3;
    }
	
}
