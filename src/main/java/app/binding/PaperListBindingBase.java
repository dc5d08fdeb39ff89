/*
 * Holds a progress view, a RecyclerView, a ProgressBar and a SwipeRefreshLayout, and offers a
 * static inflate that builds the binding straight from the fragment_paper layout. inflate goes
 * through ViewDataBinding.inflateInternal with the default DataBindingComponent, which looks up
 * the binding class the framework has for that layout. The constructor only stores the views and
 * registers no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class PaperListBindingBase extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * attachToRoot follows LayoutInflater: when true the inflated views are added to root, and
     * when false root may still supply layout parameters.
     */
    public static PaperListBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The result is cast to this base type, so the binding class the framework has for
        // fragment_paper must extend it, or the cast fails at run time.
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_paper, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public final View progressView;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final SwipeRefreshLayout refreshLayout;

    public PaperListBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , View progressView
            , RecyclerView recyclerView
            , ProgressBar progressBar
            , SwipeRefreshLayout refreshLayout
    ) {
        // 0 observed fields are registered, matching onFieldChange.
        super(bindingComponent, root, 0);
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
    }
    public static final int defaultIndex = 0;

}
