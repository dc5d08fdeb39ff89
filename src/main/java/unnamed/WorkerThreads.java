package unnamed;

import app.dorderia.core.SharedHandlerHolder;

/**
 * The shared worker thread: the SDK's one (BaseApplication posts the push start-up to it).
 */
public final class WorkerThreads {

    public static final WorkerThread worker = SharedHandlerHolder.holder;

    private WorkerThreads() {
    }
}
