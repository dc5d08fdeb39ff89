/*
 * Handles WebView fullscreen video for four host activities, picking the host type from variant: 0
 * is MovieWebViewActivity, 1 TabAddWebViewActivity, 2 WebViewActivity and any other value
 * WebViewNewViewerActivity. onShowCustomView stores the WebView's view in a field on the host,
 * attaches it over the whole decor view in landscape and hides the system bars. onHideCustomView
 * undoes each of those steps and then reports back through the saved customViewCallback. That host
 * field doubles as the fullscreen state read by getDefaultVideoPoster and by the show path, so
 * show and hide must alternate. For variants 1 and 2, console messages also set a carousel flag on
 * the host.
 */
package app.callbacks

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.window.layout.b_2
import base.WebHost
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity

/**
 * Every callback casts host to the activity class that matches variant, so a mismatched pair
 * throws ClassCastException on the first callback rather than at construction.
 */
class CustomViewChromeClient(
    val host: WebHost,
    val variant: Int
) : WebChromeClient() {
    /**
     * Shortcut for a WebViewNewViewerActivity host; 3 lands in the else branch of every when, the
     * same as any value above 2.
     */
    constructor(activity: WebViewNewViewerActivity) : this(activity, 3)


    /**
     * Callback handed over by the last onShowCustomView that attached a view; it is non-null only
     * while fullscreen is active and is cleared once onHideCustomView has used it.
     */
    var customViewCallback: CustomViewCallback? = null

    // The poster bitmap is only supplied while a fullscreen custom view is attached
    override fun getDefaultVideoPoster(): Bitmap? {
        // Each branch tests its own host field, so the bitmap is decoded from resources again on
        // every call while fullscreen is active, and null is returned otherwise.
        return when (variant) {
            0 -> {
                val activity = host as MovieWebViewActivity
                if (activity.view == null) null else BitmapFactory.decodeResource(activity.applicationContext.resources, 2130837573)
            }
            1 -> {
                val activity = host as TabAddWebViewActivity
                if (activity.placeholderView == null) null else BitmapFactory.decodeResource(activity.applicationContext.resources, 2130837573)
            }
            2 -> {
                val activity = host as WebViewActivity
                if (activity.customView == null) null else BitmapFactory.decodeResource(activity.applicationContext.resources, 2130837573)
            }
            else -> {
                val activity = host as WebViewNewViewerActivity
                if (activity.rootView == null) null else BitmapFactory.decodeResource(activity.applicationContext.resources, 2130837573)
            }
        }
    }

    /**
     * Only the message text is compared, exactly and case-sensitively. A message of carousel sets
     * the host flag to 1 and any other message resets it to 0, so the flag reflects only the
     * latest console line. A null message leaves the flag untouched, and every variant still
     * returns the default result from super.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        when (variant) {
            1 -> {
                consoleMessage?.let { (host as TabAddWebViewActivity).tabIndex = if (it.message() == "carousel") 1 else 0 }
                return super.onConsoleMessage(consoleMessage)
            }
            2 -> {
                consoleMessage?.let { (host as WebViewActivity).carouselFlag = if (it.message() == "carousel") 1 else 0 }
                return super.onConsoleMessage(consoleMessage)
            }
            else -> return super.onConsoleMessage(consoleMessage)
        }
    }

    /**
     * Reverses onShowCustomView for the host chosen by variant: detaches the view from the decor
     * view, clears the host field so the next show attaches again and the poster returns null,
     * restores orientation, shows the bars, and only then tells the WebView through the callback
     * that the view is gone.
     */
    override fun onHideCustomView() {
        when (variant) {
            0 -> {
                val activity = host as MovieWebViewActivity
                (activity.window.decorView as FrameLayout).removeView(activity.view)
                activity.view = null
                // Only the movie host returns to SCREEN_ORIENTATION_USER; the other three hosts
                // are locked back to portrait.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                // On API 30 and up the bars come back through WindowInsetsController; older
                // releases clear every system UI flag set by the show path with
                // SYSTEM_UI_FLAG_VISIBLE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                // The non-null assertion requires that onShowCustomView stored a callback first,
                // or this throws NullPointerException. Because the callback is cleared afterwards,
                // a second hide with no show in between throws as well.
                customViewCallback!!.onCustomViewHidden()
                customViewCallback = null
            }
            1 -> {
                val activity = host as TabAddWebViewActivity
                (activity.window.decorView as FrameLayout).removeView(activity.placeholderView)
                activity.placeholderView = null
                // The same detach, field reset, bar and callback steps repeat for
                // TabAddWebViewActivity, keyed on placeholderView.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                customViewCallback!!.onCustomViewHidden()
                customViewCallback = null
            }
            2 -> {
                val activity = host as WebViewActivity
                (activity.window.decorView as FrameLayout).removeView(activity.customView)
                activity.customView = null
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                customViewCallback!!.onCustomViewHidden()
                customViewCallback = null
            }
            else -> {
                val activity = host as WebViewNewViewerActivity
                (activity.window.decorView as FrameLayout).removeView(activity.rootView)
                activity.rootView = null
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                customViewCallback!!.onCustomViewHidden()
                customViewCallback = null
            }
        }
    }

    /**
     * If the host already holds a fullscreen view, a new request hides the current one instead of
     * replacing it; paramView is then not attached and its callback is not stored. Otherwise the
     * view is saved on the host before anything else, so onHideCustomView and
     * getDefaultVideoPoster see the fullscreen state.
     */
    override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
        when (variant) {
            0 -> {
                val activity = host as MovieWebViewActivity
                if (activity.view != null) {
                    onHideCustomView()
                } else {
                    activity.view = paramView
                    // Landscape is requested before the view is added so the video opens sideways;
                    // hiding restores the orientation per host.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    customViewCallback = paramCustomViewCallback
                    (activity.window.decorView as FrameLayout).addView(activity.view, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    // On API 30 and up the bars are hidden through WindowInsetsController, with
                    // the second call covering both status and navigation bars, before the
                    // controller is passed to b_2.x.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                        activity.window.insetsController?.let { b_2.x(it) }
                    } else {
                        // Before API 30 the layout flags let content draw under the bars,
                        // HIDE_NAVIGATION and FULLSCREEN hide them, and IMMERSIVE_STICKY lets a
                        // swipe show them only briefly without leaving fullscreen.
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
            }
            1 -> {
                val activity = host as TabAddWebViewActivity
                if (activity.placeholderView != null) {
                    onHideCustomView()
                } else {
                    // The same flow runs for TabAddWebViewActivity, tracked in placeholderView; a
                    // second show while it is set acts as a hide.
                    activity.placeholderView = paramView
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    customViewCallback = paramCustomViewCallback
                    (activity.window.decorView as FrameLayout).addView(activity.placeholderView, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                        activity.window.insetsController?.let { b_2.x(it) }
                    } else {
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
            }
            2 -> {
                val activity = host as WebViewActivity
                if (activity.customView != null) {
                    onHideCustomView()
                } else {
                    activity.customView = paramView
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    customViewCallback = paramCustomViewCallback
                    (activity.window.decorView as FrameLayout).addView(activity.customView, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                        activity.window.insetsController?.let { b_2.x(it) }
                    } else {
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
            }
            else -> {
                val activity = host as WebViewNewViewerActivity
                if (activity.rootView != null) {
                    onHideCustomView()
                } else {
                    // WebViewNewViewerActivity tracks the attached view in rootView, which is also
                    // the field the poster and hide paths read for this variant.
                    activity.rootView = paramView
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    customViewCallback = paramCustomViewCallback
                    (activity.window.decorView as FrameLayout).addView(activity.rootView, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                        activity.window.insetsController?.let { b_2.x(it) }
                    } else {
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
            }
        }
    }
}
