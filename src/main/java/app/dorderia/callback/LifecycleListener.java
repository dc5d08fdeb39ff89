/*
 * Declares two callbacks, each handed a CampaignState: one for showing, one for hiding.
 */
package app.dorderia.callback;

import campaign.CampaignState;

public interface LifecycleListener {

    void onShow(CampaignState campaignState);

    void onHide(CampaignState campaignState);
}
