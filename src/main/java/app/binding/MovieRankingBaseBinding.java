/*
 * Abstract binding for a ranking item that keeps only the container view in a final field;
 * setVariable and onFieldChange return false, so no variables or observed fields are bound.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

public abstract class MovieRankingBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ViewGroup rootContainer;

    public MovieRankingBaseBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, ViewGroup container) {
        super(dataBindingComponent, root, 0);
        rootContainer = container;
    }
}
