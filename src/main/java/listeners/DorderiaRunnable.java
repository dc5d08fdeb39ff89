/*
 * Runs one of two session steps, chosen by mode, on the client instance for the activity. Mode 0
 * adds one to the activity count and updates the session with the client's enabled flag; any other
 * mode subtracts one, queues a session-end task on a shared handler and updates the session as
 * inactive. Both then show pending in-app content through the constructor's client, after the lock
 * is released.
 */
package listeners;

import android.app.Activity;
import android.os.Handler;

import app.dorderia.core.HandlerHolder;
import app.dorderia.core.DorderiaClient;
import app.dorderia.core.SessionEndTask;
import app.dorderia.core.SharedHandlerHolder;

public final class DorderiaRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    public final DorderiaClient dorderia;

    public DorderiaRunnable(DorderiaClient dorderia, Activity activity, int mode) {
        this.mode = mode;
        this.dorderia = dorderia;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.completeSession();
                break;
            default:
                DorderiaClient dorderiaClient = DorderiaClient.getInstance(this.activity);
                // The count change, the post and the update all happen under the client's monitor,
                // so code synchronized on the same client cannot see the count without its
                // matching update.
                synchronized (dorderiaClient) {
                    final int intv = dorderiaClient.activityCount;
                    dorderiaClient.activityCount = intv - 1;
                    final SessionEndTask sessionEndTask = new SessionEndTask(dorderiaClient, 0);
                    final HandlerHolder handlerHolder = SharedHandlerHolder.holder;
                    // the handler is created lazily on the holder's looper
                    synchronized (handlerHolder) {
                        if (handlerHolder.handler == null) {
                            handlerHolder.handler = new Handler(handlerHolder.getLooper());
                        }
                    }
                    // A zero delay still queues the task on the holder's looper instead of running
                    // it here.
                    handlerHolder.handler.postDelayed(sessionEndTask, 0);
                    dorderiaClient.updateSession(false);
                }
                this.dorderia.showPendingInApp();
        }
    }

    private void completeSession() {
        final DorderiaClient dorderiaClient = DorderiaClient.getInstance(this.activity);
        synchronized (dorderiaClient) {
            final int intv = dorderiaClient.activityCount;
            dorderiaClient.activityCount = intv + 1;
            dorderiaClient.updateSession(dorderiaClient.isSessionEnabled());
        }
        this.dorderia.showPendingInApp();
    }
}
