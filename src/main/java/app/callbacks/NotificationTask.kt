/*
 * Finishes and posts one notification: an optional large icon from the image, then a per-post id
 * that is saved to preferences and put on the tap intent, then a PendingIntent built with that id,
 * then NotificationManager.notify under the same id.
 */
package app.callbacks

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import app.api.AppPreferences
import app.api.PushType
import jp.velsalor.kachimainewsweb.FCMListenerService
import kotlinx.coroutines.coroutineScope

/**
 * Posts the push notification built by FCMListenerService. kind 0 is the pre-Oreo path (flag holds
 * the Notification.DEFAULT_* bits), kind 1 the channel path of Oreo and later.
 */
class NotificationTask(
    private val image: String,
    private val builder: Notification.Builder,
    private val context: Context,
    private val intent: Intent,
    private val pref: AppPreferences,
    private val flag: kotlin.jvm.internal.Ref.IntRef?,
    private val service: FCMListenerService,
    private val kind: Int
) {
    suspend fun run() {
        // 画像付きの場合は大きいアイコンに設定
        if (image.isNotEmpty() && image != "nopic" && image != "null") {
            // coroutineScope suspends run until the icon coroutine and any children it launches
            // finish, so the icon is on the builder before build().
            coroutineScope { NotificationIconCoroutine(service, image, builder)(this) }
        }
        // 通知ごとのID。MainActivityが起動時にPUSH-MESSAGE-ID_<id>で通知を消す
        val messageId = (System.currentTimeMillis() and 0x7fffffff).toInt()
        // One id serves as the extra, the saved preference, the request code and the notify id;
        // e.g. currentTimeMillis 0x180000005 masked with 0x7fffffff gives 5.
        intent.putExtra("PUSH_MESSAGE_ID", messageId)
        pref.saveInt(PushType.PUSH_MESSAGE_ID, messageId)
        // Using the id as request code keeps each post's PendingIntent apart, so
        // FLAG_UPDATE_CURRENT does not replace the extras of an earlier notification.
        val pendingIntent = PendingIntent.getActivity(
            context, messageId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        if (kind == 0) {
            // Only kind 0 sets defaults; a null flag gives 0, meaning no default sound, vibration
            // or lights.
            builder.setDefaults(flag?.element ?: 0)
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(messageId, builder.build())
        Log.d("app_fcm", "notify $messageId")
    }
}
