package app.dorderia.core;

/**
 * Holds the started SDK worker thread; every SDK task (events, sessions, network) runs on it.
 */
public final class SharedHandlerHolder {

    public static final HandlerHolder holder;

    static {
        holder = new HandlerHolder();
        holder.start();
    }

    private SharedHandlerHolder() {
    }

    public static void post(Runnable task) {
        holder.post(task);
    }
}
