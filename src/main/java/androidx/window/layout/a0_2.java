package androidx.window.layout;

import android.app.Activity;

public interface a0_2 {
    /**
     * Receives an activity together with a layout consumer and an executor.
     */
    void a(Activity activity, callbacks.LayoutInfoConsumer consumer, e0_2 executor);
    void b(campaign.CampaignState state);
}
