package unnamed;

import app.dorderia.core.DorderiaClient;

/**
 * kind 0: starts the SDK on the worker thread (session tracking from now on) and sends the events
 * left from earlier runs.
 */
public final class PushTask implements Runnable {

    public final PushManager pushManager;
    public final int kind;

    public PushTask(PushManager pushManager, int kind) {
        this.pushManager = pushManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        DorderiaClient client = DorderiaClient.getInstance(this.pushManager.context);
        if (this.kind == 0) {
            client.flushEvents(true);
        }
    }
}
