/*
 * Binding for the simple_line layout that TopPageBinding2 includes four times. It has no views or
 * variables, so its methods only set, test and clear dirtyFlags, and the parent drives them
 * through its own invalidate, pending and execute passes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class SimpleLineBinding extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public long dirtyFlags;

    public SimpleLineBinding(Object root, android.view.View root1, int root2) {
        // root2 is passed through as the local observable-field count.
        super(root, root1, root2);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
