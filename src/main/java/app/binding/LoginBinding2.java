/*
 * Binds the login screen. mapBindings collects the fourteen views listed in sViewsWithIds, plus
 * slot 0, into a fifteen-slot array. The private constructor then hands nine of those slots to
 * LoginBinding in its parameter order, tags the root with this binding and marks it dirty.
 */
package app.binding;

import android.view.View;

import jp.velsalor.kachimainewsweb.R;

public final class LoginBinding2 extends LoginBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_top, 1);
        sViewsWithIds.put(R.id.login_close_frame, 2);
        sViewsWithIds.put(R.id.login_close, 3);
        sViewsWithIds.put(R.id.login_title, 4);
        sViewsWithIds.put(R.id.login_text, 5);
        sViewsWithIds.put(R.id.login_id_layout, 6);
        sViewsWithIds.put(R.id.login_id, 7);
        sViewsWithIds.put(R.id.login_pass_layout, 8);
        sViewsWithIds.put(R.id.login_pass, 9);
        sViewsWithIds.put(R.id.login_ng_text, 10);
        sViewsWithIds.put(R.id.skip_check, 11);
        sViewsWithIds.put(R.id.login_button, 12);
        sViewsWithIds.put(R.id.forget_pass, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
    }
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    public  long mDirtyFlags = -1;
    public LoginBinding2(View root) {
        this(root, mapBindings(null, root, 15, null, sViewsWithIds));
    }
    private LoginBinding2(View root, Object[] bindings) {
        // The order follows LoginBinding's parameters, not the slot numbers: forget_pass (13)
        // comes first, then login_button (12), the close frame (2), slot 0, login_id (7),
        // login_ng_text (10), login_pass (9), progressBar (14) and skip_check (11). Swapping two
        // entries of the same type, such as the two TextInputEditText slots, would still compile.
        super(null, root
            , ((android.widget.TextView) bindings[13])
            , ((android.widget.Button) bindings[12])
            , ((android.widget.FrameLayout) bindings[2])
            , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0])
            , ((com.google.android.material.textfield.TextInputEditText) bindings[7])
            , ((android.widget.TextView) bindings[10])
            , ((com.google.android.material.textfield.TextInputEditText) bindings[9])
            , ((android.widget.ProgressBar) bindings[14])
            , ((android.widget.CheckBox) bindings[11]));
        this.loginContainer.setTag(null);
        setRootTag(root);
        // Replaces the field's initial -1 with 1, which leaves a rebind pending.
        invalidateAll();
    }
}
