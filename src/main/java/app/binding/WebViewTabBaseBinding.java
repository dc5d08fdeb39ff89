/*
 * Holds the views of fragment_tab_web_view: a constraint layout, a swipe-refresh container, a
 * NestedWebView from the app package and a progress bar. inflate asks DataBindingUtil to build the
 * binding for that layout, and the constructor stores each view in a final field.
 */
package app.binding;

public abstract class WebViewTabBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Returns false for any id, so this binding takes no variables; onFieldChange likewise reports
     * no change.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public static WebViewTabBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_tab_web_view, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final jp.velsalor.kachimainewsweb.app.NestedWebView tabWebView;
    public final android.widget.ProgressBar webViewProgressBar;
    public WebViewTabBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,jp.velsalor.kachimainewsweb.app.NestedWebView tabWebView,
    android.widget.ProgressBar webViewProgressBar) {
        // The 0 reserves no local field observer slots.
        super(bindingComponent, root, 0);
        this.constraintLayout = constraintLayout;
        this.swipeRefresh = swipeRefresh;
        this.tabWebView = tabWebView;
        this.webViewProgressBar = webViewProgressBar;
    }
}
