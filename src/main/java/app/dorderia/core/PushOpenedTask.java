/*
 * Builds a push event whose nested object records an opened subtype with the campaign id, queues
 * its JSON text on the client and asks for a flush. Ids of zero or below are rejected before
 * anything is built.
 */
package app.dorderia.core;

import android.util.Log;

import org.json.JSONObject;

public final class PushOpenedTask implements Runnable {

    public final DorderiaClient client;
    public final long campaignId;

    public PushOpenedTask(DorderiaClient client, long campaignId) {
        this.client = client;
        this.campaignId = campaignId;
    }

    @Override public final void run() {
        final long cid = this.campaignId;
        if (cid <= 0) {
            Log.e("MKTO", "Invalid campaign id");
            return;
        }

        DorderiaClient client = this.client;
            try {
                // Any exception from building or queueing, including a JSONException from put, is
                // logged and the event is dropped.
                JSONObject payload = client.createEvent("push");

            JSONObject opened = new JSONObject();
            opened.put("subtype", "opened");
            opened.put("cid", cid);
            payload.put("push", opened);

            client.queueEvent(payload.toString());
            client.flushEvents(true);
        } catch (Exception e) {
            Log.e("MKTO", "Failed to create push open JSON Object");
        }
    }
}
