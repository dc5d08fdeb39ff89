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

public abstract class FeaturedLatestTabBaseBinding extends v0.e_2 {

    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBarTop;
    public final ProgressBar progressBarBottom;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * dataBindingComponent comes last here; progressJump becomes progressBarTop and progressMore
     * progressBarBottom, both ProgressBars, so order decides which is which.
     */
    public FeaturedLatestTabBaseBinding(View view, ProgressBar progressJump, ProgressBar progressMore, ConstraintLayout latestConstraint,
                                        RecyclerView latestList, SwipeRefreshLayout refresh, v0.b_2 dataBindingComponent) {
        super(dataBindingComponent, view, 0);
        rootLayout = latestConstraint;
        recyclerView = latestList;
        progressBarTop = progressJump;
        progressBarBottom = progressMore;
        refreshLayout = refresh;
    }

    /**
     * The layout is fixed to fragment_featured_latest_tab; container is passed straight through.
     */
    public static FeaturedLatestTabBaseBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // Reading the mapper makes sure the binding utility class is initialised.
        DataBinderMapperImpl mapper = v0.c_2.a;
        // A result that is not a FeaturedLatestTabBaseBinding throws ClassCastException on this
        // cast.
        return (FeaturedLatestTabBaseBinding) v0.e_2.T(inflater, R.layout.fragment_featured_latest_tab, container, false, null);
    }
}
