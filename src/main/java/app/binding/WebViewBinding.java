/*
 * Finds the views of a web-view screen by id and hands them to WebViewBindingBase. The public
 * constructor maps the root into eight slots. The private one casts six of them, clears the tag on
 * the slot-0 ConstraintLayout, tags the root with this binding and calls invalidateAll. dirtyFlags
 * then only moves between pending and cleared.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding extends WebViewBindingBase {
    /**
     * Starts at -1, so hasPendingBindings is true right after construction.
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

    
    public WebViewBinding(View root) {
        // Eight slots: 0 plus the seven ids listed below, 1 to 7.
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    // Receives the views mapped by their ids in sViewsWithIds.
    private WebViewBinding(View root, Object[] bindings) {
        // Trace: back_cover is 7, web_view 5, web_view_close_frame 2, web_view_progressBar 6 and
        // web_view_title 4, and slot 0 becomes layout; slots 1 and 3 are not passed to the base.
        super(null, root, (View) bindings[7], (ConstraintLayout) bindings[0], (WebView) bindings[5],
                (FrameLayout) bindings[2], (ProgressBar) bindings[6], (TextView) bindings[4]);
        // layout holds slot 0, so its tag is the one cleared.
        this.layout.setTag(null);
        setRootTag(root);
        // Comes last, so the first rebind is requested only once every field is set.
        invalidateAll();
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        // Uses the same lock as invalidateAll and hasPendingBindings.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.back_cover,7);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view,5);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close,3);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_close_frame,2);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_progressBar,6);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_title,4);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.web_view_top,1);
    }
}
