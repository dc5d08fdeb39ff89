/*
 * Dialog listener for WebViewActivity whose two callback modes both run reloadPendingUrl, and
 * whose permission mode asks for WRITE_EXTERNAL_STORAGE under request code 200. Its numbering is
 * the reverse of TabAddWebViewDialogListener, where mode 0 is the permission request and the rest
 * reload.
 */
package app.callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import jp.velsalor.kachimainewsweb.WebViewActivity;

public final class WebViewDialogListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;

    /** 0 and 1 call the activity back, any other value requests the storage permission. */
    public final int mode;

    public WebViewDialogListener(WebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        switch (mode) {
            case 0: {
                int a = WebViewActivity.DEFAULT_TYPE;
                activity.reloadPendingUrl();
                break;
            }
            case 1: {
                int b = WebViewActivity.DEFAULT_TYPE;
                activity.reloadPendingUrl();
                break;
            }
            default: {
                int c = WebViewActivity.DEFAULT_TYPE;
                // requestPermissions returns at once; the grant or denial reaches the activity
                // later in onRequestPermissionsResult, not here.
                ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200
                );
                break;
            }
        }
    }
}
