/*
 * Abstract binding for the featured latest tab layout, exposing its constraint root, list,
 * pull-to-refresh container and two progress bars as final fields set once in the constructor.
 * inflateFragment inflates fragment_featured_latest_tab without attaching it to the container and
 * casts the library's binding to this type. Variables and observed fields are not supported, so
 * both hooks return false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.velsalor.kachimainewsweb.R;

public abstract class FeaturedLatestTabBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBarTop;
    public final ProgressBar progressBarBottom;
    public final SwipeRefreshLayout refreshLayout;

    public FeaturedLatestTabBaseBinding(View view, ProgressBar progressJump, ProgressBar progressMore, ConstraintLayout latestConstraint,
                                        RecyclerView latestList, SwipeRefreshLayout refresh, androidx.databinding.DataBindingComponent dataBindingComponent) {
        // The component argument comes last in this constructor but is handed to ViewDataBinding
        // first, with zero observed fields.
        super(dataBindingComponent, view, 0);
        rootLayout = latestConstraint;
        recyclerView = latestList;
        progressBarTop = progressJump;
        progressBarBottom = progressMore;
        refreshLayout = refresh;
    }

    public static FeaturedLatestTabBaseBinding inflateFragment(LayoutInflater inflater, ViewGroup container) {
        // Reading the mapper makes sure the binding utility class is initialised.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // With attachToRoot false, the caller must add the root to a parent itself; the cast
        // throws if the layout is bound to some other binding class.
        return (FeaturedLatestTabBaseBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_featured_latest_tab, container, false, null);
    }
}
