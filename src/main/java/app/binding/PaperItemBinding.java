/*
 * Concrete binding over ActionButtonsBindingBase. The constructor forwards six ready-made views
 * unchanged, and the three overrides keep one dirty flag under the object's lock, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.view.View;

import jp.velsalor.kachimainewsweb.R;

public final class PaperItemBinding extends ActionButtonsBindingBase {

    /**
     * Pairs the five paper and viewer view ids with slots 1 to 5; slot 0 is not listed.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.paper_image, 1);
        sViewsWithIds.put(R.id.paper_title, 2);
        sViewsWithIds.put(R.id.paper_new, 3);
        sViewsWithIds.put(R.id.viewer_button, 4);
        sViewsWithIds.put(R.id.viewer_pdf, 5);
    }
    // dirty flag
    public long mDirtyFlags;
    // resets the dirty flags
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // reports whether any dirty flag is set
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // marks the binding dirty
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag starts at 0 because its field has no initializer, so hasPendingBindings
            // returns false until this line sets it to 1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public PaperItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,android.widget.ImageView action_image12,androidx.constraintlayout.widget.ConstraintLayout action_backGround12,android.widget.TextView action_title12,android.widget.TextView action_subTitle12,android.widget.Button action_ok12,android.widget.Button action_no12) {
        super(bindingComponent, root, action_image12,action_backGround12,action_title12,action_subTitle12,action_ok12,action_no12);
    }
}
