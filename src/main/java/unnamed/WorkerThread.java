package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A started looper thread that runs posted tasks in order (the SDK's worker thread).
 */
public class WorkerThread extends HandlerThread {

    public Handler handler;

    public WorkerThread(String name) {
        super(name);
    }

    public void post(Runnable task) {
        synchronized (this) {
            if (this.handler == null) {
                this.handler = new Handler(getLooper());
            }
        }
        this.handler.post(task);
    }
}
