package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class OptionMenuWithIconsBinding extends OptionMenuWithIconsBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.option_menu_top, 1);
        viewIds.put(R.id.option_title, 2);
        viewIds.put(R.id.option_close_frame, 3);
        viewIds.put(R.id.option_close, 4);
        viewIds.put(R.id.toolbar_under_line, 5);
        viewIds.put(R.id.option_menu_scroll, 6);
        viewIds.put(R.id.push_push, 7);
        viewIds.put(R.id.push_push_icon, 8);
        viewIds.put(R.id.push_genre, 9);
        viewIds.put(R.id.push_main_frame, 10);
        viewIds.put(R.id.push_main, 11);
        viewIds.put(R.id.push_main_text, 12);
        viewIds.put(R.id.push_main_ya_icon, 13);
        viewIds.put(R.id.push_gogai_frame, 14);
        viewIds.put(R.id.push_gogai, 15);
        viewIds.put(R.id.push_gogai_text, 16);
        viewIds.put(R.id.push_gogai_ya_icon, 17);
        viewIds.put(R.id.push_baseball, 18);
        viewIds.put(R.id.push_baseball_ya_icon, 19);
        viewIds.put(R.id.push_condolence, 20);
        viewIds.put(R.id.push_condolence_ya_icon, 21);
        viewIds.put(R.id.push_paper, 22);
        viewIds.put(R.id.push_paper_ya_icon, 23);
        viewIds.put(R.id.push_weather, 24);
        viewIds.put(R.id.push_weather_ya_icon, 25);
        viewIds.put(R.id.push_info, 26);
        viewIds.put(R.id.push_info_ya_icon, 27);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets it to 1.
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
        requestRebind();
    }

    /**
     * The arguments go to the base in the same order. Two ConstraintLayouts and six TextViews
     * share types, so a misordered call still compiles.
     */
    public OptionMenuWithIconsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout menuFrame,
            ConstraintLayout menuLayout, TextView firstText, TextView secondText, ConstraintLayout firstRowLayout,
            TextView thirdText, ConstraintLayout secondRowLayout, TextView fourthText, TextView fifthText,
            TextView sixthText) {
        super(bindingComponent, root, menuFrame, menuLayout, firstText, secondText, firstRowLayout, thirdText,
                secondRowLayout, fourthText, fifthText, sixthText);
    }
}
