/*
 * Holds the linear tab container and the more button of fragment_day_article_list_tab. inflate
 * asks DataBindingUtil to build the binding for that layout, and the constructor stores both views
 * in final fields.
 */
package app.binding;

public abstract class DayArticleListTabBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Returns false for any id, and onFieldChange likewise ignores every change, so nothing here
     * triggers a rebind.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public static DayArticleListTabBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_day_article_list_tab, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public final android.widget.LinearLayout tabLinear;
    public final android.widget.Button moreButton;
    public DayArticleListTabBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, android.widget.LinearLayout tabLinear,
    android.widget.Button moreButton) {
        super(bindingComponent, root, 0);
        this.tabLinear = tabLinear;
        this.moreButton = moreButton;
    }
}
