package app.binding;

public abstract class DayArticleListTabBaseBinding extends v0.e_2 {
    public final android.widget.LinearLayout tabLinear;
    public final android.widget.Button moreButton;
    /**
     * Only the linear layout and the button are kept; neither is checked for null.
     */
    public DayArticleListTabBaseBinding(v0.b_2 bindingComponent, android.view.View root, android.widget.LinearLayout tabLinear,
    android.widget.Button moreButton) {
        super(bindingComponent, root, 0);
        this.tabLinear = tabLinear;
        this.moreButton = moreButton;
    }
}
