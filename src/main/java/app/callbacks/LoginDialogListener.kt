/*
 * Handles the login button of the dialog: it stores the PDF URL on WebViewActivity, then opens
 * LoginFormActivity through the activity's permissionLauncher, with a slide-in transition on older
 * Android versions.
 */
package app.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity

/**
 * 紙面PDF (kind 0) / メディアPDF (kind 1) のダウンロードにログインが必要な場合の「ログインする」ボタン。
 * URL を保持してログイン画面を開き、ログイン結果 (WebViewCallback 2) でダウンロードをやり直す。
 */
class LoginDialogListener(
    private val activity: WebViewActivity,
    private val url: String,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // requestUrl is set before the launch, so it is already in place when the login result
        // comes back.
        activity.requestUrl = url
        val intent = Intent(activity.applicationContext, LoginFormActivity::class.java)
        activity.permissionLauncher.launch(intent)
        // Below API 34 the deprecated overridePendingTransition applies the bottom slide-in; on 34
        // and later no custom transition is set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
        }
    }
}

/** ログイン要求ダイアログの「キャンセル」ボタン (ActivityDialogListener 3) */
typealias CancelDialogClickListener = ActivityDialogListener
