package app.callbacks

import android.content.Context
import android.util.Log
import app.api.ApiClient
import app.api.AppPreferences
import app.api.PushType
import com.google.firebase.messaging.FirebaseMessaging
import jp.velsalor.kachimainewsweb.R

/**
 * Uploads the FCM token with the current push switches to url_re and follows PUSH_PUSH with the
 * topic subscription. kind 1: token refreshed (FCMListenerService.onNewToken), kind 2: token read
 * at start-up (AppUtils.pushNotificationConfig).
 */
class PushTokenTask(private val token: String?, private val context: Context, private val kind: Int) {
    suspend fun run() {
        if (token == null) {
            Log.d("app_push_pushtoken", "no token ($kind)")
            return
        }
        val preference = AppPreferences(context)
        val pref = mapOf("pu" to preference.getValue(PushType.PUSH_PUSH), "ma" to preference.getValue(PushType.PUSH_MAIN), "go" to preference.getValue(PushType.PUSH_GOGAI), "ba" to preference.getValue(PushType.PUSH_BASEBALL), "co" to preference.getValue(PushType.PUSH_CONDOLENCE), "pa" to preference.getValue(PushType.PUSH_PAPER), "we" to preference.getValue(PushType.PUSH_WEATHER), "in" to preference.getValue(PushType.PUSH_INFO))
        ApiClient.sendPushTokenWithParams(token, context.getString(R.string.url_re), pref)
        //FCMトピックの購読はPUSH_PUSHに従う
        if (preference.getValue(PushType.PUSH_PUSH) == "1") {
            FirebaseMessaging.getInstance().subscribeToTopic("kachimainews")
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("kachimainews")
        }
    }
}
