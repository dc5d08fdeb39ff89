/*
 * Static wrappers over newer platform APIs: close-guard creation and opening, extension version
 * lookup, window-insets animation objects, process exit history, setting insets on a builder and
 * system-bar behavior. The methods pass their arguments straight to the platform and return its
 * result.
 */
package androidx.window.layout;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class b_2 {

    public static void s() {

    }

    public static CloseGuard k() {
        return new CloseGuard();
    }

    public static int b() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static WindowInsetsAnimation.Bounds m(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation n(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static List r(ActivityManager activityManager) {
        // A null package name means the caller's own package; pid 0 and a maximum of 0 ask for all
        // processes and all recorded entries.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void t(CloseGuard closeGuard) {
        // The string is the close call the guard reports if the object is found unclosed.
        closeGuard.open("response.body().close()");
    }

    public static void v(WindowInsets.Builder builder, int isType, Insets value) {
        builder.setInsets(isType, value);
    }

    public static void x(WindowInsetsController windowInsetsController) {
        // System bars hidden by the app reappear briefly on a swipe and then hide again.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

}
