/*
 * Handles the hardware back key on one of four WebView screens by stepping that screen's WebView
 * back through its history. kind picks the concrete activity that host is cast to: 0, 1 and 2 are
 * the movie, tab-add and plain WebView screens, and any other value is the new viewer, which the
 * secondary constructor passes as 3. A back-key press is consumed only when it actually moves
 * back; every other event returns false, so normal dispatch continues.
 */
package app.callbacks

import android.view.KeyEvent
import android.view.View
import base.WebHost
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity

/**
 * The caller sets kind freely through this public constructor, so it must match the class of host,
 * or the cast throws ClassCastException on the first key event.
 */
class BackKeyListener(val host: WebHost, val kind: Int) : View.OnKeyListener {
    constructor(activity: WebViewNewViewerActivity) : this(activity, 3)

    /**
     * Each branch reads its own activity's webView. Returning false when canGoBack is false passes
     * the back key on, so the activity's default back handling can run.
     */
    override fun onKey(v: View, keyCode: Int, event:KeyEvent):Boolean{
        // 戻るキーでWebViewの履歴を戻る。戻れた場合のみイベントを消費する
        when (kind) {
            0 -> {
                val h = host as MovieWebViewActivity
                // キー押下を認識
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when(keyCode){
                        KeyEvent.KEYCODE_BACK ->{
                            // もしWebViewに戻る履歴があるのなら・・・
                            if (h.webView.canGoBack()) {
                                // 前のページに戻る
                                h.webView.goBack()
                                return true
                            }
                        }
                    }
                }
                // Reached for other keys, for key releases, and for a back press with no history
                // to go back to.
                return false
            }
            1 -> {
                val h1 = host as TabAddWebViewActivity
                // キー押下を認識
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when(keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // もしWebViewに戻る履歴があるのなら・・・
                            if (h1.webView.canGoBack()) {
                                // 前のページに戻る
                                h1.webView.goBack()
                                return true
                            }
                        }
                    }
                }
                return false
            }
            2 -> {
                val h2 = host as WebViewActivity
                // キー押下を認識
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when(keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // もしWebViewに戻る履歴があるのなら・・・
                            if (h2.webView.canGoBack()) {
                                // 前のページに戻る
                                h2.webView.goBack()
                                return true
                            }
                        }
                    }
                }
                return false
            }
            else -> {
                val h3 = host as WebViewNewViewerActivity
                // キー押下を認識
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when(keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // もしWebViewに戻る履歴があるのなら・・・
                            if (h3.webView.canGoBack()) {
                                // 前のページに戻る
                                h3.webView.goBack()
                                return true
                            }
                        }
                    }
                }
                return false
            }
        }
    }
}
