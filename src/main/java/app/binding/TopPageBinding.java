/*
 * Holds typed references to 44 views of the fragment_top layout as final fields: five recycler
 * lists, a ViewPager2, ten text views, four images, four buttons, five frames, four constraint and
 * three linear layouts, two plain views, a progress bar, a swipe-refresh container and four nested
 * SimpleLineBinding objects. A concrete subclass must supply all of them through one positional
 * constructor. It must also implement executeBindings, hasPendingBindings and invalidateAll, which
 * ViewDataBinding declares abstract. inflate asks DataBindingUtil to build the binding for
 * fragment_top.
 */
package app.binding;

public abstract class TopPageBinding    extends androidx.databinding.ViewDataBinding {
    /**
     * Returns false for any variable id, so setting a layout variable on this binding has no
     * effect.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Reports no change for any of the four observed field slots reserved below, so a field change
     * does not schedule a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * The result type is inferred from the declared return type, and the layout id decides which
     * concrete binding DataBindingUtil creates.
     */
    public static TopPageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_top, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The fields are listed in the same order as the constructor parameters, and each one is
     * assigned exactly once there.
     */
    public final android.view.View headerView;
    public final androidx.recyclerview.widget.RecyclerView recyclerMain;
    public final androidx.viewpager2.widget.ViewPager2 pager;
    public final android.widget.FrameLayout frameA;
    public final android.widget.FrameLayout frameB;
    public final android.widget.ImageView imageTop;
    public final android.widget.TextView titleTop;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintTop;
    public final android.widget.TextView textTop;
    public final android.widget.ImageView imageSecond;
    public final android.widget.TextView textSecond;
    public final android.widget.TextView textThird;
    /**
     * This is a nested binding, not a View; code that needs the included view itself calls its
     * getRoot().
     */
    public final SimpleLineBinding sectionOne;
    public final android.widget.LinearLayout linearTop;
    public final androidx.recyclerview.widget.RecyclerView recyclerSecond;
    public final androidx.recyclerview.widget.RecyclerView recyclerThird;
    public final android.widget.Button buttonTop;
    public final SimpleLineBinding sectionTwo;
    public final android.view.View dividerView;
    public final android.widget.ImageView imageBottom;
    public final android.widget.TextView textBottom;
    public final android.widget.TextView textBottomTwo;
    public final android.widget.FrameLayout frameBottom;
    /**
     * This is the only ProgressBar here; frameProgress below is a separate FrameLayout.
     */
    public final android.widget.ProgressBar progressBar;
    public final android.widget.FrameLayout frameProgress;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    /**
     * textHeader and textFooter are TextViews, unlike headerView above, which is typed only as
     * View.
     */
    public final android.widget.TextView textHeader;
    public final android.widget.TextView textFooter;
    public final androidx.recyclerview.widget.RecyclerView recyclerFourth;
    public final android.widget.Button buttonSecond;
    public final SimpleLineBinding sectionThree;
    public final androidx.recyclerview.widget.RecyclerView recyclerFifth;
    public final android.widget.Button buttonThird;
    /**
     * sectionOne to sectionFour are all SimpleLineBinding, so the constructor cannot tell them
     * apart by type; their position in the argument list decides which is which.
     */
    public final SimpleLineBinding sectionFour;
    public final android.widget.LinearLayout linearSecond;
    public final android.widget.LinearLayout linearThird;
    public final android.widget.Button buttonFourth;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintSecond;
    public final android.widget.FrameLayout frameSecond;
    public final android.widget.TextView textSecondTwo;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintThird;
    public final android.widget.TextView textFourth;
    public final android.widget.ImageView imageFourth;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintFourth;
    /**
     * Takes 46 arguments by position: the component, the root, and then the 44 views in field
     * order. Neighbouring parameters often share a type, for example frameA and frameB or
     * recyclerSecond and recyclerThird, so a swapped pair compiles and binds the wrong view.
     */
    public TopPageBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, android.view.View headerView,
    androidx.recyclerview.widget.RecyclerView recyclerMain,androidx.viewpager2.widget.ViewPager2 pager,android.widget.FrameLayout frameA,
    android.widget.FrameLayout frameB,android.widget.ImageView imageTop,android.widget.TextView titleTop,
    androidx.constraintlayout.widget.ConstraintLayout constraintTop,android.widget.TextView textTop,android.widget.ImageView imageSecond,
    android.widget.TextView textSecond,android.widget.TextView textThird,SimpleLineBinding sectionOne,
    android.widget.LinearLayout linearTop,androidx.recyclerview.widget.RecyclerView recyclerSecond,androidx.recyclerview.widget.RecyclerView recyclerThird,
    android.widget.Button buttonTop,SimpleLineBinding sectionTwo,android.view.View dividerView,
    android.widget.ImageView imageBottom,android.widget.TextView textBottom,android.widget.TextView textBottomTwo,
    android.widget.FrameLayout frameBottom,android.widget.ProgressBar progressBar,android.widget.FrameLayout frameProgress,
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,android.widget.TextView textHeader,android.widget.TextView textFooter,
    androidx.recyclerview.widget.RecyclerView recyclerFourth,android.widget.Button buttonSecond,SimpleLineBinding sectionThree,
    androidx.recyclerview.widget.RecyclerView recyclerFifth,android.widget.Button buttonThird,SimpleLineBinding sectionFour,
    android.widget.LinearLayout linearSecond,android.widget.LinearLayout linearThird,android.widget.Button buttonFourth,
    androidx.constraintlayout.widget.ConstraintLayout constraintSecond,android.widget.FrameLayout frameSecond,android.widget.TextView textSecondTwo,
    androidx.constraintlayout.widget.ConstraintLayout constraintThird,android.widget.TextView textFourth,android.widget.ImageView imageFourth,
    androidx.constraintlayout.widget.ConstraintLayout constraintFourth) {
        // The 4 sizes ViewDataBinding's array of local field observers; onFieldChange above
        // ignores all of them.
        super(bindingComponent, root, 4);
        this.headerView = headerView;
        this.recyclerMain = recyclerMain;
        this.pager = pager;
        this.frameA = frameA;
        this.frameB = frameB;
        this.imageTop = imageTop;
        this.titleTop = titleTop;
        this.constraintTop = constraintTop;
        this.textTop = textTop;
        this.imageSecond = imageSecond;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.sectionOne = sectionOne;
        this.linearTop = linearTop;
        this.recyclerSecond = recyclerSecond;
        this.recyclerThird = recyclerThird;
        this.buttonTop = buttonTop;
        this.sectionTwo = sectionTwo;
        this.dividerView = dividerView;
        this.imageBottom = imageBottom;
        this.textBottom = textBottom;
        this.textBottomTwo = textBottomTwo;
        this.frameBottom = frameBottom;
        this.progressBar = progressBar;
        this.frameProgress = frameProgress;
        this.swipeRefresh = swipeRefresh;
        this.textHeader = textHeader;
        this.textFooter = textFooter;
        this.recyclerFourth = recyclerFourth;
        this.buttonSecond = buttonSecond;
        this.sectionThree = sectionThree;
        this.recyclerFifth = recyclerFifth;
        this.buttonThird = buttonThird;
        this.sectionFour = sectionFour;
        this.linearSecond = linearSecond;
        this.linearThird = linearThird;
        this.buttonFourth = buttonFourth;
        this.constraintSecond = constraintSecond;
        this.frameSecond = frameSecond;
        this.textSecondTwo = textSecondTwo;
        this.constraintThird = constraintThird;
        this.textFourth = textFourth;
        this.imageFourth = imageFourth;
        // This is the last assignment. The body only stores its arguments, so no view is touched
        // or checked for null here.
        this.constraintFourth = constraintFourth;
    }
}
