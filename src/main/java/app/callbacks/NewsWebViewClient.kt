/*
 * Drives the news WebView for WebViewActivity. For each navigation it decides whether the URL
 * loads in place, opens another screen or an external app, or starts a PDF download through
 * ApiClient. As pages finish it updates the activity's title, share button, analytics and scale
 * fields. All state lives on the activity passed in: this client writes its binding views,
 * lastUrl, scale values and pending PDF fields, and reads its user credentials.
 * shouldOverrideUrlLoading shows the progress bar first, and every branch that returns true hides
 * it again; when it returns false, onPageFinished hides it.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import app.api.ApiClient
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.matcher.StringExtensions
import app.matcher.StringUtils
import app.matcher.UrlMatcher
import util.NetworkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import org.json.JSONException
import org.json.JSONObject

class NewsWebViewClient(
    val activity: WebViewActivity,
    val progressBar: ProgressBar,
    val primaryUrlMatcher: UrlMatcher,
    val secondaryUrlMatcher: UrlMatcher,
    val tertiaryUrlMatcher: UrlMatcher,
    val quaternaryUrlMatcher: UrlMatcher,
    val quinaryUrlMatcher: UrlMatcher,
    val senaryUrlMatcher: UrlMatcher,
    val septenaryUrlMatcher: UrlMatcher
) : WebViewClient() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Hides the activity's rootView as soon as the new page's content is about to be drawn, before
     * loading finishes; nothing in this class shows it again.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        val rootView = activity.binding.rootView
        rootView.visibility = View.GONE
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        Log.d("app_web", url)
        val t = activity.webView.title!!
        Log.d("app_web", t)
        
        val matchers = arrayOf(
            primaryUrlMatcher, secondaryUrlMatcher, tertiaryUrlMatcher, 
            quaternaryUrlMatcher, quinaryUrlMatcher, senaryUrlMatcher, 
            septenaryUrlMatcher
        )
        
        // The share frame shows only when at least one of the seven matchers reports
        // containsMatchIn for the URL. Each finished page installs a fresh ShareClickListener
        // bound to its own URL, so sharing uses the page that finished last.
        if (matchers.any { it.containsMatchIn(url) }) {
            activity.binding.frameSecond.visibility = View.VISIBLE
            val f = activity.binding.frameSecond
            f.setOnClickListener(ShareClickListener(activity, url))
        } else {
            // INVISIBLE rather than GONE keeps the frame's space in the layout when no matcher
            // applies.
            activity.binding.frameSecond.visibility = View.INVISIBLE
        }
        
        progressBar.visibility = View.GONE
        
        // The same replaceText call, which replaces the site suffix with an empty string, feeds
        // both this title view and the analytics SCREEN_NAME below, so the two stay in step.
        activity.binding.titleView.text = StringUtils.replaceText(
            activity.webView.title!!,
            " | Example Paper Online",
            ""
        )
        
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "WebViewActivity")
            putString(
                FirebaseAnalytics.Param.SCREEN_NAME, StringUtils.replaceText(
                    activity.webView.title!!,
                    " | Example Paper Online",
                    ""
                )
            )
        }
        activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        
        // lastUrl is set only after a page finishes, so it never holds a URL that is still loading
        // or one handed off to another app, because those return true and never reach this
        // callback.
        activity.lastUrl = url
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        Log.d("app_web", "error")
        super.onReceivedError(view, request, error)
        // Errors are acted on only when NetworkUtils reports the device offline; with a
        // connection, the failure is left to the WebView's default handling.
        if (!NetworkUtils.isOnline(activity)) {
            progressBar.visibility = View.GONE
            activity.webView.removeAllViews()
            activity.webView.stopLoading()
            activity.webView.destroy()
            val v = WebViewErrorDialog()
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw.
            activity.supportFragmentManager.beginTransaction()
                .add(v, "network-error")
                .commitAllowingStateLoss()
        }
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        // -1f marks initialScale as unset, so only the first change records its old scale, while
        // currentScale follows every change. For example, changes from 1.0 to 1.5 and then 1.5 to
        // 2.0 leave initialScale at 1.0 and currentScale at 2.0.
        if (activity.initialScale == -1f) activity.initialScale = oldScale
        activity.currentScale = newScale
    }

    override fun shouldOverrideUrlLoading(view: WebView, urlRequest: WebResourceRequest): Boolean {
        val url = urlRequest.url.toString()
        progressBar.visibility = View.VISIBLE
        
        // The first check sorts URLs. The new viewer path opens WebViewNewViewerActivity, any URL
        // containing either site base continues to the checks below, and everything else opens in
        // an external app through ACTION_VIEW.
        when {
            StringUtils.containsText(url, activity.getString(R.string.url_paper_newWebViewer_alter), false) -> {
                val intent = Intent(activity.applicationContext, WebViewNewViewerActivity::class.java)
                intent.putExtra("URL", url)
                activity.startActivity(intent)
                progressBar.visibility = View.GONE
                return true
            }
            StringUtils.containsText(url, activity.getString(R.string.url_base), false) ||
            StringUtils.containsText(url, activity.getString(R.string.url_bases), false) -> {
                // pass url through
            }
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                activity.startActivity(intent)
                progressBar.visibility = View.GONE
                return true
            }
        }

        when {
            // Exact matches on the bare base URLs go out to an external app, while deeper pages
            // under those bases fall through and may load in this WebView.
            url == activity.getString(R.string.url_base) || url == activity.getString(R.string.url_bases) -> {
                val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                activity.startActivity(intent)
                progressBar.visibility = View.GONE
                return true
            }
            url == activity.getString(R.string.url_account_release) -> {
                val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                activity.startActivity(intent)
                progressBar.visibility = View.GONE
                return true
            }
            url == activity.getString(R.string.url_account_billing_history_web) -> {
                val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                activity.startActivity(intent)
                progressBar.visibility = View.GONE
                return true
            }
            url == activity.getString(R.string.url_account_shiharai) -> {
                val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                activity.startActivity(intent)
                progressBar.visibility = View.GONE
                return true
            }
            // Login pages are replaced by LoginFormActivity, started through loginLauncher so the
            // activity receives its result; loginLauncher must already be set, or the !! throws.
            // The slide transition is applied only below UPSIDE_DOWN_CAKE.
            StringUtils.containsText(url, activity.getString(R.string.url_login), false) -> {
                val intent = Intent(activity.applicationContext, LoginFormActivity::class.java)
                activity.loginLauncher!!.launch(intent)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
                progressBar.visibility = View.GONE
                return true
            }
            StringUtils.containsText(url, activity.getString(R.string.url_guap), false) -> {
                val uri = android.net.Uri.parse(url)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                progressBar.visibility = View.GONE
                return true
            }
            StringUtils.containsText(url, activity.getString(R.string.url_wsj), false) -> {
                activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
                progressBar.visibility = View.GONE
                return true
            }
            // This branch only records RESULT_OK for the activity's caller and does not return.
            // The URL then goes through the PDF check and, if it is not a PDF, loads normally.
            StringUtils.containsText(url, activity.getString(R.string.url_account_password_OK), false) -> {
                activity.setResult(Activity.RESULT_OK)
            }
        }

        // A link counts as a PDF if it has either the download segment or the extension segment,
        // and it is always consumed here with true, whatever the outcome.
        if (StringExtensions.containsSegment(url, activity.getString(R.string.url_paper_pdf_dl)) || StringExtensions.containsSegment(url, activity.getString(R.string.url_paper_pdf_extension))) {
            try {
                when {
                    StringExtensions.containsSegment(url, activity.getString(R.string.url_paper_pdf_paper)) || StringExtensions.containsSegment(url, activity.getString(R.string.url_paper_pdf_motto)) -> {
                        // A link without an f parameter goes to the JSONException handler.
                        val f = android.net.Uri.parse(url).getQueryParameter("f") ?: throw JSONException("No f parameter")
                        // Newspaper and motto links share one call, and t passes "motto" or
                        // "newspaper" to downloadPdf; a URL with both segments is sent as motto.
                        val t = if (StringExtensions.containsSegment(url, activity.getString(R.string.url_paper_pdf_motto))) "motto" else "newspaper"
                        val r = ApiClient().downloadPdf(activity.userId, activity.userPassword, f, t)
                        // ApiClient reports failure with the literal string "ERROR". Any other
                        // reply must be JSON with a results object holding result and pdfurl, or
                        // getJSONObject or getString throws into the JSONException handler.
                        if (r != "ERROR") {
                            val response = JSONObject(r).getJSONObject("results")
                            // A result other than "OK" shows a dialog offering login or cancel;
                            // the last LoginDialogListener argument is 0 here and 1 in the media
                            // branch.
                            if (response.getString("result") == "OK") {
                                val pdfUrl = response.getString("pdfurl")
                                activity.showPdfDownloadDialog(f, url, pdfUrl)
                            } else {
                                val builder = AlertDialogBuilder(activity)
                                builder.setMessage("紙面PDFをダウンロードしていただくには電子版へのログインが必要です。")
                                builder.setPositiveButton("ログインする", LoginDialogListener(activity, url, 0))
                                builder.setNegativeButton("キャンセル", CancelDialogClickListener(0x03))
                                builder.show()
                            }
                        } else {
                            val v = WebViewErrorDialog()
                            v.show(activity.supportFragmentManager, "network-error")
                        }
                    }
                    StringExtensions.containsSegment(url, activity.getString(R.string.url_paper_pdf_media)) -> {
                        // A link without m or p goes to the JSONException handler.
                        val m = android.net.Uri.parse(url).getQueryParameter("m") ?: throw JSONException("No m parameter")
                        val p = android.net.Uri.parse(url).getQueryParameter("p") ?: throw JSONException("No p parameter")
                        val r = ApiClient().downloadMedia(activity.userId, activity.userPassword, m, p)
                        if (r != "ERROR") {
                            val response = JSONObject(r).getJSONObject("results")
                            Log.d("app_web", response.toString())
                            if (response.getString("result") == "OK") {
                                val filename = response.getString("filename")
                                // end is the length minus four, clamped at 0: a filename of length
                                // 7 gives 3 and one of length 2 gives 0. substringFrom then cuts
                                // the name at that offset, and both pending fields are set before
                                // loadPendingPdf is called.
                                val end = filename.length - 4
                                activity.pendingFileName = StringExtensions.substringFrom(if (end < 0) 0 else end, filename)
                                activity.pendingPdfUrl = response.getString("pdfurl")
                                activity.loadPendingPdf()
                            } else {
                                val builder = AlertDialogBuilder(activity)
                                builder.setMessage("紙面PDFをダウンロードしていただくには電子版へのログインが必要です。")
                                builder.setPositiveButton("ログインする", LoginDialogListener(activity, url, 1))
                                builder.setNegativeButton("キャンセル", CancelDialogClickListener(0x03))
                                builder.show()
                            }
                        } else {
                            val v = WebViewErrorDialog()
                            v.show(activity.supportFragmentManager, "network-error")
                        }
                    }
                    else -> {
                        // PDF links that are neither newspaper, motto nor media are handed to an
                        // external app after a toast, and no credentials are sent for them.
                        Toast.makeText(activity.applicationContext, "ブラウザを開いてダウンロードします。", Toast.LENGTH_LONG).show()
                        val uri = android.net.Uri.parse(url)
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            } catch (e: JSONException) {
                // Only JSONException is caught. It covers the missing query parameters thrown
                // above, malformed replies and missing keys, and all of these show the same
                // network-error dialog.
                val v = WebViewErrorDialog()
                v.show(activity.supportFragmentManager, "network-error")
            }
            progressBar.visibility = View.GONE
            return true
        }
        // Returning false lets the WebView load the URL itself, and onPageFinished then hides the
        // progress bar.
        return false
    }
}
