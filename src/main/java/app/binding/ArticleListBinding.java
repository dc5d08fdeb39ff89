/*
 * Binds the article list layout. The public constructor has mapBindings collect the views into a
 * five-slot array, and the private one casts the slots for the base class, tags the root and marks
 * the binding dirty.
 */
package app.binding;

import jp.velsalor.kachimainewsweb.R;

public final class ArticleListBinding extends ArticleListBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.article_list_constraint, 1);
        sViewsWithIds.put(R.id.article_list, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.progressBar_under, 4);
    }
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
public ArticleListBinding(android.view.View root) {
	// There are five slots: 1 to 4 come from sViewsWithIds, and slot 0 is not listed there and is
	// read below as the SwipeRefreshLayout.
	this(root, mapBindings(null, root, 5, null, sViewsWithIds));
}
private ArticleListBinding(android.view.View root, Object[] bindings) {
    super(root, ((android.widget.ProgressBar) bindings[3])
        , ((android.widget.ProgressBar) bindings[4])
        , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1])
        , ((androidx.recyclerview.widget.RecyclerView) bindings[2])
        , ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0])
        ,null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
	// This runs after the field initializer, so the starting value -1 is replaced by 1, and
	// hasPendingBindings reports true until executeBindings clears it.
	invalidateAll();
}
      // dirty flag
    public  long mDirtyFlags = -1;
}
