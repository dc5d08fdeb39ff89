package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public final class WebViewBinding extends WebViewBindingBase {
    /**
     * Every bit starts set, so hasPendingBindings() is true from construction until executeBindings() clears it.
     */
    public long dirtyFlags = -1L;

    public static final android.util.SparseIntArray viewIds;

    /**
     * True while any dirty bit is set, read under the same lock that invalidateAll() and executeBindings() take.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The flag is set before requestRebind() runs, so hasPendingBindings() already returns true by then.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    public WebViewBinding(View root) {
        // The constructor reads bindings[7], so 8 must stay one above the highest slot in
        // viewIds.
        this(root, ViewDataBinding.mapBindings(null, root, 8, null, viewIds));
    }

    // Receives the views mapped by their ids in viewIds.
    private WebViewBinding(View root, Object[] bindings) {
        // Slot 0 has no id in the map and is read as the ConstraintLayout root.
        super(null, root, (View) bindings[7], (ConstraintLayout) bindings[0], (WebView) bindings[5],
                (FrameLayout) bindings[2], (ProgressBar) bindings[6], (TextView) bindings[4]);
        this.webLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        // Slots match the casts in the constructor: web_view is 5, read as the WebView, and
        // back_cover is 7.
        viewIds = new SparseIntArray();
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.back_cover,7);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view,5);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close,3);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close_frame,2);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_progressBar,6);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_title,4);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_top,1);
    }
}
