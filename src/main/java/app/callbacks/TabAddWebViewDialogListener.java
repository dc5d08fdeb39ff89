/*
 * Dialog listener for TabAddWebViewActivity that either asks for a storage permission or has the
 * activity retry its pending URL, depending on the mode fixed at construction.
 */
package app.callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity;

/**
 * Only mode 0 passes WRITE_EXTERNAL_STORAGE with request code 200 to ActivityCompat.requestPermissions. Mode 1 and every other
 * value reload the pending URL.
 */
public final class TabAddWebViewDialogListener implements DialogInterface.OnClickListener {
    public final TabAddWebViewActivity activity;
    public final int mode;

    public TabAddWebViewDialogListener(TabAddWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                int j = TabAddWebViewActivity.DEFAULT_TAB_FLAG;
                // The answer arrives in the activity's onRequestPermissionsResult under request
                // code 200. WebViewDialogListener and WebViewNewViewerDialogListener use the same
                // code but reach it through different modes.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                return;
            }
            case 1: {
                int h = TabAddWebViewActivity.DEFAULT_TAB_FLAG;
                activity.reloadPendingUrl();
                return;
            }
            default: {
                int k = TabAddWebViewActivity.DEFAULT_TAB_FLAG;
                activity.reloadPendingUrl();
            }
        }
    }
}
