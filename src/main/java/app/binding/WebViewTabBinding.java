/*
 * Concrete binding for the tab web view. The constructor forwards the four views to
 * WebViewTabBaseBinding unchanged, and the three overrides keep a single dirty flag under the
 * object's lock.
 */
package app.binding;

import android.view.View;

import jp.velsalor.kachimainewsweb.R;

public final class WebViewTabBinding extends WebViewTabBaseBinding {

    /**
     * Pairs the constraint, tab_web_view and web_view_progressBar ids with slots 1 to 3.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraint, 1);
        sViewsWithIds.put(R.id.tab_web_view, 2);
        sViewsWithIds.put(R.id.web_view_progressBar, 3);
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
            // The flag field has no initializer, so it reads 0 until this line sets it to 1;
            // hasPendingBindings then returns true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public WebViewTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,androidx.constraintlayout.widget.ConstraintLayout constraintLayout123,androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh123,jp.velsalor.kachimainewsweb.app.NestedWebView tabWebView123,android.widget.ProgressBar webViewProgressBar123) {
        super(bindingComponent, root, constraintLayout123,swipeRefresh123,tabWebView123,webViewProgressBar123);
    }
}
