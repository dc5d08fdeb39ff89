/*
 * Turns a mostly horizontal rightward swipe on a WebView screen into a back step: the page goes
 * back in history, or the activity finishes when there is no history. Each secondary constructor
 * fixes kind to its own activity type (0 movie, 1 tab-add, 2 plain WebView), so the cast in
 * onTouch always meets the class it expects. downX and downY are kept between calls, so an
 * ACTION_DOWN must come before the ACTION_UP that is measured against it. The listener also writes
 * a finger count into a host field. For kinds 1 and 2 it obeys a one-shot host flag that makes it
 * skip a single gesture.
 */
package app.callbacks

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import base.WebHost
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.WebViewActivity

/*右方向への斜めスワイプで前のページに戻る。戻れない場合は画面を閉じる。*/
class FlickTouchListener private constructor(val host: WebHost, val kind: Int, context: Context) : View.OnTouchListener {
    constructor(activity: MovieWebViewActivity) : this(activity, 0, activity)
    constructor(activity: TabAddWebViewActivity) : this(activity, 1, activity)
    constructor(activity: WebViewActivity) : this(activity, 2, activity)

    /**
     * Start point of the current gesture, written on ACTION_DOWN and compared on the next
     * ACTION_UP.
     */
    var downX = 0f
    var upX = 0f
    var downY = 0f
    /** スワイプと判定する横移動量の調整幅（符号反転済み）。*/
    val swipeThreshold: Float = -context.resources.getDimension(R.dimen.flick_adjust)

