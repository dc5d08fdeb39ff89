/*
 * Finds the tab views through mapBindings, which fills a three-slot array, and passes slots 1 and
 * 2 to the base class. Slot 0, read as a NestedScrollView, is only used to clear its tag.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import jp.velsalor.kachimainewsweb.R;

public final class DayArticleListTabBinding extends  DayArticleListTabBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.day_article_list_tab_liner, 1);
        sViewsWithIds.put(R.id.day_article_list_tab_more_button, 2);
    }
    // dirty flag
    public long mDirtyFlags = -1;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public DayArticleListTabBinding(View root) {
        // Slot 1 is day_article_list_tab_liner and slot 2 is the more button; slot 0 is left out
        // of sViewsWithIds and is taken as the root.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }
    private DayArticleListTabBinding(View root, Object[] bindings) {
        super(null, root, (LinearLayout) bindings[1], (Button) bindings[2]);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 1, so a rebind is pending until executeBindings resets
        // the flag to 0.
        invalidateAll();
    }
}
