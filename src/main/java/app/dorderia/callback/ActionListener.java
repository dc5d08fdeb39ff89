/*
 * Declares two callbacks, each handed a CampaignState: one for an open, one for a close.
 */
package app.dorderia.callback;

import campaign.CampaignState;

public interface ActionListener {

    void onOpen(CampaignState campaignState);

    void onClose(CampaignState campaignState);
}
