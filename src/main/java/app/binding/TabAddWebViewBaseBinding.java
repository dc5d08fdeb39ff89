/*
 * Abstract data-binding holder for nine views of a web view screen with pull-to-refresh, fixed in
 * public final fields, with no binding variables and no observed fields.
 */
package app.binding;

import android.view.View;

/**
 * Views of activity_tab_add_web_view; the arguments come in TabAddWebViewBinding's order.
 */
public abstract class TabAddWebViewBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * No variable id is accepted; every call returns false.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Never reports a change; super gets zero observable fields.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Declared as plain View, so the layout may use any view class for it.
     */
    public final View loadingView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final android.webkit.WebView tabAddWebView;
    public final android.widget.ImageView tabAddWebViewAdd;
    public final android.widget.FrameLayout tabToggleButton;
    public final android.widget.FrameLayout tabAddWebViewCloseFrame;
    public final androidx.constraintlayout.widget.ConstraintLayout tabAddWebViewContainer;
    public final android.widget.TextView tabAddWebViewTitle;
    public final android.widget.ProgressBar webViewProgressBar;

    /**
     * Stores each argument in the same-named field. tabToggleButton and tabAddWebViewCloseFrame
     * are both FrameLayout, so swapping them compiles yet binds each to the other's view; call
     * sites must keep this order.
     */
    public TabAddWebViewBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , View loadingView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            , android.webkit.WebView tabAddWebView
            , android.widget.ImageView tabAddWebViewAdd
            , android.widget.FrameLayout tabToggleButton
            , android.widget.FrameLayout tabAddWebViewCloseFrame
            , androidx.constraintlayout.widget.ConstraintLayout tabAddWebViewContainer
            , android.widget.TextView tabAddWebViewTitle
            , android.widget.ProgressBar webViewProgressBar
    ) {
        super(bindingComponent, root, 0);
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.tabAddWebView = tabAddWebView;
        this.tabAddWebViewAdd = tabAddWebViewAdd;
        this.tabToggleButton = tabToggleButton;
        this.tabAddWebViewCloseFrame = tabAddWebViewCloseFrame;
        this.tabAddWebViewContainer = tabAddWebViewContainer;
        this.tabAddWebViewTitle = tabAddWebViewTitle;
        this.webViewProgressBar = webViewProgressBar;
    }
}
