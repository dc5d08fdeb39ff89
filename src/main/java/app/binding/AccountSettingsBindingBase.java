/*
 * Abstract data-binding holder that fixes ten views of one layout in public final fields. It
 * declares no binding variables and observes no fields, so callers use the views directly.
 */
package app.binding;

import android.view.View;

/**
 * Rows of option_account; the arguments come in AccountSettingsBinding's order (billing history, info, mail, password, pay and release rows, logout text, close frame, layout, progress bar).
 */
public abstract class AccountSettingsBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * Returning false means no variable id is accepted, so every setVariable call is ignored.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Never reports a change, which fits the zero observable-field count passed to super.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final android.widget.TableRow logoutButton;
    public final android.widget.TableRow standardPlanButton;
    public final android.widget.TableRow paymentMethodButton;
    public final android.widget.TableRow deleteAccountButton;
    public final android.widget.TableRow paymentSlipButton;
    public final android.widget.TableRow identityVerificationButton;
    public final android.widget.TextView profileButton;
    public final android.widget.FrameLayout premiumPlanButton;
    public final androidx.constraintlayout.widget.ConstraintLayout optionContainer;
    public final android.widget.ProgressBar progressOverlay;

    /**
     * Each argument is stored in the field of the same name. The six TableRow arguments share a
     * type, so swapping two of them still compiles yet binds the wrong rows; call sites must keep
     * this exact order.
     */
    public AccountSettingsBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , android.widget.TableRow logoutButton
            , android.widget.TableRow standardPlanButton
            , android.widget.TableRow paymentMethodButton
            , android.widget.TableRow deleteAccountButton
            , android.widget.TableRow paymentSlipButton
            , android.widget.TableRow identityVerificationButton
            , android.widget.TextView profileButton
            , android.widget.FrameLayout premiumPlanButton
            , androidx.constraintlayout.widget.ConstraintLayout optionContainer
            , android.widget.ProgressBar progressOverlay
    ) {
        // The 0 is the number of observable local fields the base class tracks.
        super(bindingComponent, root, 0);
        this.logoutButton = logoutButton;
        this.standardPlanButton = standardPlanButton;
        this.paymentMethodButton = paymentMethodButton;
        this.deleteAccountButton = deleteAccountButton;
        this.paymentSlipButton = paymentSlipButton;
        this.identityVerificationButton = identityVerificationButton;
        this.profileButton = profileButton;
        this.premiumPlanButton = premiumPlanButton;
        this.optionContainer = optionContainer;
        this.progressOverlay = progressOverlay;
    }
}
