/*
 * Serves three buttons on the push-notification options screen with one listener class, picking
 * the action by an int fixed at construction. The actions are opening the settings of the
 * "default" channel, syncing notification settings through the activity, or opening the system
 * page with this app's notification settings.
 */
package app.option.listener;

import android.content.Intent;
import android.view.View;

import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity;

public final class OptionNotificationClickListener implements View.OnClickListener {
    public final int switching_field;
    public final OptionPushNotificationActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any value other than 0 or 1 falls through to the system settings page, not just 2.
        switch (this.switching_field) {
            case 0: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.openChannelSettings("default");
                return;
            }
            case 1: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.syncNotificationSettings();
                return;
            }
            default: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                OptionPushNotificationActivity optionPushNotificationActivity = this.activity;
                Intent intent = new Intent();
                intent.setFlags(268435456);
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The package extra tells the settings screen which app's page to show; the name
                // comes from the application context.
                intent.putExtra("android.provider.extra.APP_PACKAGE", optionPushNotificationActivity.getApplicationContext().getPackageName());
                optionPushNotificationActivity.startActivity(intent);
                return;
            }
        }
    }

    public OptionNotificationClickListener(OptionPushNotificationActivity optionPushNotificationActivity, int i) {
        this.switching_field = i;
        this.activity = optionPushNotificationActivity;
    }
}
