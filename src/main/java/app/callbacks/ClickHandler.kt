/*
 * Handles clicks by kind: opening the options menu, opening external links, or signing out by
 * overwriting the stored permission id and token with "ERROR". target and extra are cast inside
 * each branch, so pairing a kind with the wrong objects throws ClassCastException on the click.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.api.AppPreferences
import app.api.PushType
import app.api.SlideAdapter
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment
import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity
import org.json.JSONObject
import androidx.activity.result.ActivityResultLauncher

class ClickHandler(private val kind: Int, private val target: Any, private val extra: Any)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        val mPermissionToken = PushType.PERMISSION_TOKEN
        val mPermissionId = PushType.PERMISSION_ID
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val menu = extra as ActivityResultLauncher<Intent>
                val isStatus = MainActivity.STATE_NONE
                menu.launch(Intent(activity, OptionMenuActivity::class.java))
                // The slide-in animation is applied only below API 34; newer versions skip the
                // override.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overridePendingTransition(
                        R.anim.slide_in_bottom,
                        android.R.anim.fade_out
                    )
                }
            }

            1 -> {
                val data = target as Map<*, *>
                val context = extra as SlideAdapter
                // A missing "link_url" key turns into the text "null" through the template instead
                // of failing here.
                val uri = Uri.parse("${data["link_url"]}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.context.startActivity(intent)
            }

            2 -> {
                val data = target as Map<*, *>
                val context = extra as SlideAdapter
                val uri = Uri.parse("${data["url"]}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.context.startActivity(intent)
            }

            3 -> {
                val data = target as JSONObject
                val context = extra as TopTabFragment
                // getString throws JSONException when the object has no "link_url".
                val linkUrl = data.getString("link_url")
                val uri = Uri.parse(linkUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.requireContext().startActivity(intent)
            }

            4 -> {
                val activity = target as OptionAccountActivity
                val preferences = extra as AppPreferences
                activity.binding.progressOverlay.visibility = View.VISIBLE
                // "ERROR" is the value that WebViewCallback reads as no stored credentials.
                preferences.putAll(mapOf(mPermissionId to "ERROR", mPermissionToken to "ERROR"))
                // -1 is RESULT_OK, which tells the launching screen that the sign-out went
                // through.
                activity.setResult(-1)
                activity.finishWithTransition()
            }

            else -> {
                val activity = target as OptionMenuActivity
                val preferences = extra as AppPreferences
                activity.binding.progressBar.visibility = View.VISIBLE
                preferences.putAll(mapOf(mPermissionId to "ERROR", mPermissionToken to "ERROR"))
                // Recreating rebuilds the menu after the credentials have been replaced.
                activity.recreate()
            }
        }
    }
}
