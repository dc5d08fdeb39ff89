/*
 * Gathers shared static helpers: argument and range checks, a sized worker pool,
 * drawable-to-bitmap conversion for Coil, push-notification setup, pre-Android-9 key-event
 * dispatch, okio and OkHttp socket and handshake adapters, and bridging Guava futures into
 * coroutines. The abstract class only declares view hooks for subclasses, and all shared behavior
 * lives in its companion object. That companion also caches reflection lookups in mutable static
 * fields, so each lookup is attempted once per process. pushNotificationConfig seeds stored
 * settings on first start, requests the messaging token, then calls createNotificationChannels,
 * which reconciles stored settings with the system's channel state. drawableToBitmap relies on
 * computeScale and the file-private toPx and isHardware, and both socket adapters share
 * socketTimeout.
 */
package util

import android.app.Activity
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.Window
import com.google.firebase.messaging.FirebaseMessaging
import okio.BufferedSink
import okio.Source
import okio.Sink
import okio.Timeout
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import androidx.navigation.NavDestination
import kotlinx.coroutines.suspendCancellableCoroutine
import app.callbacks.NotificationHelper
import app.callbacks.ActionDispatcher as OnSuccessAdapter
import app.callbacks.ActionDispatcher2 as TokenCallback
import util.UnhandledKeyEventManager as k0
import androidx.core.view.KeyEventDispatcher
import androidx.core.view.ViewCompat
import app.api.AppPreferences
import app.api.MultiPurposeCallback as PushFailureListener
import app.api.PushType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.AsyncTimeout
import okio.Buffer
import okio.buffer
import okio.sink
import okio.source
import androidx.activity.result.ActivityResult
import androidx.navigation.NavGraph
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.Socket
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

/**
 * Base class with abstract view hooks; the companion holds shared static helpers.
 */
abstract class AppUtils {

    /**
     * Subclasses supply these view hooks, and none of the companion's helpers call them.
     */
    abstract fun setVisibilityMode(mode: Int)

    abstract fun applyTypeface(typeface: Typeface, bold: Boolean)

    abstract fun getLayoutId(): Int

    abstract fun onRecycle()

    abstract fun onReset()

    abstract fun filterValues(key: String, values: List<*>): List<*>

    abstract fun measureMargin(view: View, params: ViewGroup.MarginLayoutParams): Int

    abstract fun animateTranslation(view: View, translation: Int): ViewPropertyAnimator

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun reset() {
    }

    /**
     * Reports false unless a subclass overrides the getter.
     */
    open val isSupported: Boolean
        get() = false

