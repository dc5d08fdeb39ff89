/*
 * Handles taps on in-app message buttons in one of two modes, fixed by which constructor built the
 * listener. The context/type/url constructor sets mode 0: a tap opens the URL in one of the app's
 * web view screens, chosen by type. The message/handler constructor sets mode 1: the action string
 * is opened as a link through the handler's activity, the message's state is reset, the tap is
 * recorded for its campaign, and the handler is dismissed.
 */
package app.api

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import app.dorderia.core.DorderiaClient
import com.dorderia.inapp.models.InAppMessage
import actions.ActionHandler
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity

//Marketo対応のInAppメッセージのActionClickedのListener
//メッセージ限定でDismissの処理も行う
class InAppActionClickListener : View.OnClickListener {
    private val mode: Int
    private var mktoAction: String? = null
    private var actionHandler: ActionHandler? = null
    private var inAppMessage: InAppMessage? = null
    private var context: Context? = null
    private var url: String? = null

    constructor(mktoAction: String?, inAppMessage: InAppMessage?, actionHandler: ActionHandler?) {
        mode = 1
        this.mktoAction = mktoAction
        this.inAppMessage = inAppMessage
        this.actionHandler = actionHandler
    }

    constructor(context: Context, type: String?, url: String) {
        mode = 0
        this.context = context
        this.mktoAction = type
        this.url = url
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val url = url!!
                val context: Context = context!!
                // Unknown or null types fall back to WebViewActivity, the same as "normal". Each
                // screen receives the link under the "URL" extra.
                val intent = when (mktoAction) {
                    "normal" -> Intent(context, WebViewActivity::class.java).apply {
                        putExtra("URL", url)
                    }
                    "tabAdd" -> Intent(context, TabAddWebViewActivity::class.java).apply {
                        putExtra("URL", url)
                    }
                    "newViewer" -> Intent(context, WebViewNewViewerActivity::class.java).apply {
                        putExtra("URL", url)
                    }
                    "movie" -> Intent(context, MovieWebViewActivity::class.java).apply {
                        putExtra("URL", url)
                    }
                    else -> Intent(context, WebViewActivity::class.java).apply {
                        putExtra("URL", url)
                    }
                }
                context.startActivity(intent)
            }


            else -> {
                val action = mktoAction

                // Goes ahead when action or handler is non-null. Only when both are null does it
                // skip straight to the error log.
                if (!(action == null && actionHandler == null)) {
                    try {
                        // A null action, or "close" or "none" in any letter case, takes the else
                        // branch: the message is reset and the tap recorded, but nothing is
                        // opened.
                        if ((action != null) && !action.equals("close", ignoreCase = true) && !action.equals("none", ignoreCase = true)) {

                            if (!action.equals("close", ignoreCase = true)) {
                                val linkAction = if (!action.contains("://")) "http://$action" else action
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkAction))
                                intent.data = Uri.parse(linkAction)
                                try {
                                    actionHandler!!.activity!!.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // If no app can open the link, this only logs, and the reset
                                    // and tap tracking below still run.
                                    Log.e("MKTO", "Tapped, But no suitable Activity found")
                                }
                                inAppMessage!!.resetState()
                                DorderiaClient.getInstance(null).trackTap(inAppMessage!!.campaignId)
                            }
                        } else {
                            //Ignore with close
                            Log.w("MKTO", "In-app tapped, but no action")
                            inAppMessage!!.resetState()
                            DorderiaClient.getInstance(null).trackTap(inAppMessage!!.campaignId)
                        }
                    } catch (exp: Exception) {
                        // Any other exception lands here, including one from a null handler,
                        // activity or message at the !! calls. It is logged, and the rest of the
                        // try is skipped.
                        Log.e("MKTO", "Failed to perform action received from In-App Message.")
                    } finally {
                        // Runs on every path through the try, so the handler is dismissed even
                        // after a failure. The state-loss variant allows dismissing after the host
                        // has saved its state.
                        actionHandler?.dismissAllowingStateLoss()
                    }
                } else {
                    Log.e("MKTO", "Failed to perform Action because of null Value")
                }
            }
        }
    }
}
