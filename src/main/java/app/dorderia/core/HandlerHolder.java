package app.dorderia.core;

import unnamed.WorkerThread;

/**
 * The SDK's worker thread; its handler is created on first use.
 */
public final class HandlerHolder extends WorkerThread {

    public HandlerHolder() {
        super("MKTO");
    }
}
