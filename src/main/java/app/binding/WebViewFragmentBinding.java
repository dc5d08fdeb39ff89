package app.binding;

import jp.velsalor.kachimainewsweb.R;

public final class WebViewFragmentBinding extends WebViewBaseBinding {

    public static final android.util.SparseIntArray viewIds;
    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.web_view, 1);
        viewIds.put(R.id.back_cover, 2);
    }
    // resets the dirty flags
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // reports whether any dirty flag is set
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // marks the binding dirty
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
public WebViewFragmentBinding(android.view.View root) {
	// The count 3 is one more than the highest index in viewIds (2). Slot 0 becomes the root
	// field.
	this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, viewIds));
}
private WebViewFragmentBinding(android.view.View root, Object[] bindings) {
    super(null, root
        , ((android.view.View) bindings[2])
        , ((android.webkit.WebView) bindings[1])
        , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]));
    // this.root is the ConstraintLayout field filled from slot 0, not the root parameter that goes
    // to setRootTag.
    this.webViewContainer.setTag(null);
    setRootTag(root);
	invalidateAll();
}
    // dirty flag
    public  long dirtyFlags = -1;
}
