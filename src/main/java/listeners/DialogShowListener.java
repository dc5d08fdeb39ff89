/*
 * On show, hands the activity dialog's positive button to a mode 0 ViewClickListener that reads
 * this object's activity and label.
 */
package listeners;

import android.content.DialogInterface;
import android.widget.Button;

import com.dorderia.DorderiaActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DorderiaActivity dorderiaActivity;
    public final String label;

    public DialogShowListener(DorderiaActivity dorderiaActivity, String label){
        this.dorderiaActivity = dorderiaActivity;
        this.label = label;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button deviceNameBtn = dorderiaActivity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Replacing the button's listener means an empty name leaves the dialog open with an
        // error.
        deviceNameBtn.setOnClickListener(new ViewClickListener(this, 0));
    }
}
