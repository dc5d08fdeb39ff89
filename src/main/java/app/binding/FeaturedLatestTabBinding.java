/*
 * Concrete binding for the featured latest tab. mapBindings fills a 5-slot array, with viewIndexes
 * placing four id'd views in slots 1 to 4, and the private constructor casts them into the base
 * fields, using slot 0 as the refresh layout. The public constructor then clears that root's tag,
 * stores this binding as the view's tag and invalidates. dirtyFlags, locked on this, is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.velsalor.kachimainewsweb.R;

public final class FeaturedLatestTabBinding extends FeaturedLatestTabBaseBinding {

    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.latest_constraint, 1);
        viewIndexes.put(R.id.latest_list, 2);
        viewIndexes.put(R.id.progressBar, 3);
        viewIndexes.put(R.id.progressBar_under, 4);
    }

    public FeaturedLatestTabBinding(View view) {
        this(view, mapBindings(null, view, 5, null, viewIndexes));
        refreshLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private FeaturedLatestTabBinding(View root, Object[] binds) {
        // Slot 3 becomes progressBarTop and slot 4 progressBarBottom; the component argument is
        // null.
        super(root, (ProgressBar) binds[3], (ProgressBar) binds[4],
                (ConstraintLayout) binds[1], (RecyclerView) binds[2], (SwipeRefreshLayout) binds[0], null);
        // All flags set until the first rebind.
        dirtyFlags = -1;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing only clears the flags.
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
