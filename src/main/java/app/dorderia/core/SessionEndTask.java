/*
 * Runs one of two jobs on a client: type 0 closes the app session by saving its recorded start
 * time together with the current System.nanoTime() reading, and any other type requests a flush
 * with true.
 */
package app.dorderia.core;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class SessionEndTask implements Runnable {

    public final int taskType;
    public final DorderiaClient client;

    public SessionEndTask(DorderiaClient client, int taskType) {
        this.taskType = taskType;
        this.client = client;
    }

    @Override public final void run() {
        switch (this.taskType) {
            case 0:
                DorderiaClient client = this.client;
                ConcurrentHashMap tempParams = client.sessionTimes;
                try {
                    // The session ends only when no activity is counted as open and a start time
                    // was recorded.
                    if (client.activityCount <= 0 && tempParams != null && !tempParams.isEmpty()) {
                        if (tempParams.containsKey("mkt_app_session")) {
                            long sTime = (Long) tempParams.get("mkt_app_session");
                            // Removing the key before saving means a second run finds nothing and
                            // cannot save the same session twice; a start time of zero or below is
                            // dropped unsaved, though the end is still logged.
                            tempParams.remove("mkt_app_session");
                            if (sTime > 0) DorderiaClient.saveSessionTime(client, sTime, System.nanoTime());
                            Log.i("MKTO", "Ending app session");
                        }
                    }
                } catch (Exception e) {
                    Log.e("MKTO", "Failed to save session time");
                }
                break;
            default:
                this.client.flushEvents(true);
        }
    }
}
