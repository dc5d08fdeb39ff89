/*
 * Two callbacks: one receives an activity, a consumer and an executor, the other a campaign state.
 */
package androidx.window.layout;

import android.app.Activity;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public interface a0_2 {
    void a(Activity activity, Consumer consumer, Executor executor);
    void b(campaign.CampaignState state);
}
