/*
 * Turns a tap on an options-menu row into navigation, with the integer action fixed at
 * construction choosing the target screen and how it opens. Screens whose result the menu needs go
 * through one of the activity's three result launchers: the first for display settings, the second
 * for tab add and sort, the third for account and login. Web pages, push settings and the etc
 * screen use plain startActivity. Branches other than web pages and close fall through to a shared
 * slide-in-from-bottom transition, while those two return early and skip it.
 */
package app.option.listener

import android.content.Intent
import android.os.Build
import android.view.View
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddActivity
import jp.velsalor.kachimainewsweb.TabSortActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionDisplayActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionEtcActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity

/**
 * The action is matched only in onClick, and any unmatched value opens the login form like 10. The
 * launcher a branch uses must already be non-null when the click happens, or its !! throws.
 */
class OptionMenuClickListener(val activity: OptionMenuActivity, val action: Int)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            12 -> {
                // アカウント設定画面を起動
                val intent = Intent(activity.applicationContext, OptionAccountActivity::class.java)
                // Account and login screens all report back through the third launcher.
                activity.thirdResultLauncher!!.launch(intent)
            }
            10 -> {
                val intent = Intent(activity, LoginFormActivity::class.java)
                activity.thirdResultLauncher!!.launch(intent)
            }
            0 -> {
                val intent = Intent(activity, OptionDisplayActivity::class.java)
                activity.firstResultLauncher!!.launch(intent)
            }
            11 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                // The page address comes from a string resource and is passed on in the "URL"
                // extra, the same pattern as the other web-page branches.
                val url = activity.getString(R.string.url_favorite_article)
                intent.putExtra("URL", url)
                activity.startActivity(intent)
                // Returning here skips the shared slide-in animation at the end, so web pages open
                // with the default transition.
                return
            }
            1 -> {
                // Devices at Android 8.0 (O) or later get one push settings screen and older
                // devices the other, and neither is opened for a result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startActivity(Intent(activity, OptionPushNotificationActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity,
                        OptionPushNotificationAnderOreoActivity::class.java))
                }
            }
            2 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                val url = activity.getString(R.string.url_mail_delivery)
                intent.putExtra("URL", url)
                activity.startActivity(intent)
                return
            }
            3 -> {
                val intent = Intent(activity, TabAddActivity::class.java)
                activity.secondResultLauncher!!.launch(intent)
            }
            4 -> {
                val intent = Intent(activity, TabSortActivity::class.java)
                // OPTION set to 1 is the only extra this listener attaches for the tab screens,
                // while tab add gets none.
                intent.putExtra("OPTION", 1)
                activity.secondResultLauncher!!.launch(intent)
            }
            5 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                val url = activity.getString(R.string.url_mente_info)
                intent.putExtra("URL", url)
                activity.startActivity(intent)
                return
            }
            8 -> {
                activity.startActivity(Intent(activity, OptionEtcActivity::class.java))
            }
            7 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                val url = activity.getString(R.string.url_faq)
                intent.putExtra("URL", url)
                activity.startActivity(intent)
                return
            }
            6 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                // The fixed env literal is filled into the url_inquiry format together with OS
                // release, device and brand, and this argument order must match the placeholders
                // in that resource.
                val env = "2.3.12"
                val url = activity.getString(R.string.url_inquiry,
                    Build.VERSION.RELEASE, env, Build.DEVICE, Build.BRAND)
                intent.putExtra("URL", url)
                activity.startActivity(intent)
                return
            }
            9 -> {
                // finish comes before the override so that the exit animation applies to this
                // activity closing.
                activity.finish()
                // 閉じる時は下方向へスライドアウト
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
                }
                return
            }
            else -> {
                // ログイン画面を起動
                val intent = Intent(activity.applicationContext, LoginFormActivity::class.java)
                // Any action value not listed above lands here.
                activity.thirdResultLauncher!!.launch(intent)
            }
        }
        // アニメーション設定
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Reached after the launcher-based branches, the push branches and the etc branch.
            activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
        }
    }

}
