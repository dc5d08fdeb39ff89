/*
 * Holds the views of the featured series tab: a RecyclerView news list, a "more" button, a
 * progress bar, a ConstraintLayout and a SwipeRefreshLayout. inflate builds an instance from the
 * fragment_featured_series_tab layout through ViewDataBinding.inflateInternal with
 * DataBindingUtil's default component. No variables are bound and no fields observed, so
 * setVariable and onFieldChange always return false.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeriesBindingBase extends ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * With attachToRoot false the inflated view is not added to root, and root only supplies
     * layout parameters, as with LayoutInflater.
     */
    public static SeriesBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, jp.velsalor.kachimainewsweb.R.layout.fragment_featured_series_tab, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Set to 0 in the static block when the class loads.
     */
    public static final int sDefaultValue;

    public final RecyclerView newsList;
    public final Button moreButton;
    public final ProgressBar progressBar;
    public final ConstraintLayout seriesLayout;
    public final SwipeRefreshLayout swipeRefresh;


    public SeriesBindingBase(
        DataBindingComponent component,
        View root,
        RecyclerView newsList,
        Button moreButton,
        ProgressBar progressBar,
        ConstraintLayout seriesLayout,
        SwipeRefreshLayout swipeRefresh
    ) {
        // Zero observable fields, matching onFieldChange.
        super(component, root, 0);
        this.newsList = newsList;
        this.moreButton = moreButton;
        this.progressBar = progressBar;
        this.seriesLayout = seriesLayout;
        this.swipeRefresh = swipeRefresh;
    }

    static {
        sDefaultValue = 0;
    }
}
