package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

public final class WebViewSwipeBinding extends SwipeWebViewBaseBinding {
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work from construction on. invalidateAll() later
     * narrows it to 1.
     */
    public long dirtyFlags = -1L;

    public static final android.util.SparseIntArray viewIds;

    /**
     * True while any dirty bit is set. The read is locked so it sees a executeBindings() or invalidateAll() from another
     * thread whole.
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

    public WebViewSwipeBinding(View root) {
        // The constructor reads bindings[10], so 11 must stay one above the highest slot in
        // viewIds.
        this(root, ViewDataBinding.mapBindings(null, root, 11, null, viewIds));
    }

    // Receives the views mapped by their ids in viewIds.
    private WebViewSwipeBinding(View root, Object[] bindings) {
        super(null, root, (View) bindings[10], (SwipeRefreshLayout) bindings[7], (ConstraintLayout) bindings[0],
                (WebView) bindings[8], (FrameLayout) bindings[2], (ProgressBar) bindings[9],
                (FrameLayout) bindings[5], (TextView) bindings[4]);
        this.webLayout.setTag(null);
        setRootTag(root);
        // invalidateAll() runs last, after every view is assigned and setRootTag(root) has run.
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
        // Maps view ids to slots in the bindings array. Each slot must match its cast in the
        // constructor: web_view is 8, read as the WebView. No id maps to slot 0.
        viewIds = new SparseIntArray();
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.back_cover,10);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.swipe_refresh_layout,7);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view,8);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close,3);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close_frame,2);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_progressBar,9);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_share,6);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_share_frame,5);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_title,4);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_top,1);
    }
}
