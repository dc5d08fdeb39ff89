/*
 * Reacts to a result returned to the options menu activity by a screen it launched, and acts only
 * when the result code is -1. A null result or any other code is ignored, so nothing changes on
 * the menu.
 */
package app.option.listener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity;

/**
 * One callback whose action depends on switching_field: 0 passes OK on, 1 resets currentTabPosition and then
 * passes OK on, and anything else recreates the activity.
 */
public final class OptionResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * Fixed at construction; it selects the branch taken in onResult on every callback.
     */
    public final int switching_field;
    public final OptionMenuActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        // onResult takes Object and casts it back to ActivityResult, so passing it any other type
        // throws ClassCastException.
        onResult(result);
    }

    public final void onResult(Object obj) {
        switch (this.switching_field) {
            case 0: {
                int defaultInt = OptionMenuActivity.DEFAULT_INT;
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult != null && activityResult.getResultCode() == -1) {
                    // Setting -1 on the menu activity itself passes the success on to whatever
                    // launched the menu.
                    this.activity.setResult(-1);
                    return;
                }
                return;
            }
            case 1: {
                int defaultInt = OptionMenuActivity.DEFAULT_INT;
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult != null && activityResult.getResultCode() == -1) {
                    OptionMenuActivity optionMenuActivity = this.activity;
                    // currentTabPosition is reset before the result is set, so the caller sees the reset
                    // state.
                    optionMenuActivity.application.currentTabPosition = 0;
                    optionMenuActivity.setResult(-1);
                    return;
                }
                return;
            }
            default: {
                int defaultInt = OptionMenuActivity.DEFAULT_INT;
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult != null && activityResult.getResultCode() == -1) {
                    // Recreating rebuilds the activity and its views from scratch instead of
                    // returning a result.
                    this.activity.recreate();
                    return;
                }
                return;
            }
        }
    }

    public OptionResultListener(OptionMenuActivity optionMenuActivity, int i) {
        this.switching_field = i;
        this.activity = optionMenuActivity;
    }
}
