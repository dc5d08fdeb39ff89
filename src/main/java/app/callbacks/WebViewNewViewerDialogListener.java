/*
 * Dialog listener for WebViewNewViewerActivity: mode 1 asks for WRITE_EXTERNAL_STORAGE with
 * request code 200, while mode 0 and every other value call loadPendingPdf on the activity.
 */
package app.callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity;

public final class WebViewNewViewerDialogListener implements DialogInterface.OnClickListener {
    public final WebViewNewViewerActivity activity;
    public final int mode;

    public WebViewNewViewerDialogListener(WebViewNewViewerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                int j = WebViewNewViewerActivity.DEFAULT_INDEX;
                // Mode 0 and the default branch run the same code, so an unexpected mode falls
                // back to loading the pending PDF rather than requesting the permission.
                activity.loadPendingPdf();
                return;
            }
            case 1: {
                int h = WebViewNewViewerActivity.DEFAULT_INDEX;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                return;
            }
            default: {
                int k = WebViewNewViewerActivity.DEFAULT_INDEX;
                activity.loadPendingPdf();
            }
        }
    }
}
