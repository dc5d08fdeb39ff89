/*
 * Finds the views of a web-view screen with pull-to-refresh and a share frame, and hands them to
 * SwipeWebViewBaseBinding. The public constructor maps the root into eleven slots. The private one
 * casts eight of them, clears the tag on contentLayout, tags the root with this binding and calls
 * invalidateAll. After that, dirtyFlags is the only state this class changes, and executeBindings
 * clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class WebViewSwipeBinding extends SwipeWebViewBaseBinding {
    /**
     * Starts at -1, so a pending rebind is reported from construction.
     */
    public long dirtyFlags = -1L;

    public static final android.util.SparseIntArray sViewsWithIds;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public WebViewSwipeBinding(View root) {
        // Eleven slots: 0 plus the ten ids listed below, which cover 1 to 10.
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    // Receives the views mapped by their ids in sViewsWithIds.
    private WebViewSwipeBinding(View root, Object[] bindings) {
        // Trace: back_cover is 10, swipe_refresh_layout 7, slot 0 the ConstraintLayout, web_view
        // 8, web_view_close_frame 2, web_view_progressBar 9, web_view_share_frame 5 and
        // web_view_title 4; slots 1, 3 and 6 are not passed on.
        super(null, root, (View) bindings[10], (SwipeRefreshLayout) bindings[7], (ConstraintLayout) bindings[0],
                (WebView) bindings[8], (FrameLayout) bindings[2], (ProgressBar) bindings[9],
                (FrameLayout) bindings[5], (TextView) bindings[4]);
        // contentLayout is a field of SwipeWebViewBaseBinding; its tag is cleared once mapping is
        // done.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        // The same lock as invalidateAll, so a concurrent invalidate is either cleared or kept.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.back_cover,10);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.swipe_refresh_layout,7);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view,8);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close,3);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close_frame,2);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_progressBar,9);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_share,6);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_share_frame,5);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_title,4);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_top,1);
    }
}
