package campaign;

/**
 * The campaign an SDK listener is told about: its id and the trigger that showed or opened it.
 */
public final class CampaignState {

    public final String campaignId;
    public final String triggerEvent;

    public CampaignState(String campaignId, String triggerEvent) {
        this.campaignId = campaignId;
        this.triggerEvent = triggerEvent;
    }
}
