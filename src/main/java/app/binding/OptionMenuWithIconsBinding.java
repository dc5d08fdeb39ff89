/*
 * Binds a variant of the settings menu whose rows list icon ids where the switch menu lists switch
 * ids. sViewIds assigns slots 1 to 27, sharing the header ids with OptionMenuBinding and adding
 * per-row frame, text and icon ids. The constructor takes ten views already resolved (six texts, a
 * frame and three constraint layouts) and passes them in order to its base constructor. dirtyFlags
 * starts at 0 and changes only through invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class OptionMenuWithIconsBinding extends OptionMenuWithIconsBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slots 1 to 7 and 9 use the same ids as in OptionMenuBinding; slot 8 is an icon here but
        // a switch there.
        sViewIds.put(R.id.option_menu_top, 1);
        sViewIds.put(R.id.option_title, 2);
        sViewIds.put(R.id.option_close_frame, 3);
        sViewIds.put(R.id.option_close, 4);
        sViewIds.put(R.id.toolbar_under_line, 5);
        sViewIds.put(R.id.option_menu_scroll, 6);
        sViewIds.put(R.id.push_push, 7);
        sViewIds.put(R.id.push_push_icon, 8);
        sViewIds.put(R.id.push_genre, 9);
        // push_main and push_gogai each get a frame, the row, a text and an icon (slots 10 to 13
        // and 14 to 17); the rows after them take two slots each, the row followed by its icon.
        sViewIds.put(R.id.push_main_frame, 10);
        sViewIds.put(R.id.push_main, 11);
        sViewIds.put(R.id.push_main_text, 12);
        sViewIds.put(R.id.push_main_ya_icon, 13);
        sViewIds.put(R.id.push_gogai_frame, 14);
        sViewIds.put(R.id.push_gogai, 15);
        sViewIds.put(R.id.push_gogai_text, 16);
        sViewIds.put(R.id.push_gogai_ya_icon, 17);
        sViewIds.put(R.id.push_baseball, 18);
        sViewIds.put(R.id.push_baseball_ya_icon, 19);
        sViewIds.put(R.id.push_condolence, 20);
        sViewIds.put(R.id.push_condolence_ya_icon, 21);
        sViewIds.put(R.id.push_paper, 22);
        sViewIds.put(R.id.push_paper_ya_icon, 23);
        sViewIds.put(R.id.push_weather, 24);
        sViewIds.put(R.id.push_weather_ya_icon, 25);
        sViewIds.put(R.id.push_info, 26);
        sViewIds.put(R.id.push_info_ya_icon, 27);
    }

    /**
     * Defaults to 0, and the constructor never raises it, so no binding is pending until
     * invalidateAll runs.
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
        // Schedules executeBindings, which sets the flag back to 0.
        requestRebind();
    }

    /**
     * The argument order must match the base constructor; texts and the two ConstraintLayout rows
     * alternate, so a misplaced TextView would compile and bind the wrong view.
     */
    public OptionMenuWithIconsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout menuFrame,
            ConstraintLayout menuLayout, TextView firstText, TextView secondText, ConstraintLayout firstRowLayout,
            TextView thirdText, ConstraintLayout secondRowLayout, TextView fourthText, TextView fifthText,
            TextView sixthText) {
        super(bindingComponent, root, menuFrame, menuLayout, firstText, secondText, firstRowLayout, thirdText,
                secondRowLayout, fourthText, fifthText, sixthText);
    }
}
