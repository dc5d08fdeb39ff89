/*
 * Receives Firebase Cloud Messaging pushes and turns them into notifications according to the
 * user's per-category push switches. handleIntent rewrites the incoming intent's extras before the
 * base class parses them. onMessageReceived checks the master switch and treats a message with
 * neither mode nor article_id as coming from Dorderia. It then checks the category switch, picks a
 * channel by mode, and either hands the message to the Dorderia client or builds a notification
 * whose tap opens MainActivity. On API 26 and later the builder comes from NotificationHelper;
 * below that, default flags come from ringer mode and preferences. onNewToken forwards each
 * refreshed token.
 */
package jp.velsalor.kachimainewsweb

import android.app.Notification
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Build
import android.util.Log
import app.api.AppPreferences
import app.api.PushType
import app.callbacks.ContinuationTask
import app.callbacks.NotificationHelper
import app.callbacks.NotificationTask
import app.callbacks.WorkTask
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.dorderia.core.DorderiaClient as Dorderia
import com.dorderia.DorderiaConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Ref.IntRef's value, read under the name this file uses
private var Ref.IntRef.a: Int
    get() = element
    set(value) { element = value }

class FCMListenerService : FirebaseMessagingService() {

    /**
     * Both fields are set from the data payload of each message and overwritten by the next; the
     * string null stands for a missing key.
     */
    var mode: String? = null
    var articleId: String? = null


    /**
     * Runs before the base class turns the intent into a message; extras is asserted non-null, so
     * an intent without extras throws here. Both branches put gcm.notification.e as "0": the first
     * for intents carrying vs but no mode, the second for intents with neither title nor message.
     */
    override fun handleIntent(intent: Intent) {
        Log.d("app_fcm", "handleIntent")
        var title: String?
        var message: String?
        if (intent.extras!!.getString("vs") != null && intent.extras!!.getString("mode") == null) {
            //Marketoからの配信を特定
            intent.putExtra("gcm.notification.e", "0")

        }
        // When neither title nor message is present, the notification block's title and body are
        // copied into those keys so they can be read under the data names.
        if (intent.extras!!.getString("title") == null && intent.extras!!.getString(
                "message"
            ) == null
        ) {
            //FCMの配信を特定
            intent.putExtra("gcm.notification.e", "0")
            title = intent.extras?.getString("gcm.notification.title")
            intent.putExtra("title", title)
            message = intent.extras?.getString("gcm.notification.body")
            intent.putExtra("message", message)
        }
        // Must come last, so the base class sees the rewritten extras.
        super.handleIntent(intent)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.d("app_fcm_mes_Received", "Received")
        val preferences = app.api.AppPreferences(this)
        // The string "0" marks a switch as off; the master switch stops every message before any
        // parsing.
        if (preferences.getValue(app.api.PushType.PUSH_PUSH) == "0") {
            Log.d("app_fcm", "push setting OFF.")
            return
        }
        val from = message.from
        val data = message.data
        Log.d("app_fcm", "message:$message")
        Log.d("app_fcm", "from:$from")
        Log.d("app_fcm", "data:$data")
        var title = this.getString(R.string.push_head)
        val channelIds = resources.getStringArray(R.array.notification_channel_id)
        var image = "nopic"
        var isFromDorderia = false
        var isPushOn: Boolean
        var channelId = ""
        // toString on a missing map value yields the string "null", which is why absence is tested
        // by comparing with "null" below.
        mode = data["mode"].toString()
        val text = data["message"].toString()
        articleId = data["article_id"].toString()
        if (mode == "null" && articleId == "null") {
            isFromDorderia = true
        }

        if (isFromDorderia) {
            //MarketoからのPushの場合
            Log.d("app_fcm", "from dorderia")
            // Dorderia pushes are filed under info, so the info branch below checks the same
            // switch again and picks the default channel.
            mode = "info"
            isPushOn = (preferences.getValue(app.api.PushType.PUSH_INFO) != "0")

            if (!isPushOn) {
                Log.d("app_fcm", "push setting OFF.")
                return
            }
            // The vs value is parsed as JSON object text, the push_head title is added to it, and
            // the result is written back into the message data before Dorderia displays it.
            if (message.data["vs"] != null) {
                var ext: String = message.data["vs"].toString()
                val json = JSONObject(ext)
                json.put("title", title)
                ext = json.toString()
                message.data["vs"] = ext
            }
        }
        // Channel index by mode: main 0, gogai 1, baseball 2, condolence 3, paper 4, weather 5;
        // info uses the literal id default. Only main replaces the push_head title and the nopic
        // image with the payload's values. Any other mode is always shown, with an empty
        // channelId.
        when (mode) {
            "main" -> {
                isPushOn = (preferences.getValue(app.api.PushType.PUSH_MAIN) != "0")
                title = data["title"].toString()
                image = data["image"].toString()
                channelId = channelIds[0]
                Log.d("app_fcm", "push main : $isPushOn")
            }
            "condolence" -> {
                isPushOn = (preferences.getValue(app.api.PushType.PUSH_CONDOLENCE) != "0")
                channelId = channelIds[3]
                Log.d("app_fcm", "push condolence : $isPushOn")
            }
            "gogai" -> {
                isPushOn = (preferences.getValue(app.api.PushType.PUSH_GOGAI) != "0")
                channelId = channelIds[1]
                Log.d("app_fcm", "push gogai : $isPushOn")
            }
            "baseball" -> {
                isPushOn = (preferences.getValue(app.api.PushType.PUSH_BASEBALL) != "0")
                channelId = channelIds[2]
                Log.d("app_fcm", "push baseball : $isPushOn")
            }
            "weather" -> {
                isPushOn = (preferences.getValue(app.api.PushType.PUSH_WEATHER) != "0")
                channelId = channelIds[5]
                Log.d("app_fcm", "push weather : $isPushOn")
            }
            "paper" -> {
                isPushOn = (preferences.getValue(app.api.PushType.PUSH_PAPER) != "0")
                channelId = channelIds[4]
                Log.d("app_fcm", "push paper : $isPushOn")
            }
            "info" -> {
                isPushOn = (preferences.getValue(app.api.PushType.PUSH_INFO) != "0")
                Log.d("app_fcm", "push info : $isPushOn")
                channelId = "default"
            }
            else -> isPushOn = true
        }

        if (!isPushOn) {
            Log.d("app_fcm", "push setting OFF.")
            return
        }


        // Dorderia messages end here after the client is given small and large icons and asked to
        // show the message; no own notification is built.
        if (isFromDorderia) {
            Dorderia.getInstance(applicationContext).apply {
                setNotificationConfig(DorderiaConfig.Notification().apply {
                    setNotificationSmallIcon(R.drawable.ic_stat_ic_notification)
                    setNotificationLargeIcon(
                        BitmapFactory.decodeResource(
                            applicationContext.resources,
                            R.drawable.icon
                        )
                    )
                })
                showPushNotification(message)
            }
            Log.d("app_fcm", "dorderia showPushNotification")
            return
        } else {
            Log.d("app_fcm", "articleId=$articleId mode=$mode")
        }

        val images = image
        val messageBody = text
        val pref = AppPreferences(applicationContext)
        // The tap intent carries article id, mode and title for MainActivity, read now because
        // mode and articleId are fields that a later message overwrites.
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            putExtra("PUSH_BOOT", 1)
            putExtra("PUSH_ARTICLE_ID", articleId)
            putExtra("PUSH_MODE", mode)
            putExtra("PUSH_TITLE", title)
        }

