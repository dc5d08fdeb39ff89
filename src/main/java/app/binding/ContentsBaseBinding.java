/*
 * Abstract data-binding base for a screen with two pagers, a page indicator, a list, two side
 * panels, a progress bar and a pull-to-refresh container, each held as a public final field. A
 * subclass maps the inflated view tree and passes the views into the constructor, which stores
 * them once. inflate asks the binding library to build the binding for the fragment_feature
 * layout. Neither variables nor observed fields are handled, so both hooks return false.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

public abstract class ContentsBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Rejects every variable id, so nothing set through the generic variable API is bound.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Delegates to ViewDataBinding.inflateInternal with the library's default component; the
     * result is whatever binding the library builds for that layout.
     */
    public static ContentsBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_feature, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static final int DEFAULT_VALUE;
    public final View rootView;
    public final CircleIndicator3 indicator;
    public final RecyclerView recyclerView;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final ViewPager2 pagerMain;
    public final ViewPager2 pagerSub;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout refreshLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public ContentsBaseBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, View backView, CircleIndicator3 circleIndicator,
                               RecyclerView contentsLatestList, LinearLayout listLiner, LinearLayout pickupLiner,
                               ViewPager2 viewMain, ViewPager2 viewSub, ProgressBar waitProgress, SwipeRefreshLayout refresh) {
        // The last argument is the count of observed local fields, zero here to match
        // onFieldChange never reacting.
        super(dataBindingComponent, root, 0);
        rootView = backView;
        indicator = circleIndicator;
        recyclerView = contentsLatestList;
        leftPanel = listLiner;
        rightPanel = pickupLiner;
        pagerMain = viewMain;
        pagerSub = viewSub;
        progressBar = waitProgress;
        refreshLayout = refresh;
    }
}
