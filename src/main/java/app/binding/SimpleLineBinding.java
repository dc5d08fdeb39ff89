package app.binding;

import android.view.View;

import v0.e_2;

/**
 * Binding for the simple_line include. It has no view fields, only a pending flag that U() sets to
 * 1 and P() clears.
 */
public final class SimpleLineBinding extends e_2 {
    public long dirtyFlags;

    public SimpleLineBinding(Object root, android.view.View root1, int root2) {
        super(root, root1, root2);
    }

    @Override
    public final void U() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        X();
    }

    @Override
    public final boolean S() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void P() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
