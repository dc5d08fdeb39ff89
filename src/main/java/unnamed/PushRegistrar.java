/*
 * Stores the project id in preferences, creates the default notification channel, then asks
 * Firebase Messaging for the device token and passes it to the client in the success listener.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import app.dorderia.core.DorderiaClient;
import app.mobile.MobileUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registers the device's FCM token with the SDK's server under the given project.
 */
public final class PushRegistrar {

    private PushRegistrar() {
    }

    /**
     * register returns before the token arrives, since the token reaches the client only later
     * through the listener.
     */
    public static void register(final Context context, String projectId) {
        MobileUtils.putStringPref(context, "mkto.project_id", projectId);
        DorderiaClient.createDefaultChannel(context);
        try {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    DorderiaClient.getInstance(context).setPushNotificationToken(token);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the token request land here; the stored
            // project id and the channel made above are kept.
            Log.e("MKTO", "Failed to register push");
        }
    }
}
