package app.binding;

import android.view.View;

import jp.velsalor.kachimainewsweb.R;

public final class PaperItemBinding extends ActionButtonsBindingBase {

    public static final android.util.SparseIntArray viewIds;
    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.paper_image, 1);
        viewIds.put(R.id.paper_title, 2);
        viewIds.put(R.id.paper_new, 3);
        viewIds.put(R.id.viewer_button, 4);
        viewIds.put(R.id.viewer_pdf, 5);
    }
    // dirty flag
    public long dirtyFlags;
    // resets the dirty flags
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // reports whether any dirty flag is set
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // marks the binding dirty
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Overwrites every bit with 1 rather than adding to the current value.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so requestRebind never runs while this binding's monitor is held.
        requestRebind();
    }
    public PaperItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,android.widget.ImageView action_image12,androidx.constraintlayout.widget.ConstraintLayout action_backGround12,android.widget.TextView action_title12,android.widget.TextView action_subTitle12,android.widget.Button action_ok12,android.widget.Button action_no12) {
        super(bindingComponent, root, action_image12,action_backGround12,action_title12,action_subTitle12,action_ok12,action_no12);
    }
}