    companion object {
        /** Resolved once to avoid repeated reflection lookups. */
        @JvmField
        var onMenuKeyEventMethod: Method? = null

        /**
         * Marks that the lookup has run even when it failed, so a missing onMenuKeyEvent method is
         * not searched for again and onMenuKeyEventMethod simply stays null.
         */
        @JvmField
        var menuKeyResolved = false

        /** Resolved once to avoid repeated reflection lookups. */
        @JvmField
        var dialogListenerResolved = false

        /**
         * Holds Dialog's private key listener field once it is found and made accessible; it stays
         * null when the field does not exist, and dialogListenerResolved stops further attempts.
         */
        @JvmField
        var dialogOnKeyListenerField: Field? = null

        @JvmStatic
        val application: BaseApplication
            get() {
                if (BaseApplication.instance == null) BaseApplication.instance = BaseApplication()
                return BaseApplication.instance!!
            }

        @JvmStatic
        fun stepRange(range: IntRange, step: Int): IntProgression {
            // Only the size of the step is given and its sign comes from the range's direction
            // below, so zero or negative input is rejected here.
            require(step > 0) { "Step must be positive, was: $step." }
            val first = range.first
            val last = range.last
            // An ascending range keeps a positive step and a descending one gets the negated step;
            // 1..10 with step 3 gives 1, 4, 7, 10, and 10 downTo 1 with step 3 gives 10, 7, 4, 1,
            // with the last element recomputed to the final reachable value.
            return if (range.step > 0) IntProgression.fromClosedRange(first, last, step) else IntProgression.fromClosedRange(first, last, -step)
        }

        @JvmStatic
        fun Response.withCertificateChain(): Response {
            val builder = newBuilder()
            val body = body!!
            builder.body(Buffer().asResponseBody(body.contentType(), body.contentLength()))
            return builder.build()
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String) {
            require(condition) { message }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                // Zero passes; only negative values throw, and the exception carries no message.
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun newBoundedThreadPool(zombies: Boolean): ExecutorService {
            val threadFactory = com.google.common.util.concurrent.ThreadFactoryBuilder().setNameFormat(if (zombies) "WM.task-%d" else "androidx.work-%d").build()
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                threadFactory,
            )
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, array: Array<Any?>) {
            // Only the first count slots are checked, so count must not exceed the array length;
            // the first null found reports its index in the message.
            for (i in 0 until count) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun coerceInLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
            // An inverted range throws before the value is inspected; with bounds 0 and 100, -5
            // becomes 0, 250 becomes 100 and 42 is returned unchanged.
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
        }

        @JvmStatic
        fun computeScale(width: Int, height: Int, maxWidth: Int, maxHeight: Int, scaleType: coil.size.Scale): Double {
            // Ratios of target size to source size, so values below 1 shrink and values above 1
            // enlarge; a target set to Int.MIN_VALUE or Int.MAX_VALUE by toPx yields a negative or
            // very large ratio that the chosen branch below passes over.
            val widthRatio = maxWidth.toDouble() / width
            val heightRatio = maxHeight.toDouble() / height
            // Ordinal 0 takes the larger ratio, so the result covers both target sides, and
            // ordinal 1 the smaller, so it fits inside both; for a 200x100 source and a 100x100
            // target the ratios are 0.5 and 1.0, giving 1.0 or 0.5.
            return when (scaleType.ordinal) {
                0 -> Math.max(widthRatio, heightRatio)
                1 -> Math.min(widthRatio, heightRatio)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun Long.convertTimeUnit(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // Delegates to java.util.concurrent.TimeUnit.convert, which truncates toward zero and
            // saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow; 1500 milliseconds
            // converted to seconds gives 1.
            return targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, config: Bitmap.Config?, dimension: coil.size.Size, scaleType: coil.size.Scale, reuseBitmap: Boolean): Bitmap {
            // A bitmap drawable is returned as is when its bitmap already has the wanted config
            // and either reuse is allowed or no scaling is needed; every other case falls through
            // to drawing.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // A null or hardware config is replaced by ARGB_8888, since a hardware bitmap
                // cannot be the target of a Canvas; the same substitution is applied when the new
                // bitmap is created below.
                val configValue = if (config != null && !isHardware(config)) config else Bitmap.Config.ARGB_8888
                if (bitmap.config == configValue) {
                    if (reuseBitmap) return bitmap
                    // When the original size is requested, the target equals the bitmap size, so
                    // the scale is 1.0 and the bitmap is returned unchanged.
                    val scale = computeScale(
                        bitmap.width,
                        bitmap.height,
                        if (dimension == coil.size.Size.ORIGINAL) bitmap.width else toPx(dimension.width, scaleType),
                        if (dimension == coil.size.Size.ORIGINAL) bitmap.height else toPx(dimension.height, scaleType),
                        scaleType,
                    )
                    if (scale == 1.0) return bitmap
                }
            }

            // Otherwise draw the drawable into a new bitmap of the scaled size.
            val mutableDrawable = drawable.mutate()
            // A drawable that reports zero or a negative intrinsic size is rendered at 512 pixels
            // on that side before scaling.
            val intrinsicWidth = (mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth
            val bmpW = if (intrinsicWidth <= 0) 512 else intrinsicWidth
            val intrinsicHeight = (mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight
            val bmpH = if (intrinsicHeight <= 0) 512 else intrinsicHeight

            // Scale to the requested size
            val scale = computeScale(
                bmpW,
                bmpH,
                if (dimension == coil.size.Size.ORIGINAL) bmpW else toPx(dimension.width, scaleType),
                if (dimension == coil.size.Size.ORIGINAL) bmpH else toPx(dimension.height, scaleType),
                scaleType,
            )
            // Rounded to the nearest pixel; a 512x512 fallback fitted to a 256x128 target has
            // ratios 0.5 and 0.25, so the fit scale is 0.25 and the bitmap is 128x128.
            val scaledW = (bmpW * scale).roundToInt()
            val scaledH = (scale * bmpH).roundToInt()
            val bitmap = Bitmap.createBitmap(
                scaledW,
                scaledH,
                if (config == null || isHardware(config)) Bitmap.Config.ARGB_8888 else config,
            )
            // The bounds are saved and restored around drawing because mutate may return the very
            // drawable the caller holds, whose layout would otherwise be left at the bitmap size.
            val oldBounds = mutableDrawable.bounds
            val left = oldBounds.left
            val top = oldBounds.top
            val right = oldBounds.right
            val bottom = oldBounds.bottom
            // Setting the bounds to the bitmap's full size makes the drawable fill it, stretched
            // to the scaled width and height.
            mutableDrawable.setBounds(0, 0, scaledW, scaledH)
            mutableDrawable.draw(Canvas(bitmap))
            mutableDrawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Equality is allowed, so a toIndex equal to size passes as an exclusive end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun failedResult(exception: Throwable): Result<Any?> {
            return Result.failure(exception)
        }

        /** On first start, stores the given value for every push setting; then fetches the token and sets up channels. */
        @JvmStatic
        fun pushNotificationConfig(context: Context, value: String) {
            Log.d("app_push", "pushNotificationConfig called")
            val pushSetting = AppPreferences(context)
            // The flag's default comes from AppPreferences, so the first-start branch runs on a
            // fresh install only when that default is true.
            val initStartUpDefault = pushSetting.defaultFlag
            val preferences = pushSetting.preferences
            if (preferences.getBoolean("INIT-START-UP", initStartUpDefault)) {
                Log.d("app_push_startup", "true")
                val editor = preferences.edit()
                // The flag is cleared before the settings are written, so a later call takes the
                // else branch even if this one stops part way; apply writes to disk
                // asynchronously.
                editor.putBoolean("INIT-START-UP", false)
                editor.apply()
                // Each listed push setting, including sound, vibrate and LED, receives the same
                // value on first start, and channel creation below then reconciles the channel
                // settings with the system state.
                pushSetting.putValue(PushType.PUSH_PUSH, value)
                pushSetting.putValue(PushType.PUSH_MAIN, value)
                pushSetting.putValue(PushType.PUSH_GOGAI, value)
                pushSetting.putValue(PushType.PUSH_BASEBALL, value)
                pushSetting.putValue(PushType.PUSH_CONDOLENCE, value)
                pushSetting.putValue(PushType.PUSH_PAPER, value)
                pushSetting.putValue(PushType.PUSH_WEATHER, value)
                pushSetting.putValue(PushType.PUSH_INFO, value)
                pushSetting.putValue(PushType.PUSH_SOUND, value)
                pushSetting.putValue(PushType.PUSH_VIBRATE, value)
                pushSetting.putValue(PushType.PUSH_LED, value)
                // Both branches request the current messaging token with the same success and
                // failure listeners; this method does not wait for the token, and the listeners
                // handle the result when the task completes.
                val token = FirebaseMessaging.getInstance().token
                val callback = TokenCallback(context, 7)
                token.addOnSuccessListener(OnSuccessAdapter(callback, 6)).addOnFailureListener(PushFailureListener(0))
            } else {
                Log.d("app_push_startup", "false")
                val token = FirebaseMessaging.getInstance().token
                val callback = TokenCallback(context, 7)
                token.addOnSuccessListener(OnSuccessAdapter(callback, 6)).addOnFailureListener(PushFailureListener(0))
            }
            // Any exception from channel setup is logged and swallowed, so the caller never sees a
            // failure from this step.
            try {
                createNotificationChannels(context)
                Log.d("app_push_createChannel", "createChannel")
            } catch (e: Exception) {
                Log.d("app_push_createChannel", e.toString())
            }
        }

        @JvmStatic
        fun createNotificationChannels(context: Context) {
            // Notification channels exist only from Android 8.0 (API 26); on older versions the
            // method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("app_push_createNotifi", "createNotificationChannel() create push notification channel Android Oreo.")

                // Push notification setting
                val pushSetting = AppPreferences(context)
                val push_main_setting = pushSetting.getValue(PushType.PUSH_MAIN)
                val push_gogai_setting = pushSetting.getValue(PushType.PUSH_GOGAI)
                val push_baseball_setting = pushSetting.getValue(PushType.PUSH_BASEBALL)
                val push_condolence_setting = pushSetting.getValue(PushType.PUSH_CONDOLENCE)
                val push_paper_setting = pushSetting.getValue(PushType.PUSH_PAPER)
                val push_weather_setting = pushSetting.getValue(PushType.PUSH_WEATHER)
                val push_info_setting = pushSetting.getValue(PushType.PUSH_INFO)

                // Saved setting per channel
                val id = ArrayList<String>()
                id.add(push_main_setting)
                id.add(push_gogai_setting)
                id.add(push_baseball_setting)
                id.add(push_condolence_setting)
                id.add(push_paper_setting)
                id.add(push_weather_setting)

                val pSetting = ArrayList<PushType>()
                pSetting.add(PushType.PUSH_MAIN)
                pSetting.add(PushType.PUSH_GOGAI)
                pSetting.add(PushType.PUSH_BASEBALL)
                pSetting.add(PushType.PUSH_CONDOLENCE)
                pSetting.add(PushType.PUSH_PAPER)
                pSetting.add(PushType.PUSH_WEATHER)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)!! as NotificationManager
                // When the app's notifications are turned off at the system level, the master push
                // setting is stored as off.
                if (!notificationManager.areNotificationsEnabled()) {
                    pushSetting.putValue(PushType.PUSH_PUSH, "0")
                }
                val groupId = context.getString(R.string.notification_channelGroup_id1)
                val groupName = context.getString(R.string.notification_channelGroup_name1)
                NotificationHelper.prepareChannelGroup()
                notificationManager.createNotificationChannelGroup(NotificationHelper.createChannelGroup(groupId, groupName))
                // The old default channel's importance is read before that channel is deleted
                // below, so a user who silenced it also gets silenced replacements.
                var defaultChannelImportant: Int? = null
                val defaultChannelName = context.getString(R.string.default_notification_channel_id)
                val defaultChannel = notificationManager.getNotificationChannel(defaultChannelName)
                if (defaultChannel != null) {
                    defaultChannelImportant = defaultChannel.importance
                }

                // Create notification channel
                val notificationChannels = ArrayList<NotificationChannel>()
                val channelIds: Array<String> = context.resources.getStringArray(R.array.notification_channel_id)
                val channelNames: Array<String> = context.resources.getStringArray(R.array.notification_channel_name)
                var i = 0
                val size = channelIds.size
                while (i < size) {
                    var importance: Int
                    // An existing channel keeps the importance the system holds, which the user
                    // may have changed; only a new channel derives its importance from stored
                    // settings.
                    if (notificationManager.getNotificationChannel(channelIds[i]) != null) {
                        importance = notificationManager.getNotificationChannel(channelIds[i]).importance
                    } else {
                        // Precedence groups this as (default channel silenced) or (notifications
                        // disabled) or (stored setting is "0"); any one of them gives
                        // IMPORTANCE_NONE, otherwise IMPORTANCE_HIGH.
                        if (defaultChannelImportant != null && defaultChannelImportant == NotificationManager.IMPORTANCE_NONE || !notificationManager.areNotificationsEnabled() || id[i] == "0") {
                            importance = NotificationManager.IMPORTANCE_NONE
                        } else {
                            importance = NotificationManager.IMPORTANCE_HIGH
                        }
                    }
                    // Fix mismatch pushSetting with real settings in setting
                    pushSetting.putValue(pSetting[i], if (importance == NotificationManager.IMPORTANCE_NONE) "0" else "1")
                    // A channel is built only when it is missing, its importance differs or its
                    // name changed; because an existing channel's importance was copied above,
                    // only a renamed resource triggers this for an existing channel.
                    if (notificationManager.getNotificationChannel(channelIds[i]) == null || importance != notificationManager.getNotificationChannel(channelIds[i]).importance || channelNames[i] != notificationManager.getNotificationChannel(channelIds[i]).name) {
                        NotificationHelper.noOp()
                        val notificationChannel = NotificationHelper.createChannel(channelIds[i], importance, channelNames[i])
                        NotificationHelper.configureBadge(notificationChannel)
                        NotificationHelper.configureAlerts(notificationChannel)
                        NotificationHelper.configureLockscreen(notificationChannel)
                        // Each new channel joins the group created above.
                        notificationChannel.group = groupId
                        notificationChannels.add(notificationChannel)
                    }
                    i++
                }

                // Delete old channel
                notificationManager.deleteNotificationChannel(defaultChannelName)

                // Create notification channels on Android Oreo or above
                if (!notificationChannels.isEmpty()) {
                    // All collected channels are registered in a single call, which is skipped
                    // when nothing changed.
                    notificationManager.createNotificationChannels(notificationChannels)
                }

                // Check current importance value of push notification setting and set it to preferences.
                val infoSetting = if (NotificationHelper.getDefaultChannel(notificationManager).importance != 0) "1" else "0"
                if (infoSetting != push_info_setting) {
                    pushSetting.putValue(PushType.PUSH_INFO, infoSetting)
                }
            }
        }

        @JvmStatic
        fun handleUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
            // From API 28 on, the method returns false without doing any work.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                var manager = v.getTag(com.dorderia.R.id.tag_unhandled_key_event_manager) as k0?
                var targetView: WeakReference<*>? = null
                // A manager is attached to the view as a tag on the first call, with its three
                // slots cleared, and is reused on later calls.
                if (manager == null) {
                    manager = k0()
                    manager.a = null
                    manager.b = null
                    manager.c = null
                    v.setTag(com.dorderia.R.id.tag_unhandled_key_event_manager, manager)
                }

                // Skip an event that was already dispatched
                val lastEvent = manager.c
                // The incoming event is compared by identity with the one stored last, and a
                // repeat returns false; the new event is held only weakly so it can still be
                // collected.
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray()
                    }
                    val targets = manager.b
                    // On key up the entry for that key code is taken out, so a target recorded for
                    // a press lasts until the key is released; other actions only look it up.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val index = targets.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            targetView = targets.valueAt(index) as WeakReference<*>
                            targets.removeAt(index)
                        }
                    }
                    if (targetView == null) {
                        targetView = targets.get(event.keyCode) as WeakReference<*>?
                    }
                    // True is returned whenever a target was recorded for the key, even if that
                    // view is gone or detached, or none of its listeners handled the event.
                    if (targetView != null) {
                        val target = targetView.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            // Listeners are kept as a tag on the target view, and a missing list
                            // means nothing is called.
                            val listeners = target.getTag(com.dorderia.R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                // Listeners run from the last added; the first one that handles the event stops the loop
                                for (i in listeners.size - 1 downTo 0) {
                                    if ((listeners[i] as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(target, event)) {
                                        break
                                    }
                                }
                            }
                        }
                        return true
                    }
                }
            }
            // Reached on API 28 and above, for a repeated event, or when no target is recorded for
            // the key code.
            return false
        }

        @JvmStatic
        fun dispatchKeyEventCompat(
            target: KeyEventDispatcher.Component?,
            view: View?,
            callback: Window.Callback?,
            event: KeyEvent,
        ): Boolean {
            // A null target leaves nothing to dispatch to, and the method returns false.
            if (target != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From API 28 on, the component's own super dispatch is used directly and the
                    // emulation below is skipped.
                    return target.superDispatchKeyEvent(event)
                }
                if (callback is Activity) {
                    val activity = callback
                    // User interaction is reported first, as the platform activity does before any
                    // dispatch.
                    activity.onUserInteraction()
                    val win = activity.window
                    // Let the action bar handle the menu key first
                    if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                        val actionBar = activity.actionBar
                        if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                            // The reflective lookup of onMenuKeyEvent runs once per process, and
                            // its result, possibly null, is cached in the companion fields.
                            if (!menuKeyResolved) {
                                try {
                                    onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (e: NoSuchMethodException) {
                                    // Method not found — menu key is not handled by the action bar
                                }
                                menuKeyResolved = true
                            }
                            var handled = false
                            val method = onMenuKeyEventMethod
                            if (method != null) {
                                try {
                                    // A null result or an access or invocation failure counts as
                                    // not handled, so dispatch goes on to the window.
                                    val result = method.invoke(actionBar, event)
                                    if (result != null) {
                                        handled = result as Boolean
                                    }
                                } catch (e: IllegalAccessException) {
                                } catch (e: InvocationTargetException) {
                                }
                            }
                            if (handled) {
                                return true
                            }
                        }
                    }
                    // Order: window, then decor view through KeyEventDispatcher.dispatchBeforeHierarchy, then the event's own dispatch
                    // with the activity as receiver.
                    if (win.superDispatchKeyEvent(event)) {
                        return true
                    }
                    val decor = win.decorView
                    if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
                        return true
                    }
                    // The activity serves as both the callback receiver and the target passed to
                    // KeyEvent.dispatch, with the decor view's dispatcher state used for key
                    // tracking.
                    return event.dispatch(
                        activity,
                        decor?.keyDispatcherState,
                        activity,
                    )
                } else if (callback is Dialog) {
                    // Dialog's private mOnKeyListener field is looked up once and made accessible;
                    // if it is missing, the dialog's key listener is skipped on every call.
                    if (!dialogListenerResolved) {
                        try {
                            dialogOnKeyListenerField = Dialog::class.java
                                .getDeclaredField("mOnKeyListener")
                            dialogOnKeyListenerField!!.isAccessible = true
                        } catch (e: NoSuchFieldException) {
                            // Field not found — proceed with null listener
                        }
                        dialogListenerResolved = true
                    }
                    val d = callback
                    val listener = try {
                        dialogOnKeyListenerField?.get(d) as DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                        null
                    }
                    // The dialog's own OnKeyListener gets the first chance, as in
                    // Dialog.dispatchKeyEvent; its window, decor view and the event's own dispatch
                    // then follow in the same order as for activities.
                    if (listener != null && listener.onKey(d, event.keyCode, event)) {
                        return true
                    }
                    val win = d.window
                    if (win!!.superDispatchKeyEvent(event)) {
                        return true
                    }
                    val decor = win.decorView
                    if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
                        return true
                    }
                    return event.dispatch(d, decor?.keyDispatcherState, d)
                }
                // For any other callback, the view's pre-hierarchy listeners run first, then the
                // component's super dispatch.
                if (view != null && KeyEventDispatcher.dispatchBeforeHierarchy(view, event)) {
                    return true
                }
                if (target.superDispatchKeyEvent(event)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun lastElement(graph: NavGraph): NavDestination {
            // Starts at the graph and steps to each nested graph's start destination, ending at
            // the first node that is not a graph or whose start id is not found, and that node is
            // the result; a graph whose start is nested graph B, whose own start is destination C,
            // returns C.
            val iterator = generateSequence(graph as NavDestination) { (it as? NavGraph)?.findNode(it.startDestinationId) }.iterator()
            if (!iterator.hasNext()) {
                throw NoSuchElementException("Sequence is empty.")
            }
            var last = iterator.next()
            while (iterator.hasNext()) {
                last = iterator.next()
            }
            return last as NavDestination
        }

        @JvmStatic
        @Throws(IOException::class)
        fun handshakeFromSession(session: SSLSession): okhttp3.Handshake {
            // A missing cipher suite or protocol throws IllegalStateException, while the null
            // cipher suite names and a protocol of NONE, which a session reports when no handshake
            // completed, throw IOException.
            val cipherSuiteString = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            val cipherSuite = okhttp3.CipherSuite.forJavaName(cipherSuiteString)

            val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
            val tlsVersion = okhttp3.TlsVersion.forJavaName(tlsVersionString)

            val peerCertificates = try {
                // An unverified peer yields an empty certificate list instead of an error, so the
                // handshake can still be built.
                session.peerCertificates?.toList() ?: emptyList()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }

            val localCertificates = session.localCertificates?.toList() ?: emptyList()

            return okhttp3.Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates)
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getDoneUninterruptibly(future: ListenableFuture<*>): Any? {
            // The future must already be complete; calling this on a pending future throws
            // IllegalStateException instead of blocking.
            if (!future.isDone) {
                throw IllegalStateException(com.google.common.base.Strings.lenientFormat("Future was expected to be done: %s", future))
            }

            var interrupted = false
            try {
                // An interrupt during get is recorded and the get is retried, and the interrupt
                // flag is set again in finally so the caller still sees it; an ExecutionException
                // from a failed future propagates unchanged.
                while (true) {
                    try {
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        @JvmStatic
        fun Source.wrapAsSource(): okio.BufferedSource {
            // Each call wraps the source in a new buffer, so bytes read ahead into one buffer are
            // not visible through another wrapper or the raw source.
            return buffer()
        }

        @JvmStatic
        fun Sink.wrapAsSink(): BufferedSink {
            // Bytes stay in the returned buffer until it is flushed, emitted or closed.
            return buffer()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun Socket.openSocketWriter(): Sink {
            // The returned sink writes through an AsyncTimeout that closes the socket when it
            // fires; it fires only after a caller sets a timeout or deadline on it.
            val timeout = socketTimeout(this)
            val outputStream = getOutputStream()
            val socketTimeoutSink = outputStream.sink()
            return timeout.sink(socketTimeoutSink)
        }

        @JvmStatic
        fun InputStream.bufferedSourceOf(): Source {
            // Returns an unbuffered okio source over the stream, and closing that source closes
            // the stream.
            return source()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun Socket.openSocketSource(): Source {
            // Same timeout wrapping as openSocketWriter, applied to the input side, with its own
            // timeout object; a firing timeout closes the whole socket, so writes fail as well.
            val timeout = socketTimeout(this)
            val inputStream = getInputStream()
            val socketTimeoutSource = inputStream.source()
            return timeout.source(socketTimeoutSource)
        }

        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String): Any? {
            // API 34 and above use the typed getter; earlier versions read the value untyped and
            // return it only when it is an ActivityResult, so a missing key or any other type
            // gives null.
            if (Build.VERSION.SDK_INT >= 34) {
                return bundle.getParcelable(key, ActivityResult::class.java)
            }
            val parcel = bundle.getParcelable<Parcelable>(key)
            if (ActivityResult::class.java.isInstance(parcel)) {
                return parcel
            }
            return null
        }

        @JvmStatic
        fun throwIfFailed(value: Any?) {
            // A failure wrapped in l6.g_2 is rethrown as its stored exception; any other value
            // passes through.
            // A coroutine's raw result holds the failure unboxed; Result.success(value) reads it back
            val result = if (value is Result<*>) value else Result.success(value)
            // Null and any other value that is not a failure pass through without effect.
            if (result.isFailure) {
                throw result.exceptionOrNull()!!
            }
        }

        @JvmStatic
        fun throwMissingSavedState(key: String) {
            // Always throws and never returns normally.
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. " +
                    "It may be missing, null, or not of the expected type. " +
                    "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.",
            )
        }

        @JvmStatic
        fun inclusiveRange(start: Int, endExclusive: Int): IntRange {
            // At the minimum, endExclusive - 1 would overflow to Int.MAX_VALUE, so that case
            // returns the empty range; otherwise 0 and 5 give 0..4, and equal ends such as 3 and 3
            // give the empty 3..2.
            if (endExclusive <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, endExclusive - 1)
        }

        /**
         * Suspends until [future] completes and returns its result.
         * A future that has already failed rethrows its cause.
         */
        @JvmStatic
        suspend fun awaitFuture(future: ListenableFuture<*>): Any? {
            try {
                // An already completed future is read without suspending; its failure is unwrapped
                // to the cause, and a cancelled future throws CancellationException from the get.
                if (future.isDone) {
                    return Uninterruptibles.getUninterruptibly(future)
                }
            } catch (e: ExecutionException) {
                throw e.cause!!
            }
            // Otherwise the listener runs on the direct executor, on whichever thread completes
            // the future: a cancelled future cancels the continuation, a failure resumes it with
            // the cause, and a success resumes it with the value.
            return suspendCancellableCoroutine<Any?> { cont ->
                future.addListener(
                    Runnable { if (future.isCancelled) cont.cancel() else try { cont.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(future))) } catch (e: ExecutionException) { cont.resumeWith(Result.failure(e.cause!!)) } },
                    com.google.common.util.concurrent.MoreExecutors.directExecutor(),
                )
                // Cancelling the waiting coroutine cancels the future without interrupting a task
                // that is already running, since false is passed.
                cont.invokeOnCancellation { future.cancel(false) }
            }
        }
    }
}

/** Coil's own checks for these are internal to it. */
private fun isHardware(config: Bitmap.Config): Boolean =
    Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE

/**
 * An undefined dimension becomes Int.MIN_VALUE under FILL and Int.MAX_VALUE otherwise, so its
 * ratio in computeScale is negative or huge and the other side's ratio wins; a 200x100 bitmap with
 * width 100 and undefined height gets 0.5 either way.
 */
private fun toPx(dimension: coil.size.Dimension, scale: coil.size.Scale): Int =
    if (dimension is coil.size.Dimension.Pixels) dimension.px else if (scale == coil.size.Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE

/** A timeout that closes the socket when it fires, as okio's socket timeout does. */
private fun socketTimeout(socket: Socket): AsyncTimeout = object : AsyncTimeout() {
    override fun timedOut() {
        // Closing the socket makes a blocked read or write fail with an exception, which ends the
        // timed-out operation.
        socket.close()
    }
}
