package listeners;

import android.content.DialogInterface;

import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.dorderia.DorderiaActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 expects a DorderiaActivity target; any other mode a
        // ListPreferenceDialogFragmentCompat.
        switch (mode) {
            case 0:
                // Cancel fires the dialog's cancel listener before dismissing, ahead of finishing
                // the activity.
                dialog.cancel();
                ((DorderiaActivity)this.target).finish();
                break;
            default:
                ListPreferenceDialogFragmentCompat listPreferenceDialogFragmentCompat = (ListPreferenceDialogFragmentCompat)this.target;

                // mClickedDialogEntryIndex is package-private in the library class.
                ViewClickListener.setHidden(listPreferenceDialogFragmentCompat, "mClickedDialogEntryIndex", which);
                // The clicked index is stored before the dialog closes; the positive button is
                // recorded as the one clicked.
                listPreferenceDialogFragmentCompat.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
        }
    }
}
