/*
 * Runs one of three background jobs, chosen by the kind that each public constructor fixes. Each
 * constructor packs its arguments into the six untyped slots a–f, and invoke casts them back in
 * the same order. Kind 0 awaits the login request on the IO dispatcher, then updates
 * LoginFormActivity's views and the preferences. Kind 1 hands off to NotificationTask, and kind 2
 * updates each listed widget.
 */
package app.callbacks

import android.app.Activity
import android.app.Notification
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.api.AppPreferences
import app.api.PushType
import com.google.android.material.textfield.TextInputEditText
import jp.velsalor.kachimainewsweb.FCMListenerService
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import jp.velsalor.kachimainewsweb.widget.WidgetSimpleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Background work started by three callers; [kind] selects it:
 * 0 the login of LoginFormActivity (run as a coroutine block on the main dispatcher),
 * 1 the notification of FCMListenerService (coroutine block, NotificationTask mode 1),
 * 2 the update of WidgetSimpleProvider's widgets ([work]).
 */
class WorkTask private constructor(
    private val kind: Int,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Any?,
    private val f: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Login: slots a–f hold the activity, id ref, id field, pass ref, pass field and preferences,
     * in the order the casts of branch 0 expect.
     */
    constructor(
        activity: LoginFormActivity,
        idRef: Ref.ObjectRef<String>,
        idField: TextInputEditText,
        passRef: Ref.ObjectRef<String>,
        passField: TextInputEditText,
        prefs: AppPreferences
    ) : this(0, activity, idRef, idField, passRef, passField, prefs)

    /**
     * Notification: slots a–f take the image, builder, context, intent, preferences and service,
     * in the order branch 1 casts them.
     */
    constructor(
        image: String,
        builder: Notification.Builder,
        context: Context,
        intent: Intent,
        pref: AppPreferences,
        service: FCMListenerService,
        extra: Any?
    ) : this(1, image, builder, context, intent, pref, service)

    /**
     * Widget update: slots a–d take the context, widget ids, provider and manager; slots e and f
     * stay null.
     */
    constructor(
        context: Context,
        appWidgetIds: IntArray,
        provider: WidgetSimpleProvider,
        manager: AppWidgetManager
    ) : this(2, context, appWidgetIds, provider, manager, null, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 0 or 1 falls through to work(), so kind 2 is not checked explicitly.
        when (kind) {
            0 -> {
                val activity = a as LoginFormActivity
                val idRef = b as Ref.ObjectRef<String>
                val idField = c as TextInputEditText
                val passRef = d as Ref.ObjectRef<String>
                val passField = e as TextInputEditText
                val prefs = f as AppPreferences
                // The request runs on the IO dispatcher; mode 0 returns the answer or "ERROR".
                val response = withContext(Dispatchers.IO) {
                    SubmitLoginJob(idField, passField, activity, 0)()
                } as String
                // The loading view is hidden before the answer is examined, so it goes away on
                // error, failure and success alike.
                activity.binding.loadingView.visibility = View.GONE
                try {
                    if (response == "ERROR") {
                        WebViewErrorDialog().show(activity.supportFragmentManager, "network-error")
                        return
                    }
                    // A body that is not JSON, or that lacks "results" or "result", throws into
                    // the catch and shows the same network-error dialog as an "ERROR" answer.
                    val results = JSONObject(response).getJSONObject("results")
                    if (results.getString("result") == "OK") {
                        // A missing id or token throws to the catch before setResult, which leaves
                        // the form open; if only the token is missing, the id is already saved.
                        prefs.putValue(PushType.PERMISSION_ID, results.getString("id"))
                        prefs.putValue(PushType.PERMISSION_TOKEN, results.getString("token"))
                        // The ID and password are kept for the next login only while the box is
                        // checked.
                        if (activity.binding.rememberCheck.isChecked) {
                            idRef.element = idField.text.toString()
                            passRef.element = passField.text.toString()
                            prefs.putValue(PushType.SKIP_ID, idRef.element)
                            prefs.putValue(PushType.SKIP_PASS, passRef.element)
                        } else {
                            prefs.clear(PushType.SKIP_ID)
                            prefs.clear(PushType.SKIP_PASS)
                        }
                        // RESULT_OK is set before closeForm so that the caller's result handler
                        // sees the successful login.
                        activity.setResult(Activity.RESULT_OK)
                        activity.closeForm()
                    } else {
                        // optString gives an empty string when the answer has no "error" field, so
                        // the line is then shown with no text.
                        activity.binding.loginNgText.text = results.optString("error")
                        activity.binding.loginNgText.visibility = View.VISIBLE
                    }
                } catch (ex: Exception) {
                    WebViewErrorDialog().show(activity.supportFragmentManager, "network-error")
                }
            }
            // Mode 1 and a null flag are passed, so NotificationTask skips setDefaults.
            1 -> NotificationTask(
                a as String, b as Notification.Builder, c as Context, d as Intent,
                e as AppPreferences, null, f as FCMListenerService, 1
            ).run()
            else -> work()
        }
    }

    /** Kind 2: each widget is updated from the server in turn. */
    suspend fun work() {
        val context = a as Context
        val provider = c as WidgetSimpleProvider
        val manager = d as AppWidgetManager
        // Widgets are handled in array order; each call returns before the next starts, and an
        // exception from one ends the loop for the rest.
        for (id in b as IntArray) {
            provider.updateWidgetFromServer(context, manager, id)
        }
    }
}
