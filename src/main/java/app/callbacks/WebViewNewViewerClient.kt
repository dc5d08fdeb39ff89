/*
 * Drives the WebView on the new viewer screen. After each page loads it hides the progress bar,
 * sets the screen title and logs a screen view. If a load fails while offline it destroys the
 * WebView and shows an error dialog. For each tapped link it picks a destination by testing
 * prefixes and exact matches in a fixed order: stay in this WebView, open the external browser,
 * open the login form, resolve a PDF through ApiClient, or open a new WebViewActivity. It reads
 * and writes the activity's webView, binding, firebaseAnalytics, lastUrl, permission fields and
 * launcher.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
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
import androidx.appcompat.app.AlertDialog
import app.api.ApiClient
import util.NetworkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import org.json.JSONException
import org.json.JSONObject

class WebViewNewViewerClient(private val activity: WebViewNewViewerActivity, private val progressBar: ProgressBar) : WebViewClient() {

    companion object {
        /**
         * Used as the container view id when adding the error dialog; an id of 0 adds the fragment
         * without placing it in any view container.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only offline failures are handled here; errors while online get nothing beyond the
        // superclass behaviour, so the page is left as it is.
        if (!NetworkUtils.isOnline(activity)) {
            progressBar.visibility = View.GONE
            activity.webView.removeAllViews()
            activity.webView.stopLoading()
            // After destroy the WebView cannot be used again, so the dialog is the only way left
            // for the screen to go on.
            activity.webView.destroy()
            val dialog = WebViewErrorDialog()
            // commitAllowingStateLoss is used because an error callback can arrive after the
            // activity has saved its state, where a plain commit would throw.
            activity.supportFragmentManager.beginTransaction()
                .add(DEFAULT_VALUE, dialog, "network-error")
                .commitAllowingStateLoss()
            return
        }
    }

    // ページが読み込み終わったときの処理
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        Log.d("app_webnew", url)
        Log.d("app_webnew", activity.webView.title!!)

        progressBar.visibility = View.GONE

        // Two site-name suffixes are stripped in turn, so "記事A／例示新報デジタル" and "記事A |
        // 例示新報デジタル－Example Shimpo Digital" both show as "記事A".
        activity.binding.titleText.text =
            activity.webView.title!!.replace(" | 例示新報デジタル－Example Shimpo Digital", "")
        activity.binding.titleText.text =
            activity.binding.titleText.text.toString().replace("／例示新報デジタル", "")

        // イベントログに画面遷移を通知
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "WebViewNewViewerActivity")
            putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                activity.webView.title!!.replace(" | 例示新報デジタル－Example Shimpo Digital", "")
            )
            // Same key as the line above, so this value replaces the first one and the logged
            // screen name has both suffixes removed.
            putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                activity.webView.title!!.replace(" | 例示新報デジタル－Example Shimpo Digital", "").replace("／例示新報デジタル", "")
            )
        }
        activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Records the URL of the last page that finished loading.
        activity.lastUrl = url
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // The close frame is hidden as soon as the new page's content first becomes visible,
        // before loading completes.
        activity.binding.closeFrame.visibility = View.GONE
    }

    // タップした際のアクション
    override fun shouldOverrideUrlLoading(
        view: WebView,
        urlRequest: WebResourceRequest
    ): Boolean {

        // タップされたURLを取得
        val url = urlRequest.url.toString()

        // Shown for every tap; each branch that returns true hides it again, while the in-WebView
        // branch leaves it for onPageFinished to hide.
        progressBar.visibility = View.VISIBLE

        // URLに応じて遷移先を変更
        if (url.startsWith(activity.getString(R.string.url_paper_newWebViewer_index), false)) {

            // Returning false lets this WebView load the index page itself; this test comes before
            // the site-prefix tests, so index URLs never leave the screen.
            return false

        } else if (!url.startsWith(activity.getString(R.string.url_base), false) &&
            !url.startsWith(activity.getString(R.string.url_bases), false)
        ) {
            // 外部サイトはブラウザで開く
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            progressBar.visibility = View.GONE
            return true

        } else if (url == activity.getString(R.string.url_base) ||
            url == activity.getString(R.string.url_bases)
        ) {
            // The bare site roots pass the prefix test above, so they need this exact match to be
            // sent to the browser as well.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            progressBar.visibility = View.GONE
            return true

        } else if (url == activity.getString(R.string.url_account_release)) {
            // This account page and the two that follow are matched exactly and opened in the
            // external browser instead of in the app.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            progressBar.visibility = View.GONE
            return true

        } else if (url == activity.getString(R.string.url_account_billing_history_web)) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            progressBar.visibility = View.GONE
            return true

        } else if (url == activity.getString(R.string.url_account_shiharai)) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            progressBar.visibility = View.GONE
            return true

        } else if (url.startsWith(activity.getString(R.string.url_login), false)) {
            val loginFormActivityIntent = Intent(activity.applicationContext, LoginFormActivity::class.java)
            // The login form goes through the activity's launcher, so its result is handled by
            // that launcher's callback in the activity.
            activity.permissionLauncher!!.launch(loginFormActivityIntent)
            // The slide-in transition is only set below API 34, where overridePendingTransition is
            // not yet deprecated.
            if (Build.VERSION.SDK_INT < 34) {
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
            }
            progressBar.visibility = View.GONE
            return true

        } else if (url.startsWith(activity.getString(R.string.url_share_convert_photo_web), false)) {
            // The web share-photo prefix is swapped for the app prefix, e.g. webPrefix + "/x"
            // becomes appPrefix + "/x"; replace changes every occurrence in the URL.
            val changedUrl = url.replace(
                activity.getString(R.string.url_share_convert_photo_web),
                activity.getString(R.string.url_share_convert_photo_app)
            )
            val shareConvertPhotoIntent = Intent(activity.applicationContext, WebViewActivity::class.java)
            shareConvertPhotoIntent.putExtra("URL", changedUrl)
            shareConvertPhotoIntent.putExtra("NewViewer", true)
            activity.startActivity(shareConvertPhotoIntent)
            progressBar.visibility = View.GONE
            return true

        } else if (url.contains(activity.getString(R.string.url_paper_pdf_dl)) ||
            url.contains(activity.getString(R.string.url_paper_pdf_extension))
        ) {

            // Any JSONException here, including a missing "f" parameter or a malformed API reply,
            // ends in the same network-error dialog.
            try {

                // Only newspaper and motto PDFs are resolved through the API; any other PDF link
                // opens in the browser after a toast.
                if (url.contains(activity.getString(R.string.url_paper_pdf_paper)) ||
                    url.contains(activity.getString(R.string.url_paper_pdf_motto))) {

                    val uri = Uri.parse(url)
                    // Throwing JSONException sends a URL without "f" into the catch below.
                    val f = uri.getQueryParameter("f") ?: throw JSONException("No f parameter")
                    // For example, a URL containing the motto marker sends "motto"; every other
                    // paper PDF sends "newspaper".
                    val pdfType = if (url.contains(activity.getString(R.string.url_paper_pdf_motto))) {
                        "motto"
                    } else {
                        "newspaper"
                    }

                    // Called directly inside the WebView callback; the reply is either JSON text
                    // or the string "ERROR", which is checked before parsing.
                    val resultJson = ApiClient().downloadPdf(activity.permissionId, activity.permissionToken, f, pdfType)
                    if (resultJson != "ERROR") {
                        val jsonObject = JSONObject(resultJson)
                        //オブジェクトを取得
                        val resultsObject = jsonObject.getJSONObject("results")
                        val result = resultsObject.getString("result")
                        // Any result other than "OK" is answered with a login prompt rather than
                        // an error.
                        if (result == "OK") {
                            val pdfUrl = resultsObject.getString("pdfurl")
                            activity.showPdfDownloadDialog(f, url, pdfUrl)
                        } else {
                            val loginUseUrlRequestDialogBuilder = AlertDialog.Builder(activity)
                            loginUseUrlRequestDialogBuilder.setMessage("紙面PDFをダウンロードしていただくには電子版へのログインが必要です。")
                            loginUseUrlRequestDialogBuilder.setPositiveButton("ログインする", MenuActionListener(2, activity, url))
                            loginUseUrlRequestDialogBuilder.setNegativeButton("キャンセル", ActivityDialogListener(5))
                            loginUseUrlRequestDialogBuilder.show()
                        }
                    } else {
                        val dialog = WebViewErrorDialog()
                        dialog.show(activity.supportFragmentManager, "network-error")
                    }
                } else {
                    Toast.makeText(activity.applicationContext, "ブラウザを開いてダウンロードします。", Toast.LENGTH_LONG).show()
                    val uri = Uri.parse(url)
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            } catch (e: JSONException) {
                val dialog = WebViewErrorDialog()
                dialog.show(activity.supportFragmentManager, "network-error")
            }

            // Reached after every PDF outcome, including the error dialog, so the progress bar is
            // always hidden before returning.
            progressBar.visibility = View.GONE
            return true
        }

        // Fallback for same-site URLs that match no branch above: a new WebViewActivity opens with
        // the NewViewer flag, and this WebView stays on its current page.
        val nextActivityIntent = Intent(activity.applicationContext, WebViewActivity::class.java)
        nextActivityIntent.putExtra("URL", url)
        nextActivityIntent.putExtra("NewViewer", true)
        activity.startActivity(nextActivityIntent)
        progressBar.visibility = View.GONE
        return true
    }
}
