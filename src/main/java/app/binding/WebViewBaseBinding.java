/*
 * Holds a cover view, a WebView and the ConstraintLayout root of a web page layout, each stored
 * once by the constructor.
 */
package app.binding;

public abstract class WebViewBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final android.view.View backCover;
    public final android.webkit.WebView webView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public WebViewBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, android.view.View backCover,
    android.webkit.WebView webView,androidx.constraintlayout.widget.ConstraintLayout root123) {
        super(bindingComponent, root, 0);
        this.backCover = backCover;
        this.webView = webView;
        // Uses root123 because, inside this constructor, root names the View parameter passed to
        // super, not this field.
        this.root = root123;
    }
}
