/*
 * Abstract data-binding holder for nine views of a login form, fixed in public final fields at
 * construction, with no binding variables and no observed fields.
 */
package app.binding;

import android.view.View;

/**
 * Views of activity_login_form; the arguments come in LoginBinding2's order.
 */
public abstract class LoginBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Returns false for every variable id, so nothing can be set through data binding.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Never signals a change, matching the 0 field count given to super.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final android.widget.TextView forgetPassText;
    public final android.widget.Button loginButton;
    public final android.widget.FrameLayout backButton;
    public final androidx.constraintlayout.widget.ConstraintLayout loginContainer;
    public final com.google.android.material.textfield.TextInputEditText loginId;
    public final android.widget.TextView loginNgText;
    public final com.google.android.material.textfield.TextInputEditText loginPass;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.CheckBox rememberCheck;

    /**
     * Stores each argument in the field of the same name. loginId and loginPass are both
     * TextInputEditText, and forgetPassText and loginNgText are both TextView, so swapping either
     * pair compiles but binds the wrong view; keep this order at call sites.
     */
    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , android.widget.TextView forgetPassText
            , android.widget.Button loginButton
            , android.widget.FrameLayout backButton
            , androidx.constraintlayout.widget.ConstraintLayout loginContainer
            , com.google.android.material.textfield.TextInputEditText loginId
            , android.widget.TextView loginNgText
            , com.google.android.material.textfield.TextInputEditText loginPass
            , android.widget.ProgressBar loadingView
            , android.widget.CheckBox rememberCheck
    ) {
        super(bindingComponent, root, 0);
        this.forgetPassText = forgetPassText;
        this.loginButton = loginButton;
        this.backButton = backButton;
        this.loginContainer = loginContainer;
        this.loginId = loginId;
        this.loginNgText = loginNgText;
        this.loginPass = loginPass;
        this.loadingView = loadingView;
        this.rememberCheck = rememberCheck;
    }
}
