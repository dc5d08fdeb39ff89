/*
 * Concrete binding for the tab-add web view layout, built on TabAddWebViewBaseBinding. mapBindings
 * fills an 11-slot array, with viewIndexes putting ten id'd views into slots 1 to 10. The private
 * constructor casts those slots, and slot 0 as the constraint root, into the base constructor. The
 * public constructor then clears tabAddWebViewContainer's tag, stores this binding on the root
 * view and invalidates. dirtyFlags, synchronized on this, is set to 1 by invalidateAll, tested by
 * hasPendingBindings and zeroed by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.velsalor.kachimainewsweb.R;

public final class TabAddWebViewBinding extends TabAddWebViewBaseBinding {

    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.tab_add_web_view_top, 1);
        viewIndexes.put(R.id.tab_add_web_view_close_frame, 2);
        viewIndexes.put(R.id.tab_add_web_view_close, 3);
        viewIndexes.put(R.id.tab_add_web_view_title, 4);
        viewIndexes.put(R.id.tab_add_web_view_add_frame, 5);
        viewIndexes.put(R.id.tab_add_web_view_add, 6);
        viewIndexes.put(R.id.swipe_refresh_layout, 7);
        viewIndexes.put(R.id.tab_add_web_view, 8);
        viewIndexes.put(R.id.web_view_progressBar, 9);
        viewIndexes.put(R.id.back_cover, 10);
    }

    public TabAddWebViewBinding(View view) {
        this(view, mapBindings(null, view, 11, null, viewIndexes));
        tabAddWebViewContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private TabAddWebViewBinding(View root, Object[] binds) {
        // Slots are read by index: 10 is the back view, 7 the refresh layout, 8 the WebView, 6 an
        // image, 5 and 2 frames, 0 the constraint root, 4 the title and 9 the progress bar.
        super(null, root, (View) binds[10], (SwipeRefreshLayout) binds[7],
                (WebView) binds[8], (ImageView) binds[6], (FrameLayout) binds[5],
                (FrameLayout) binds[2], (ConstraintLayout) binds[0],
                (TextView) binds[4], (ProgressBar) binds[9]);
        // All flags set until the first rebind.
        dirtyFlags = -1;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so this only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