        // On API 26 and later, the builder comes from NotificationHelper with the chosen channel,
        // WorkTask is launched on the IO dispatcher, and the flag computation below is skipped.
        val sdk26 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        if (sdk26) {

            GlobalScope.launch(
                Dispatchers.IO,
                block = WorkTask(
                    images,
                    NotificationHelper.createBuilder(
                        applicationContext, channelId
                    )
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(resources.getColor(R.color.colorMainPi))
                        .setStyle(Notification.BigTextStyle())
                        .setOngoing(false),
                    applicationContext,
                    intent,
                    pref,
                    this,
                    null
                )
            )
            return
        }


        //音設定、バイブ設定
        val flag = Ref.IntRef()
        // Below API 26, the ringer mode limits sound and vibration: silent allows neither, vibrate
        // allows only vibration, and normal or any other value allows both.
        val am = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
        val deviceSoundBool: Boolean
        var deviceVibrateBool = false
        when (am.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> {
                deviceSoundBool = false
                deviceVibrateBool = false
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
                deviceSoundBool = false
                deviceVibrateBool = true
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                deviceSoundBool = true
                deviceVibrateBool = true
            }
            else -> {
                deviceSoundBool = true
                deviceVibrateBool = true
            }
        }
        Log.d("app_fcm", "Device Sound $deviceSoundBool")
        Log.d("app_fcm", "Device Vibrate $deviceVibrateBool")
        // Each of these is true when its preference is "0", meaning off, which is why the logs
        // print the negation.
        val sound = (pref.getValue(PushType.PUSH_SOUND) == "0")
        val vibrate = (pref.getValue(PushType.PUSH_VIBRATE) == "0")
        val light = (pref.getValue(PushType.PUSH_LED) == "0")
        Log.d("app_fcm", "Cache Sound ${!sound}")
        Log.d("app_fcm", "Cache Vibrate ${!vibrate}")
        Log.d("app_fcm", "Cache LED ${!light}")
        // Example: with the ringer in vibrate mode and all three preferences on, the result is
        // DEFAULT_VIBRATE | DEFAULT_LIGHTS = 2 | 4 = 6; lights ignore the ringer mode.
        if (deviceSoundBool && !sound) {
            flag.a = flag.a or Notification.DEFAULT_SOUND
            Log.d("app_fcm", "Notification.DEFAULT_SOUND ${flag.a}")
        }
        if (deviceVibrateBool && !vibrate) {
            flag.a = flag.a or Notification.DEFAULT_VIBRATE
            Log.d("app_fcm", "Notification.DEFAULT_VIBRATE ${flag.a}")
        }
        if (!light) {
            flag.a = flag.a or Notification.DEFAULT_LIGHTS
            Log.d("app_fcm", "Notification.DEFAULT_LIGHTS ${flag.a}")
        }


        // NotificationTask receives the flag holder itself, and is built and run inside a
        // coroutine on the IO dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            NotificationTask(
                images,
                Notification.Builder(applicationContext).apply {

                setWhen(System.currentTimeMillis())
                setContentTitle(title)
                setContentText(messageBody)
                //// header icon
                setSmallIcon(R.drawable.ic_stat_ic_notification)
                // header icon color
                setColor(resources.getColor(R.color.colorMainPi))
                //// message body word wrap
                setStyle(
                    Notification.BigTextStyle()
                )
                //// header string
                setSubText("")
                },
                applicationContext,
                intent,
                pref,
                flag,
                this@FCMListenerService,
                0
            ).run()
        }
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("app_fcm_newToken", "token refreshed")
        // トークンをMarketoに渡す
        Dorderia.getInstance(applicationContext).setPushNotificationToken(token)

        // After the Dorderia client has the token, ContinuationTask is built with 0, the token and
        // this service, and is invoked with the coroutine scope as its argument on the IO
        // dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            ContinuationTask(0, token, this@FCMListenerService)(this)
        }
    }
}
