/*
 * Base binding for the editor list fragment layout that exposes its RecyclerView; inflate
 * delegates to inflateInternal with the default component, and EditorListBinding3 supplies the
 * view when it is built from an existing root.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerViewBindingBase extends ViewDataBinding {
    /**
     * Both overrides return false because the layout declares nothing to bind.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public static RecyclerViewBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_editor_list, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static final int defaultTag = 0;

	public final RecyclerView recyclerView;

    public RecyclerViewBindingBase(DataBindingComponent root, View root1, RecyclerView root2) {
        super(root, root1, 0);
        this.recyclerView = root2;
    }
	
}
