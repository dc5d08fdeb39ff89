/*
 * Dialog click listener whose behavior depends on the mode fixed at construction. Each of modes 0
 * through 5 copies one static int, from a different activity or client class, into a local and
 * stops, and any other mode does nothing at all.
 */
package app.callbacks;

import android.content.DialogInterface;

import jp.velsalor.kachimainewsweb.TabAddWebViewActivity;
import jp.velsalor.kachimainewsweb.WebViewActivity;
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity;

/**
 * Dialog button listener that does nothing beyond reading a static field of the owning class.
 */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public ActivityDialogListener(int mode) { this.mode = mode; }

    private void handleDialog(DialogInterface d, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No case touches the dialog, the which argument or any activity instance, so a click
        // never dismisses, saves or navigates through this listener.
        switch (mode) {
            case 0: {
                int j = TabAddWebViewActivity.DEFAULT_TAB_FLAG;
                break;
            }
            case 1: {
                int k = TabAddWebViewClient.DEFAULT_STATE;
                break;
            }
            case 2: {
                int h = WebViewActivity.DEFAULT_TYPE;
                break;
            }
            case 3: {
                int g = NewsWebViewClient.DEFAULT_FLAG;
                break;
            }
            case 4: {
                int l = WebViewNewViewerActivity.DEFAULT_INDEX;
                break;
            }
            case 5: {
                int m = WebViewNewViewerClient.DEFAULT_VALUE;
                break;
            }
            default: {
            }
        }
    }
}
