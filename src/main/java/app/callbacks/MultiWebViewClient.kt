/*
 * Routes WebView page events to one of two hosts chosen by variant: a MovieWebViewActivity for 0
 * and a TabWebViewFragment otherwise. It updates that host's views and fields as pages load.
 * Loading callbacks hide a cover or a progress bar, and errors seen while the device is offline
 * destroy the host WebView and notify the user. shouldOverrideUrlLoading decides for each URL
 * whether the page stays in the WebView, opens in WebViewActivity or goes to an external app.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.matcher.StringUtils
import app.matcher.endsWithText
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import jp.velsalor.kachimainewsweb.ui.home.TabWebViewFragment
import util.NetworkUtils

// variant 0: host is a MovieWebViewActivity; any other value: host is a TabWebViewFragment
class MultiWebViewClient(
    val host: Any,
    val variant: Int
) : WebViewClient() {

    /**
     * Once the new page's first frame is committed, the movie host hides its backCover; other
     * variants only call super.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        when (variant) {
            0 -> {
                super.onPageCommitVisible(view, url)
                val activity = host as MovieWebViewActivity
                activity.binding.backCover.visibility = View.GONE
            }
            else -> {
                super.onPageCommitVisible(view, url)
            }
        }
    }

    /**
     * Only variant 1 hides the fragment's progress bar, so a fragment host created with a variant
     * above 1 keeps it visible; binding must be non-null here or the assertion throws.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        when (variant) {
            1 -> {
                super.onPageFinished(view, url)
                val fragment = host as TabWebViewFragment
                fragment.binding!!.webViewProgressBar.visibility = View.GONE
            }
            else -> {
                super.onPageFinished(view, url)
            }
        }
    }

    /**
     * Errors that arrive while NetworkUtils reports a connection only reach super. When offline,
     * the WebView is stopped and destroyed, so it cannot load again and the host needs a new
     * WebView before further use.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when (variant) {
            0 -> {
                super.onReceivedError(view, request, error)
                val activity = host as MovieWebViewActivity
                if (!NetworkUtils.isOnline(activity)) {
                    activity.webView.removeAllViews()
                    activity.webView.stopLoading()
                    activity.webView.destroy()
                    val dialog = WebViewErrorDialog()
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.add(dialog, "network-error")
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, where commit would throw; the dialog may then be missing
                    // after a restore.
                    ft.commitAllowingStateLoss()
                }
            }
            else -> {
                super.onReceivedError(view, request, error)
                val fragment = host as TabWebViewFragment
                if (!NetworkUtils.isOnline(fragment.requireContext())) {
                    fragment.binding!!.webViewProgressBar.visibility = View.GONE
                    fragment.binding!!.tabWebView.stopLoading()
                    fragment.binding!!.tabWebView.removeAllViews()
                    fragment.binding!!.tabWebView.destroy()
                    Toast.makeText(fragment.context, "ネットワークエラー。", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * touchDownX keeps the first old scale seen, using -1 as the unset marker, while touchDownY
     * always takes the newest scale; zooming 1.0 to 1.5 and then 1.5 to 2.0 leaves touchDownX at
     * 1.0 and touchDownY at 2.0.
     */
    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        when (variant) {
            0 -> {
                super.onScaleChanged(view, oldScale, newScale)
                val activity = host as MovieWebViewActivity
                if (activity.touchDownX == -1f) {
                    activity.touchDownX = oldScale
                }
                activity.touchDownY = newScale
            }
            else -> {
                super.onScaleChanged(view, oldScale, newScale)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, urlRequest: WebResourceRequest): Boolean {
        when (variant) {
            0 -> {
                val url = urlRequest.url.toString()
                val activity = host as MovieWebViewActivity
                return when {
                    // A URL that contains neither url_base nor url_bases goes to an external app
                    // through ACTION_VIEW, and returning true cancels the WebView load; matching
                    // URLs return false so the WebView loads them itself.
                    !StringUtils.containsText(url, activity.getString(R.string.url_base), false) && !StringUtils.containsText(url, activity.getString(R.string.url_bases), false) -> {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val url = urlRequest.url.toString()
                val fragment = host as TabWebViewFragment
                // Every branch returns true, so the tab WebView never navigates on its own. Exact
                // matches to either base are checked first, so a URL equal to url_base opens
                // externally even though it also contains url_base.
                when {
                    url == fragment.getString(R.string.url_base) || url == fragment.getString(R.string.url_bases) -> {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    // Inside the site, three account URLs, anything containing url_wsj and paths
                    // ending with either PDF suffix open externally, with a toast shown first for
                    // the PDF ones. Every other site URL opens in WebViewActivity, passed in the
                    // URL extra.
                    StringUtils.containsText(url, fragment.getString(R.string.url_base), false) || StringUtils.containsText(url, fragment.getString(R.string.url_bases), false) -> {
                        if (url == fragment.getString(R.string.url_account_release)) {
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (url == fragment.getString(R.string.url_account_billing_history_web)) {
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (url == fragment.getString(R.string.url_account_shiharai)) {
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (StringUtils.containsText(url, fragment.getString(R.string.url_wsj), false)) {
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (endsWithText(url, fragment.getString(R.string.url_paper_pdf_dl)) || endsWithText(url, fragment.getString(R.string.url_paper_pdf_extension))) {
                            Toast.makeText(fragment.context, "ブラウザを開いてダウンロードします。", Toast.LENGTH_LONG).show()
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else {
                            val intent = Intent(fragment.context, WebViewActivity::class.java).apply {
                                putExtra("URL", url)
                            }
                            fragment.startActivity(intent)
                        }
                        return true
                    }
                    else -> {
                        // URLs outside both bases always leave the app.
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                }
            }
        }
    }
}
