/*
 * Opens WebViewActivity from an EditorListFragment when a view is clicked, passing a URL and a
 * title read from a map. Mode 0 reads the "url" and "name" entries, and every other mode reads
 * "url2" and "name2", so one listener class serves two links per item.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import jp.velsalor.kachimainewsweb.WebViewActivity;
import jp.velsalor.kachimainewsweb.ui.home.EditorListFragment;

public final class EditorLinkClickListener implements View.OnClickListener {

    public final int mode;

    public final Map params;

    public final EditorListFragment fragment;

    /**
     * Holds the fragment that launches the activity, the map of link data and the mode that picks
     * which pair of keys is read.
     */
    public EditorLinkClickListener(EditorListFragment editorListFragment, Map map, int mode) {
        this.mode = mode;
        fragment = editorListFragment;
        params = map;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EditorListFragment editorListFragment = this.fragment;
                Intent intent = new Intent(this.fragment.requireContext(), WebViewActivity.class);
                // String.valueOf turns a missing map entry into the text "null" instead of
                // throwing, so the extra is never null.
                intent.putExtra("URL", String.valueOf(this.params.get("url")));
                intent.putExtra("TITLE", String.valueOf(this.params.get("name")));
                editorListFragment.startActivity(intent);
                return;
            // Any mode other than 0, such as 1, takes this branch.
            default:
                EditorListFragment editorListFragment2 = this.fragment;
                Intent intent2 = new Intent(this.fragment.requireContext(), WebViewActivity.class);
                intent2.putExtra("URL", String.valueOf(this.params.get("url2")));
                intent2.putExtra("TITLE", String.valueOf(this.params.get("name2")));
                editorListFragment2.startActivity(intent2);
                return;
        }
    }
}
