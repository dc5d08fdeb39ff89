/*
 * Binds a settings menu made of a frame, a constraint layout, a set of SwitchMaterial toggles and
 * several text views. The constructor receives all seventeen views already resolved and passes
 * them in the same order to OptionMenuBindingBase. sViewIds pairs each layout id with a slot from
 * 1 to 32, listing a row's container before its text and switch where the row has them. Rebinding
 * only sets and resets dirtyFlags, since no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import jp.velsalor.kachimainewsweb.R;

public final class OptionMenuBinding extends OptionMenuBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root; slots 1 to 6 cover the header and scroll container, 7
        // to 25 the topic rows, 26 is push_option, and 27 to 32 the sound, vibrate and led rows.
        sViewIds.put(R.id.option_menu_top, 1);
        sViewIds.put(R.id.option_title, 2);
        sViewIds.put(R.id.option_close_frame, 3);
        sViewIds.put(R.id.option_close, 4);
        sViewIds.put(R.id.toolbar_under_line, 5);
        sViewIds.put(R.id.option_menu_scroll, 6);
        // A row id is followed by its switch where the row has one; push_main and push_gogai add a
        // text id in between, and push_genre (9) stands alone.
        sViewIds.put(R.id.push_push, 7);
        sViewIds.put(R.id.push_push_switch, 8);
        sViewIds.put(R.id.push_genre, 9);
        sViewIds.put(R.id.push_main, 10);
        sViewIds.put(R.id.push_main_text, 11);
        sViewIds.put(R.id.push_main_switch, 12);
        sViewIds.put(R.id.push_gogai, 13);
        sViewIds.put(R.id.push_gogai_text, 14);
        sViewIds.put(R.id.push_gogai_switch, 15);
        sViewIds.put(R.id.push_baseball, 16);
        sViewIds.put(R.id.push_baseball_switch, 17);
        sViewIds.put(R.id.push_condolence, 18);
        sViewIds.put(R.id.push_condolence_switch, 19);
        sViewIds.put(R.id.push_paper, 20);
        sViewIds.put(R.id.push_paper_switch, 21);
        sViewIds.put(R.id.push_weather, 22);
        sViewIds.put(R.id.push_weather_switch, 23);
        sViewIds.put(R.id.push_info, 24);
        sViewIds.put(R.id.push_info_switch, 25);
        sViewIds.put(R.id.push_option, 26);
        sViewIds.put(R.id.push_sound, 27);
        sViewIds.put(R.id.push_sound_switch, 28);
        sViewIds.put(R.id.push_vibrate, 29);
        sViewIds.put(R.id.push_vibrate_switch, 30);
        sViewIds.put(R.id.push_led, 31);
        sViewIds.put(R.id.push_led_switch, 32);
    }

    /**
     * Defaults to 0, and the constructor leaves it there, so hasPendingBindings is false until
     * invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    // clears the dirty flags
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // true while changes are pending
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    // marks everything dirty and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    /**
     * The parameter order must match OptionMenuBindingBase exactly; switches and texts are
     * interleaved, so an argument shifted onto another of the same type would compile and bind the
     * wrong view.
     */
    public OptionMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout menuFrame, ConstraintLayout menuLayout,
            SwitchMaterial pushPushSwitch, SwitchMaterial pushMainSwitch, SwitchMaterial pushGogaiSwitch,
            SwitchMaterial pushBaseballSwitch, TextView pushGenreText, SwitchMaterial pushCondolenceSwitch,
            SwitchMaterial pushPaperSwitch, TextView pushWeatherText, SwitchMaterial pushWeatherSwitch,
            SwitchMaterial pushInfoSwitch, TextView pushInfoText, SwitchMaterial pushSoundSwitch,
            TextView pushVibrateText, SwitchMaterial pushVibrateSwitch, SwitchMaterial pushLedSwitch) {
        // Forwards every view unchanged; the base stores each one in its matching final field.
        super(bindingComponent, root, menuFrame, menuLayout, pushPushSwitch, pushMainSwitch, pushGogaiSwitch,
                pushBaseballSwitch, pushGenreText, pushCondolenceSwitch, pushPaperSwitch, pushWeatherText,
                pushWeatherSwitch, pushInfoSwitch, pushInfoText, pushSoundSwitch, pushVibrateText, pushVibrateSwitch,
                pushLedSwitch);
    }
}
