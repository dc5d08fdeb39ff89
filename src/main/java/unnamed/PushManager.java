package unnamed;

import android.content.Context;
import android.text.TextUtils;

import app.mobile.MobileUtils;

/**
 * Holds the application context for the SDK's push set-up (BaseApplication).
 */
public final class PushManager {

    private static PushManager instance;

    public final Context context;

    private PushManager(Context context) {
        this.context = context;
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }

    /**
     * True once a push token was registered with the SDK.
     */
    public static boolean isRegistered(Context context) {
        return !TextUtils.isEmpty(MobileUtils.getStringPref(context, "mkto.push_token"));
    }
}
