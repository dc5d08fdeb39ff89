/*
 * Holds typed references to the views of the fragment_article_list layout: a swipe-refresh
 * container, a constraint layout, a recycler list and two progress bars. A concrete subclass
 * locates the views and passes them to the constructor, which stores each one in a final field.
 * The static inflate method asks DataBindingUtil to inflate that layout and build the binding for
 * it.
 */
package app.binding;

public abstract class ArticleListBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public static ArticleListBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_article_list, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ProgressBar progressBarUnder;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public ArticleListBaseBinding(android.view.View root, android.widget.ProgressBar progressBar,android.widget.ProgressBar progressBarUnder,
    androidx.constraintlayout.widget.ConstraintLayout constraintLayout,androidx.recyclerview.widget.RecyclerView recyclerView,
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.databinding.DataBindingComponent bindingComponent) {
        // The 0 tells ViewDataBinding to reserve no observed local fields, which fits
        // onFieldChange reporting no change for any field.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.constraintLayout = constraintLayout;
        this.progressBar = progressBar;
        this.progressBarUnder = progressBarUnder;
        this.swipeRefresh = swipeRefresh;
    }
}
