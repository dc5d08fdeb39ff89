/*
 * Keeps a LinearLayout and a SwipeRefreshLayout in final fields; the constructor stores its
 * tabLiner argument as okuyamiTabLiner.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class OkuyamiTabBindingBase extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final LinearLayout okuyamiTabLiner;

    public final SwipeRefreshLayout refreshLayout;

    public OkuyamiTabBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , LinearLayout tabLiner
            , SwipeRefreshLayout refreshLayout
    ) {
        // 0 observed fields are registered, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.okuyamiTabLiner = tabLiner;
        this.refreshLayout = refreshLayout;
    }
    public static final int defaultIndex = 0;

}
