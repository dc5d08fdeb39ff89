package app.binding;

public abstract class WebViewTabBaseBinding extends v0.e_2 {
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final jp.velsalor.kachimainewsweb.app.NestedWebView tabWebView;
    public final android.widget.ProgressBar webViewProgressBar;
    /**
     * Every reference is stored as given with no null check, so a missing view only shows up as a
     * NullPointerException where a caller uses the field.
     */
    public WebViewTabBaseBinding(v0.b_2 bindingComponent, android.view.View root, androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,jp.velsalor.kachimainewsweb.app.NestedWebView tabWebView,
    android.widget.ProgressBar webViewProgressBar) {
        super(bindingComponent, root, 0);
        this.constraintLayout = constraintLayout;
        this.swipeRefresh = swipeRefresh;
        this.tabWebView = tabWebView;
        this.webViewProgressBar = webViewProgressBar;
    }
}
