/*
 * Abstract data-binding holder for ten views of a screen with an app bar, toolbar and bottom
 * navigation, fixed in public final fields, with no binding variables and no observed fields.
 */
package app.binding;

import android.view.View;

/**
 * Views of activity_main; the arguments come in MainActivityBinding's order.
 */
public abstract class MainBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Rejects every variable id by returning false.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Reports no change; super is given zero observable fields.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.ImageView homeHeader;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final com.google.android.material.bottomnavigation.BottomNavigationView navView;
    public final android.widget.FrameLayout menuButton;
    public final android.widget.FrameLayout reloadButtonFrame;
    public final android.widget.FrameLayout searchButton;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView pageTitle;
    /**
     * Typed as plain View, so any view class in the layout fits this argument.
     */
    public final View pageHeader;

    /**
     * Each argument goes to the same-named field. menuButton, reloadButtonFrame and searchButton
     * are all FrameLayout, so any two can be swapped without a compile error and the wrong frame
     * gets bound; call sites must follow this order exactly.
     */
    public MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , com.google.android.material.appbar.AppBarLayout appBar
            , android.widget.ImageView homeHeader
            , androidx.constraintlayout.widget.ConstraintLayout container
            , com.google.android.material.bottomnavigation.BottomNavigationView navView
            , android.widget.FrameLayout menuButton
            , android.widget.FrameLayout reloadButtonFrame
            , android.widget.FrameLayout searchButton
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView pageTitle
            , View pageHeader
    ) {
        super(bindingComponent, root, 0);
        this.appBar = appBar;
        this.homeHeader = homeHeader;
        this.container = container;
        this.navView = navView;
        this.menuButton = menuButton;
        this.reloadButtonFrame = reloadButtonFrame;
        this.searchButton = searchButton;
        this.toolbar = toolbar;
        this.pageTitle = pageTitle;
        this.pageHeader = pageHeader;
    }
}
