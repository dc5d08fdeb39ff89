/*
 * Binds a list screen with a RecyclerView, a ProgressBar, a cover view and a SwipeRefreshLayout.
 * The constructor takes those views already found and passes them to PaperListBindingBase.
 * sViewIds maps the list, progress bar and cover ids to slots 1 to 3, with slot 0 held for the
 * root. Flag handling is limited to setting and clearing dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.velsalor.kachimainewsweb.R;

public final class PaperListBinding extends PaperListBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(R.id.paper_list, 1);
        sViewIds.put(R.id.progressBar, 2);
        sViewIds.put(R.id.back_cover, 3);
    }

    /**
     * Defaults to 0 and is not raised in the constructor, so hasPendingBindings is false until
     * invalidateAll.
     */
    public long dirtyFlags;

    // clears the dirty flags
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // true while changes are pending
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                // 0 means nothing has changed since the last executeBindings.
                return false;
            }
        }
        return true;
    }

    // marks everything dirty and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which clears the flag.
        requestRebind();
    }

    public PaperListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View progressView, RecyclerView recyclerView,
            ProgressBar progressBar, SwipeRefreshLayout refreshLayout) {
        // Passes the four views in base order: progressView, recyclerView, progressBar,
        // refreshLayout.
        super(bindingComponent, root, progressView, recyclerView, progressBar, refreshLayout);
    }
}
