/*
 * Concrete binding for the contents screen. mapBindings walks the inflated tree and fills an
 * 11-slot array, using viewIndexes to place views with ids into slots 1 to 10, and the private
 * constructor casts the slots into the base class fields. The public constructor then clears the
 * root's tag, stores this binding on the view and invalidates, which requests a rebind. State is a
 * single dirtyFlags word guarded by synchronized(this): invalidateAll sets it, hasPendingBindings
 * reads it, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import jp.velsalor.kachimainewsweb.R;

import me.relex.circleindicator.CircleIndicator3;

public final class ContentsFragmentBinding extends ContentsBaseBinding {

    /**
     * Keys are view ids and values are array slots; slot 0 is not listed and is cast to the
     * refresh layout below.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.contents_tab, 1);
        viewIndexes.put(R.id.focus, 2);
        viewIndexes.put(R.id.contents_recommend, 3);
        viewIndexes.put(R.id.contents_indicator, 4);
        viewIndexes.put(R.id.contents_latest_title, 5);
        viewIndexes.put(R.id.contents_latest_list, 6);
        viewIndexes.put(R.id.contents_pickup_liner, 7);
        viewIndexes.put(R.id.contents_list_liner, 8);
        viewIndexes.put(R.id.progressBar, 9);
        viewIndexes.put(R.id.back_cover, 10);
    }

    public ContentsFragmentBinding(View view) {
        // The slot count 11 must exceed the highest index in viewIndexes (10), or storing slot 10
        // would fall outside the array.
        this(view, mapBindings(null, view, 11, null, viewIndexes));
        // Clears the tag the root carried for mapBindings, leaving it free once mapping is done.
        refreshLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private ContentsFragmentBinding(View root, Object[] binds) {
        super(null, root, (View) binds[10], (CircleIndicator3) binds[4],
                (RecyclerView) binds[6], (LinearLayout) binds[8], (LinearLayout) binds[7],
                (ViewPager2) binds[3], (ViewPager2) binds[2],
                (ProgressBar) binds[9], (SwipeRefreshLayout) binds[0]);
        // All flags set until the first rebind.
        dirtyFlags = -1;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so a rebind only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, so both the -1 from construction and the 1 from
            // invalidateAll report true.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called outside the lock; it schedules the pass that ends in executeBindings.
        requestRebind();
    }
}
