package app.binding;

public abstract class WebViewBaseBinding extends v0.e_2 {

    public final android.view.View backCover;
    public final android.webkit.WebView webView;
    /**
     * Shares the name root with the constructor parameter. Inside the constructor only this.root
     * reaches the field, which holds root123.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public WebViewBaseBinding(v0.b_2 bindingComponent, android.view.View root, android.view.View backCover,
    android.webkit.WebView webView,androidx.constraintlayout.widget.ConstraintLayout root123) {
        super(bindingComponent, root, 0);
        this.backCover = backCover;
        this.webView = webView;
        this.root = root123;
    }
}
