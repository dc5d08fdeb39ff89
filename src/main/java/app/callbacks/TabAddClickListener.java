/*
 * Click listener for AddCategoryMiddleActivity rows that opens TabAddWebViewActivity for the item
 * at a fixed position and routes its result through the given launcher. Mode 0 sends ALREADY_CHECK
 * true, and every other mode sends false. The URL, tab type and title extras come from the row
 * map's url, tabType and title keys.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import androidx.activity.result.ActivityResultLauncher;
import jp.velsalor.kachimainewsweb.AddCategoryMiddleActivity;
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity;

public final class TabAddClickListener implements View.OnClickListener {
    public final ActivityResultLauncher<Intent> callback;
    public final AddCategoryMiddleActivity activity;
    public final ArrayList items;
    /**
     * The item is looked up in items at click time, so the list must still hold at least position
     * + 1 elements then; for position 3 and a list shortened to 3 entries, get throws
     * IndexOutOfBoundsException.
     */
    public final int position;
    public final int mode;

    public TabAddClickListener(AddCategoryMiddleActivity activity, ActivityResultLauncher<Intent> callback, ArrayList items, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = AddCategoryMiddleActivity.INITIAL_INDEX;
                Intent intent = new Intent(this.activity, TabAddWebViewActivity.class);
                // Each value is cast to String, so a non-string under these keys throws
                // ClassCastException, while a missing key passes null as the extra.
                intent.putExtra("URL", (String) ((Map) this.items.get(this.position)).get("url"));
                intent.putExtra("TAB_TYPE", (String) ((Map) this.items.get(this.position)).get("tabType"));
                intent.putExtra("TITLE", (String) ((Map) this.items.get(this.position)).get("title"));
                intent.putExtra("ALREADY_CHECK", true);
                callback.launch(intent);
                return;
            }
            default: {
                int j = AddCategoryMiddleActivity.INITIAL_INDEX;
                Intent intent = new Intent(this.activity, TabAddWebViewActivity.class);
                intent.putExtra("URL", (String) ((Map) this.items.get(this.position)).get("url"));
                intent.putExtra("TAB_TYPE", (String) ((Map) this.items.get(this.position)).get("tabType"));
                intent.putExtra("TITLE", (String) ((Map) this.items.get(this.position)).get("title"));
                intent.putExtra("ALREADY_CHECK", false);
                callback.launch(intent);
            }
        }
    }
}
