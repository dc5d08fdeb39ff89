/*
 * Handles a tap on one row of the push-notification options screen by opening the system settings
 * for one news channel. The channel's id is taken from the shared channel array, using the row
 * position fixed at construction.
 */
package app.option.listener;

import android.view.View;

import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity;

public final class OptionClickListener implements View.OnClickListener {
    public final OptionPushNotificationActivity activity;
    /**
     * Holds the caller's array by reference and reads it only when a row is tapped.
     */
    public final String[] newsChannels;
    public final int position;

    public OptionClickListener(OptionPushNotificationActivity optionPushNotificationActivity, String[] channels, int i) {
        this.position = i;
        this.activity = optionPushNotificationActivity;
        this.newsChannels = channels;
    }

    @Override
    public final void onClick(View view) {
        // Row positions map to array slots out of order: 0 and 1 open slots 4 and 5, 2 to 4 open
        // slots 0 to 2, and any other position opens slot 3. The array therefore needs at least
        // six entries once rows 0 or 1 exist.
        switch (this.position) {
            case 0: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.openChannelSettings(this.newsChannels[4]);
                return;
            }
            case 1: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.openChannelSettings(this.newsChannels[5]);
                return;
            }
            case 2: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.openChannelSettings(this.newsChannels[0]);
                return;
            }
            case 3: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.openChannelSettings(this.newsChannels[1]);
                return;
            }
            case 4: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.openChannelSettings(this.newsChannels[2]);
                return;
            }
            default: {
                int defaultInt = OptionPushNotificationActivity.DEFAULT_INT;
                this.activity.openChannelSettings(this.newsChannels[3]);
                return;
            }
        }
    }
}
