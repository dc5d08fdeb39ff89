/*
 * Button listener for EditorListActivity: mode 0 saves and then finishes the activity, and every
 * other mode finishes it without saving.
 */
package app.callbacks;

import android.view.View;

import jp.velsalor.kachimainewsweb.EditorListActivity;

public final class EditorListClickListener implements View.OnClickListener {
    /**
     * Kept so the click can end this specific activity; the listener holds a strong reference to
     * it for as long as the view holds the listener.
     */
    public final EditorListActivity activity;
    public final int mode;

    public EditorListClickListener(EditorListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = EditorListActivity.DEFAULT_FLAG;
                activity.saveAndFinish();
                return;
            }
            default: {
                int j = EditorListActivity.DEFAULT_FLAG;
                activity.finish();
            }
        }
    }
}
