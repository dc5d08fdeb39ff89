/*
 * Handles a tap on a dialog item by casting host and content according to actionKind. Kinds 0 and
 * the default store a string on their activity and open LoginFormActivity through that activity's
 * result launcher; kind 1 opens, copies or shares the URL held by a ShareClickListener.
 */
package app.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity

/**
 * ダイアログの選択肢タップ処理。
 *
 * actionKind ごとの挙動:
 *   - 0: host=[TabAddWebViewActivity], content=文字列。content を保持して LoginFormActivity を開く。
 *   - 1: host=[ShareClickListener], content=[WebViewActivity]。host の url を使って
 *     ブラウザで開く (which 0) / URLコピー (which 1) / 共有シート (それ以外) を実行。
 *   - それ以外: host=[WebViewNewViewerActivity], content=文字列。content を保持して LoginFormActivity を開く。
 */
class MenuActionListener(
    private val actionKind: Int,
    private val host: Any,
    private val content: Any
) : DialogInterface.OnClickListener {

    /**
     * which is only read for kind 1; a host or content of the wrong type throws a cast exception.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionKind) {
            0 -> {
                val activity = host as TabAddWebViewActivity
                // The string is kept on the activity; the intent itself carries no extras.
                activity.pendingTitle = content as String
                val intent = Intent(activity.applicationContext, LoginFormActivity::class.java)
                // The non-null assertion throws if the launcher has not been set on the activity.
                activity.storageSettingsLauncher!!.launch(intent)
                // overridePendingTransition is deprecated from API 34, so the bottom slide-in is
                // applied only below that level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }
            1 -> {
                val parent = host as ShareClickListener
                val activity = content as WebViewActivity
                when (which) {
                    // With no app able to view the parsed URL, startActivity throws
                    // ActivityNotFoundException.
                    0 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(parent.url)))
                    1 -> {
                        val clipboard =
                            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Only the URL is copied, labelled "URL".
                        val clip = ClipData.newPlainText("URL", parent.url)
                        clipboard.setPrimaryClip(clip)
                    }
                    else -> activity.startActivity(Intent.createChooser(Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        // The shared text is the page title, a newline, then the URL; a null title
                        // becomes the text "null".
                        putExtra(Intent.EXTRA_TEXT, "${activity.webView.title}\n${parent.url}")
                    }, null))
                }
            }
            else -> {
                // Same flow as kind 0, but the string goes to pendingFileName and the launch uses
                // settingsLauncher.
                val activity = host as WebViewNewViewerActivity
                activity.pendingFileName = content as String
                val intent = Intent(activity.applicationContext, LoginFormActivity::class.java)
                activity.settingsLauncher!!.launch(intent)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }
        }
    }
}
