package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the webLayout's views in final fields, set once in the constructor. WebViewBinding passes
 * null for component. Any view may be null if its caller passes null.
 */
public abstract class WebViewBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final View backCover;
    public final ConstraintLayout webLayout;
    public final WebView webView;
    public final FrameLayout webViewCloseFrame;
    public final ProgressBar webViewProgressBar;
    public final TextView titleText;


    public WebViewBindingBase(
        DataBindingComponent component,
        View root,
        View backCover,
        ConstraintLayout webLayout,
        WebView webView,
        FrameLayout webViewCloseFrame,
        ProgressBar webViewProgressBar,
        TextView titleText
    ) {
        super(component, root, 0);
        this.backCover = backCover;
        this.webLayout = webLayout;
        this.webView = webView;
        this.webViewCloseFrame = webViewCloseFrame;
        this.webViewProgressBar = webViewProgressBar;
        this.titleText = titleText;
    }

}
