/*
 * Loads an image from a URL with Coil and sets it as the notification's large icon. It is a
 * suspend function type, so a coroutine has to invoke it, and it returns the same builder it was
 * given.
 */
package app.callbacks

import android.app.Notification
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ImageRequest
import jp.velsalor.kachimainewsweb.FCMListenerService
import kotlinx.coroutines.CoroutineScope

// 通知の大きいアイコンに画像を読み込んで設定する
class NotificationIconCoroutine(
    private val service: FCMListenerService,
    private val imageUrl: String,
    private val builder: Notification.Builder) : suspend (CoroutineScope) -> Notification.Builder {

    override suspend fun invoke(scope: CoroutineScope): Notification.Builder {
        val context = service.applicationContext
        val request = ImageRequest.Builder(context).data(imageUrl).allowHardware(false).build()
        // If the result holds no BitmapDrawable, for example when the load fails, bitmap is null
        // and null is passed to setLargeIcon.
        val bitmap = (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
        builder.setLargeIcon(bitmap)

        return builder
    }

}
