/*
 * Holds an activity, its executor and a mutable WindowLayoutInfo that stays null until assigned.
 */
package androidx.window.layout;

import android.app.Activity;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class y_2 {

    public final Activity a;
    public final Executor b;
    public WindowLayoutInfo c;

    public y_2(Activity activity, Consumer consumer, Executor executor) {
        this.a = activity;
        this.b = executor;
    }

}
