/*
 * Abstract data-binding holder for ten views of one layout, fixed in public final fields at
 * construction, with no binding variables and no observed fields.
 */
package app.binding;

import android.view.View;

/**
 * Rows of option_push_notification; the arguments come in OptionMenuWithIconsBinding's order (close frame, layout, baseball, condolence, gogai frame, info, main frame, paper, push, weather); the channel rows are named by OptionClickListener's positions (2 main, 3 gogai, 4 baseball, 5 condolence, 0 paper, 1 weather).
 */
public abstract class OptionMenuWithIconsBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * Returns false, so no variable can be set through data binding.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Signals no change, matching the zero observable-field count passed to super.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final android.widget.FrameLayout NotificationChack;
    public final androidx.constraintlayout.widget.ConstraintLayout optionContainer;
    public final android.widget.TextView channelSettings4;
    public final android.widget.TextView channelSettings5;
    /**
     * channelSettings2 and channelSettings3 are ConstraintLayouts while 0, 1, 4 and 5 are
     * TextViews, so code treating the numbered rows alike can only rely on View.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout channelSettings3;
    public final android.widget.TextView NotificationHelp;
    public final androidx.constraintlayout.widget.ConstraintLayout channelSettings2;
    public final android.widget.TextView channelSettings0;
    public final android.widget.TextView NotificationChannelRowComplexSettings;
    public final android.widget.TextView channelSettings1;

    /**
     * Each argument is stored in the same-named field. Six arguments are TextView and three are
     * ConstraintLayout, so swapping two of one type, e.g. channelSettings0 and channelSettings1,
     * compiles yet binds the wrong view; keep this order at call sites.
     */
    public OptionMenuWithIconsBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , android.widget.FrameLayout NotificationChack
            , androidx.constraintlayout.widget.ConstraintLayout optionContainer
            , android.widget.TextView channelSettings4
            , android.widget.TextView channelSettings5
            , androidx.constraintlayout.widget.ConstraintLayout channelSettings3
            , android.widget.TextView NotificationHelp
            , androidx.constraintlayout.widget.ConstraintLayout channelSettings2
            , android.widget.TextView channelSettings0
            , android.widget.TextView NotificationChannelRowComplexSettings
            , android.widget.TextView channelSettings1
    ) {
        super(bindingComponent, root, 0);
        this.NotificationChack = NotificationChack;
        this.optionContainer = optionContainer;
        this.channelSettings4 = channelSettings4;
        this.channelSettings5 = channelSettings5;
        this.channelSettings3 = channelSettings3;
        this.NotificationHelp = NotificationHelp;
        this.channelSettings2 = channelSettings2;
        this.channelSettings0 = channelSettings0;
        this.NotificationChannelRowComplexSettings = NotificationChannelRowComplexSettings;
        this.channelSettings1 = channelSettings1;
    }
}
