package androidx.window.layout;

import android.app.Activity;

public final class y_2 {

    public final Activity a;
    public final e0_2 b;
    /**
     * Null until a WindowLayoutInfo is assigned; the constructor never sets it.
     */
    public WindowLayoutInfo c;

    public y_2(Activity activity, callbacks.LayoutInfoConsumer consumer, e0_2 executor) {
        this.a = activity;
        this.b = executor;
    }

}
