/*
 * Abstract binding for a pull-to-refresh web view screen. It stores a back view, the refresh
 * layout, a constraint layout, the WebView, two frames, a progress bar and a title text view in
 * final fields assigned once by the constructor. It supports no variables and observes no fields,
 * so both hooks return false.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeWebViewBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final View rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout contentLayout;
    public final WebView webView;
    public final FrameLayout frameFirst;
    public final ProgressBar progressBar;
    public final FrameLayout frameSecond;
    public final TextView titleView;

    /**
     * Parameters line up with the fields by position: addFrame becomes frameFirst and closeFrame
     * becomes frameSecond.
     */
    public SwipeWebViewBaseBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, View backView, SwipeRefreshLayout refresh,
                                   ConstraintLayout backLayout, WebView webView, FrameLayout addFrame, ProgressBar progressBar,
                                   FrameLayout closeFrame, TextView titleText) {
        super(dataBindingComponent, root, 0);
        rootView = backView;
        refreshLayout = refresh;
        contentLayout = backLayout;
        // The this qualifier is needed because the parameter shares the field's name.
        this.webView = webView;
        frameFirst = addFrame;
        this.progressBar = progressBar;
        frameSecond = closeFrame;
        titleView = titleText;
    }
}
