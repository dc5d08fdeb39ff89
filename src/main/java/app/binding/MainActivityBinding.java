/*
 * Binds the main activity layout. mapBindings fills a fifteen-slot array from the fourteen ids in
 * sViewsWithIds plus slot 0. The private constructor passes ten of those slots to MainBinding,
 * clears the container's tag, stores this binding as the root's tag and marks it dirty.
 */
package app.binding;

import jp.velsalor.kachimainewsweb.R;

public final class MainActivityBinding extends MainBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_container, 3);
        sViewsWithIds.put(R.id.app_logo, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.option_button_frame, 6);
        sViewsWithIds.put(R.id.option_gear, 7);
        sViewsWithIds.put(R.id.reload_button_frame, 8);
        sViewsWithIds.put(R.id.reload_button, 9);
        sViewsWithIds.put(R.id.search_button_frame, 10);
        sViewsWithIds.put(R.id.search_button, 11);
        sViewsWithIds.put(R.id.toolbar_under_line, 12);
        sViewsWithIds.put(R.id.nav_host_fragment, 13);
        sViewsWithIds.put(R.id.nav_view, 14);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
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
    public MainActivityBinding(android.view.View root) {
        // The count 15 must be one more than the largest slot number, which is 14 for nav_view, so
        // that every mapped view has a place in the array.
        this(root, mapBindings(null, root, 15, null, sViewsWithIds));
    }
    private MainActivityBinding(android.view.View root, Object[] bindings) {
        // Arguments follow MainBinding's parameter order: app bar (1), logo (4), the
        // ConstraintLayout in slot 0, bottom navigation (14), the option, reload and search frames
        // (6, 8, 10), toolbar (2), toolbar title (5) and the under-line view (12). The three
        // FrameLayout slots share a type, so mixing them up would still compile.
        super(null, root
            , ((com.google.android.material.appbar.AppBarLayout) bindings[1])
            , ((android.widget.ImageView) bindings[4])
            , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0])
            , ((com.google.android.material.bottomnavigation.BottomNavigationView) bindings[14])
            , ((android.widget.FrameLayout) bindings[6])
            , ((android.widget.FrameLayout) bindings[8])
            , ((android.widget.FrameLayout) bindings[10])
            , ((androidx.appcompat.widget.Toolbar) bindings[2])
            , ((android.widget.TextView) bindings[5])
            , ((android.view.View) bindings[12]));
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
