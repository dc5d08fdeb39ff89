/*
 * Static helpers that set enter and exit animations for the login, main, tab and option screens,
 * plus thin wrappers over pending-intent and broadcast options. Each transition helper makes one
 * overrideActivityTransition call: type 0 sets the animations used when the activity opens, and
 * type 1 sets those used when it closes. Opening slides the new screen up from the bottom while
 * the screen below fades out. Closing fades the screen below back in while this one slides out
 * downward. The aliases at the end only forward to these helpers.
 */
package app.callbacks;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.velsalor.kachimainewsweb.LoginFormActivity;
import jp.velsalor.kachimainewsweb.MainActivity;
import jp.velsalor.kachimainewsweb.R;
import jp.velsalor.kachimainewsweb.TabAddActivity;
import jp.velsalor.kachimainewsweb.TabSortActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionDisplayActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionEtcActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity;

public abstract class ActivityTransitions {
    /**
     * Close variant: fade_in is the enter animation of the screen being returned to, and
     * slide_out_bottom is the exit of this one, mirroring applyOpenTransitionOptionEtc so the
     * screen leaves the way it came.
     */
    public static void applyCloseTransitionOptionEtc(OptionEtcActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public static void applyCloseTransitionOptionMenu(OptionMenuActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public static void applyCloseTransitionOptionPushNotification(OptionPushNotificationActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public static void applyCloseTransitionOptionPushNotificationAnderOreo(OptionPushNotificationAnderOreoActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    /**
     * Returns the options after allowing background activity starts from a pending intent sent
     * with them. This ActivityOptions call, the BroadcastOptions call and
     * overrideActivityTransition exist only from API level 34, so callers on older devices must
     * not reach this class.
     */
    public static ActivityOptions withBackgroundActivityStartMode(ActivityOptions opts) {
        return opts.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    /**
     * Marks the broadcast so receivers can learn the sender's identity; to use it with
     * sendBroadcastWithBundle, pass the options' toBundle() result.
     */
    public static BroadcastOptions withShareIdentityEnabled(BroadcastOptions opts) {
        return opts.setShareIdentityEnabled(true);
    }

    /**
     * A null receiver permission means receivers need no permission; only the options bundle is
     * added to the plain send.
     */
    public static void sendBroadcastWithBundle(Context context, Intent intent, Bundle opts) {
        context.sendBroadcast(intent, null, opts);
    }

    public static void applyOpenTransitionLoginForm(LoginFormActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    /**
     * The main screen uses a plain cross-fade, applied only as an open transition; this class
     * defines no close helper for it.
     */
    public static void applyFadeTransitionMain(MainActivity activity) {
        activity.overrideActivityTransition(0, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionTabAdd(TabAddActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionTabSort(TabSortActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionOptionAccount(OptionAccountActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionOptionDisplay(OptionDisplayActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionOptionEtc(OptionEtcActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionOptionMenu(OptionMenuActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionOptionPushNotification(OptionPushNotificationActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    public static void applyOpenTransitionOptionPushNotificationAnderOreo(OptionPushNotificationAnderOreoActivity activity) {
        activity.overrideActivityTransition(0, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    /**
     * Every close helper here uses this same fade_in and slide_out_bottom pair, so a change meant
     * for all screens has to be repeated in each one.
     */
    public static void applyCloseTransitionLoginForm(LoginFormActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public static void applyCloseTransitionTabAdd(TabAddActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public static void applyCloseTransitionTabSort(TabSortActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public static void applyCloseTransitionOptionAccount(OptionAccountActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public static void applyCloseTransitionOptionDisplay(OptionDisplayActivity activity) {
        activity.overrideActivityTransition(1, android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    // The option screens' own names for their open and close transitions.
    public static void applyMenuOpenTransition(OptionMenuActivity activity) { applyOpenTransitionOptionMenu(activity); }

    /**
     * Each alias below calls exactly one helper above with the same activity and adds nothing, so
     * a change to a helper changes its alias too.
     */
    public static void applyMenuCloseTransition(OptionMenuActivity activity) { applyCloseTransitionOptionMenu(activity); }

    public static void applyPushOpenTransition(OptionPushNotificationActivity activity) { applyOpenTransitionOptionPushNotification(activity); }

    public static void applyPushCloseTransition(OptionPushNotificationActivity activity) { applyCloseTransitionOptionPushNotification(activity); }

    /**
     * Despite the generic names, these two accept only OptionPushNotificationAnderOreoActivity and
     * forward to that screen's open and close helpers.
     */
    public static void overrideOpenTransition(OptionPushNotificationAnderOreoActivity activity) { applyOpenTransitionOptionPushNotificationAnderOreo(activity); }

    public static void overrideCloseTransition(OptionPushNotificationAnderOreoActivity activity) { applyCloseTransitionOptionPushNotificationAnderOreo(activity); }
}
