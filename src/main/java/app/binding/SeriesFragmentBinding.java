/*
 * Finds the featured series tab views by id and gives them to SeriesBindingBase. The public
 * constructor runs mapBindings over six slots. The private one casts the slots, clears the tag of
 * the slot-0 SwipeRefreshLayout, tags the root with this binding and calls invalidateAll. After
 * that, dirtyFlags is the only state this class changes, and it is cleared in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SeriesFragmentBinding extends SeriesBindingBase {
    /**
     * Starts at -1, so hasPendingBindings is true from construction onward.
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

    
    public SeriesFragmentBinding(View root) {
        // Six slots, 0 to 5: four come from the ids listed below plus series_nest at 1, and slot 0
        // is not listed.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    // Receives the views mapped by their ids in sViewsWithIds.
    private SeriesFragmentBinding(View root, Object[] bindings) {
        // Trace: featured_series_tab_liner is 3 and becomes newsList, the more button is 4,
        // progressBar is 5, series_constraint is 2, and slot 0 becomes swipeRefresh; slot 1 is not
        // passed to the base.
        super(null, root, (RecyclerView) bindings[3], (Button) bindings[4], (ProgressBar) bindings[5],
                (ConstraintLayout) bindings[2], (SwipeRefreshLayout) bindings[0]);
        // swipeRefresh holds slot 0, so its tag is the one cleared here.
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        // The same lock as invalidateAll, so a concurrent invalidate is either cleared or kept,
        // never half-applied.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.featured_series_tab_liner,3);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.featured_series_tab_more_button,4);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.progressBar,5);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.series_constraint,2);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.series_nest,1);
    }
}
