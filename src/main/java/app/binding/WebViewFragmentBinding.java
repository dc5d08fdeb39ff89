/*
 * Maps the web page layout into a three-slot array and passes the back cover, web view and root
 * container to WebViewBaseBinding. It then tags the root with this binding and marks it dirty.
 */
package app.binding;

import jp.velsalor.kachimainewsweb.R;

public final class WebViewFragmentBinding extends WebViewBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.back_cover, 2);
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
public WebViewFragmentBinding(android.view.View root) {
	this(root, mapBindings(null, root, 3, null, sViewsWithIds));
}
private WebViewFragmentBinding(android.view.View root, Object[] bindings) {
    // The argument order is the reverse of the slot numbers: back_cover is slot 2, web_view is
    // slot 1 and the container is slot 0.
    super(null, root
        , ((android.view.View) bindings[2])
        , ((android.webkit.WebView) bindings[1])
        , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]));
    // this.root is the inherited ConstraintLayout field, while setRootTag below receives the View
    // parameter of the same name.
    this.root.setTag(null);
    setRootTag(root);
	invalidateAll();
}
    // dirty flag
    public  long mDirtyFlags = -1;
}
