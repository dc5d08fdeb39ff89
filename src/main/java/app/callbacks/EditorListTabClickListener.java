/*
 * Opens TabAddWebViewActivity for one of two entries stored in the same map, chosen by mode, and
 * launches it through the activity's pickLauncher so the result returns there. Mode 0 reads the
 * url and name keys, and every other mode reads url2 and name2. The extras carry the URL, a fixed
 * TAB_TYPE of 9, the title, and whether NetworkUtils.isAlreadyAdded finds the name among the
 * activity's editorTitles.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import jp.velsalor.kachimainewsweb.EditorListActivity;
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity;
import util.NetworkUtils;

public final class EditorListTabClickListener implements View.OnClickListener {
    public final EditorListActivity activity;
    public final Map tabData;
    public final int mode;

    public EditorListTabClickListener(EditorListActivity activity, Map tabData, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.tabData = tabData;
    }

    @Override
    public final void onClick(View view) {
        EditorListActivity act = this.activity;
        switch (mode) {
            case 0: {
                Intent intent = new Intent(act, TabAddWebViewActivity.class);
                // String.valueOf turns a missing key into the text "null", so an absent url or
                // url2 sends the string "null" as the URL instead of failing here.
                intent.putExtra("URL", String.valueOf(tabData.get("url")));
                intent.putExtra("TAB_TYPE", "9");
                intent.putExtra("TITLE", String.valueOf(tabData.get("name")));
                ArrayList titles = activity.editorTitles;
                intent.putExtra("ALREADY_CHECK", NetworkUtils.isAlreadyAdded(String.valueOf(tabData.get("name")), titles));
                activity.pickLauncher.launch(intent);
                return;
            }
            default: {
                Intent intent2 = new Intent(act, TabAddWebViewActivity.class);
                intent2.putExtra("URL", String.valueOf(tabData.get("url2")));
                intent2.putExtra("TAB_TYPE", "9");
                intent2.putExtra("TITLE", String.valueOf(tabData.get("name2")));
                ArrayList titles = activity.editorTitles;
                intent2.putExtra("ALREADY_CHECK", NetworkUtils.isAlreadyAdded(String.valueOf(tabData.get("name2")), titles));
                activity.pickLauncher.launch(intent2);
            }
        }
    }
}
