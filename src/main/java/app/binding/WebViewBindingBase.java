/*
 * Holds the views of a web-view screen: a back cover view, a ConstraintLayout, the WebView, a
 * close frame, a progress bar and a title text, all set once in the constructor. No variables are
 * bound and no fields observed, so setVariable and onFieldChange always return false.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final View backCover;
    public final ConstraintLayout layout;
    public final WebView webView;
    public final FrameLayout closeFrame;
    public final ProgressBar progressBar;
    public final TextView titleText;
    // The header bar (web_view_top); the mapper does not pass it, so it is looked up by id.
    public final View webViewHeader;


    public WebViewBindingBase(
        DataBindingComponent component,
        View root,
        View backCover,
        ConstraintLayout layout,
        WebView webView,
        FrameLayout closeFrame,
        ProgressBar progressBar,
        TextView titleText
    ) {
        // Zero observable fields; the rest of the constructor only stores references.
        super(component, root, 0);
        this.backCover = backCover;
        this.layout = layout;
        this.webView = webView;
        this.closeFrame = closeFrame;
        this.progressBar = progressBar;
        this.titleText = titleText;
        // findViewById searches root and its descendants and returns null when no view has this
        // id, so webViewHeader can be null.
        this.webViewHeader = root.findViewById(jp.velsalor.kachimainewsweb.R.id.web_view_top);
    }

}