    /**
     * Always returns false, so the WebView still receives every touch and keeps its own scrolling
     * and tapping; the swipe is only watched alongside that.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // 指の数を数えて
                val h = host as MovieWebViewActivity
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        Log.d("app_motionEvent", "--ACTION_DOWN")
                        downX = event.x //押下座標をを取得
                        downY = event.y
                        // At ACTION_DOWN this is 1, the first finger. Each ACTION_POINTER_UP
                        // lowers it by one, and nothing in this listener raises it.
                        h.state = event.pointerCount
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        Log.d("app_motionEvent", "--ACTION_POINTER_UP")
                        h.state--
                    }
                    MotionEvent.ACTION_UP -> {
                        Log.d("app_motionEvent", "--ACTION_UP")
                        //右スライドの距離計算
                        upX = event.x
                        // Both branches below need rightward travel larger than flick_adjust,
                        // because downX < upX + swipeThreshold means upX - downX > flick_adjust.
                        // They also need a vertical change smaller than the horizontal one, which
                        // keeps the swipe under 45 degrees. With flick_adjust at 100px, a swipe
                        // from (50, 400) to (200, 350) passes: 150 > 100 and 50 < 150. The first
                        // branch takes upward drift and the second downward drift, so a perfectly
                        // level swipe (equal Y) matches neither. Both also need the host's
                        // touchDownY minus touchDownX to be below 0.1.
                        val upY: Float = event.y
                        //右上
                        if (downY > upY && downX < upX && downY - upY < upX - downX && downX < upX + swipeThreshold && ((h.touchDownY - h.touchDownX) < 0.1)) {
                            // もしWebViewに戻る履歴があるのなら・・・
                            val webView = h.webView
                            // With no history left the activity finishes, so a back swipe on the
                            // first page leaves the screen.
                            if (webView.canGoBack()) {
                                // 前のページに戻る
                                webView.goBack()
                                // もう戻るページは無いので・・・
                            } else {
                                //アプリを終了させる
                                h.finish()
                            }
                        } //右下
                        else if (downY < upY && downX < upX && upY - downY < upX - downX && downX < upX + swipeThreshold && ((h.touchDownY - h.touchDownX) < 0.1)) {
                            // もしWebViewに戻る履歴があるのなら・・・
                            val webView = h.webView
                            // Same outcome as the upward branch; only the direction of the
                            // vertical drift differs.
                            if (webView.canGoBack()) {
                                // 前のページに戻る
                                webView.goBack()
                                // もう戻るページは無いので・・・
                            } else {
                                //アプリを終了させる
                                h.finish()
                            }
                        }
                    }
                }
                return false
            }
            1 -> {
                val h1 = host as TabAddWebViewActivity
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x //押下座標をを取得
                        downY = event.y
                        // In this host the count field is pendingPosition; it is set and lowered
                        // the same way as state in kind 0.
                        h1.pendingPosition = event.pointerCount
                    }
                    MotionEvent.ACTION_POINTER_UP -> h1.pendingPosition -= 1
                    // tabIndex acts as a one-shot skip: when it is nonzero this release is ignored
                    // and the flag is reset, so the next release is measured.
                    MotionEvent.ACTION_UP -> if (h1.tabIndex == 0) {
                        upX = event.x
                        val upY: Float = event.y
                        //右上
                        if (downY > upY && downX < upX && downY - upY < upX - downX && downX < upX + swipeThreshold && ((h1.touchDownY - h1.touchDownX) < 0.1)) {
                            // もしWebViewに戻る履歴があるのなら・・・
                            val webView = h1.webView
                            if (webView.canGoBack()) {
                                // 前のページに戻る
                                webView.goBack()
                                // もう戻るページは無いので・・・
                            } else {
                                //アプリを終了させる
                                h1.finish()
                            }
                        } //右下
                        else if (downY < upY && downX < upX && upY - downY < upX - downX && downX < upX + swipeThreshold && ((h1.touchDownY - h1.touchDownX) < 0.1)) {
                            // もしWebViewに戻る履歴があるのなら・・・
                            val webView = h1.webView
                            if (webView.canGoBack()) {
                                // 前のページに戻る
                                webView.goBack()
                                // もう戻るページは無いので・・・
                            } else {
                                //アプリを終了させる
                                h1.finish()
                            }
                        }
                    } else {
                        h1.tabIndex = 0
                    }
                }
                return false
            }
            else -> {
                val h2 = host as WebViewActivity
                when (event.actionMasked) {
                    //人差し指が触れた時
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x //押下座標をを取得
                        downY = event.y
                        h2.pointerCount = event.pointerCount
                    }
                    MotionEvent.ACTION_POINTER_UP -> h2.pointerCount -= 1
                    //人差し指が離れた時
                    MotionEvent.ACTION_UP -> {
                        //swipeLockが変動している場合捲りを表示制御を発生しない。
                        if (h2.swipeLock == 0) {
                            //右スライドの距離計算
                            upX = event.x
                            // Unlike kinds 0 and 1, the last test here subtracts touchDownY from
                            // touchDownX before comparing with 0.1; the distance and angle tests
                            // are the same.
                            val upY: Float = event.y
                            //右上
                            if (downY > upY && downX < upX && downY - upY < upX - downX && downX < upX + swipeThreshold && ((h2.touchDownX - h2.touchDownY) < 0.1)) {
                                // もしWebViewに戻る履歴があるのなら・・・
                                val webView = h2.webView
                                if (webView.canGoBack()) {
                                    // 前のページに戻る
                                    webView.goBack()
                                    // もう戻るページは無いので・・・
                                } else {
                                    //アプリを終了させる
                                    h2.finish()
                                }
                            } //右下
                            else if (downY < upY && downX < upX && upY - downY < upX - downX && downX < upX + swipeThreshold && ((h2.touchDownX - h2.touchDownY) < 0.1)) {
                                // もしWebViewに戻る履歴があるのなら・・・
                                val webView = h2.webView
                                if (webView.canGoBack()) {
                                    // 前のページに戻る
                                    webView.goBack()
                                    // もう戻るページは無いので・・・
                                } else {
                                    //アプリを終了させる
                                    h2.finish()
                                }
                            }
                        }else{
                            // Clearing swipeLock here means it blocks exactly one release; the
                            // next gesture is measured normally.
                            h2.swipeLock=0
                        }
                    }
                }
                return false
            }
        }
    }
}
