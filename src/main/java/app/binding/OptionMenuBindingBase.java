/*
 * Holds the views of a settings menu in final fields: a FrameLayout, a ConstraintLayout, eleven
 * SwitchMaterial toggles and four TextViews. The constructor's parameters run in field order, and
 * each is stored as received, so a subclass reads the views through these fields once it has
 * located them. It passes 0 observed fields to ViewDataBinding and reports no variables and no
 * field changes.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class OptionMenuBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * No variable ids exist for this layout, so setVariable reports each one as unknown.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Nothing is registered for observation, so no field change can mark the binding dirty.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final FrameLayout menuFrame;

    public final ConstraintLayout menuLayout;

    public final SwitchMaterial pushPushSwitch;

    public final SwitchMaterial pushMainSwitch;

    public final SwitchMaterial pushGogaiSwitch;

    public final SwitchMaterial pushBaseballSwitch;

    /**
     * The text views sit among the switches: genre, weather, info and vibrate each have one,
     * matching their place in the constructor.
     */
    public final TextView pushGenreText;

    public final SwitchMaterial pushCondolenceSwitch;

    public final SwitchMaterial pushPaperSwitch;

    public final TextView pushWeatherText;

    public final SwitchMaterial pushWeatherSwitch;

    public final SwitchMaterial pushInfoSwitch;

    public final TextView pushInfoText;

    public final SwitchMaterial pushSoundSwitch;

    public final TextView pushVibrateText;

    public final SwitchMaterial pushVibrateSwitch;

    public final SwitchMaterial pushLedSwitch;

    public OptionMenuBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , FrameLayout menuFrame
            , ConstraintLayout menuLayout
            , SwitchMaterial pushPushSwitch
            , SwitchMaterial pushMainSwitch
            , SwitchMaterial pushGogaiSwitch
            , SwitchMaterial pushBaseballSwitch
            , TextView pushGenreText
            , SwitchMaterial pushCondolenceSwitch
            , SwitchMaterial pushPaperSwitch
            , TextView pushWeatherText
            , SwitchMaterial pushWeatherSwitch
            , SwitchMaterial pushInfoSwitch
            , TextView pushInfoText
            , SwitchMaterial pushSoundSwitch
            , TextView pushVibrateText
            , SwitchMaterial pushVibrateSwitch
            , SwitchMaterial pushLedSwitch
    ) {
        // 0 local observable fields, the count that onFieldChange relies on.
        super(bindingComponent, root, 0);
        // The assignments follow the parameter list one to one; all fields are final, so they
        // cannot be reassigned after construction.
        this.menuFrame = menuFrame;
        this.menuLayout = menuLayout;
        this.pushPushSwitch = pushPushSwitch;
        this.pushMainSwitch = pushMainSwitch;
        this.pushGogaiSwitch = pushGogaiSwitch;
        this.pushBaseballSwitch = pushBaseballSwitch;
        this.pushGenreText = pushGenreText;
        this.pushCondolenceSwitch = pushCondolenceSwitch;
        this.pushPaperSwitch = pushPaperSwitch;
        this.pushWeatherText = pushWeatherText;
        this.pushWeatherSwitch = pushWeatherSwitch;
        this.pushInfoSwitch = pushInfoSwitch;
        this.pushInfoText = pushInfoText;
        this.pushSoundSwitch = pushSoundSwitch;
        this.pushVibrateText = pushVibrateText;
        this.pushVibrateSwitch = pushVibrateSwitch;
        this.pushLedSwitch = pushLedSwitch;
    }
}
