/*
 * Handles page events and link clicks for the WebView in TabAddWebViewActivity, and writes
 * straight to that activity's fields (tabType, lastUrl, touchDownX/Y, result) and its views.
 * Finished pages update the title view and the web button's visibility, and log a Firebase
 * screen_view. Link clicks go through one decision chain. Outside links, certain account pages and
 * partner sites open in an external app. Login links open LoginFormActivity. Paper PDF links are
 * resolved through ApiClient and then shown in a download dialog, a login prompt or an error
 * dialog. Every other link loads in the WebView.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import app.api.ApiClient
import com.google.firebase.analytics.FirebaseAnalytics
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import org.json.JSONException
import org.json.JSONObject
import util.NetworkUtils

class TabAddWebViewClient(
    private val activity: TabAddWebViewActivity,
    private val progressBar: ProgressBar,
    private val imageView: ImageView,
    private val titleView: TextView
) : WebViewClient() {
    /**
     * Acts only when the device is offline: the WebView is torn down and the network error dialog
     * is added. When online, nothing is done beyond the base call.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        // ネットワークエラーのダイアログを表示する
        if(!NetworkUtils.isOnline(activity)) {
            // WebViewを破棄する
            activity.webView.removeAllViews()
            activity.webView.stopLoading()
            activity.webView.destroy()

            val d = WebViewErrorDialog()
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            ft.add(d, "network-error")
            // commitAllowingStateLoss lets the dialog be added even if this callback arrives after
            // the activity has saved its state, where a plain commit would throw.
            ft.commitAllowingStateLoss()
        }

    }
    /**
     * The platform passes the old and new scale here. The first old scale is kept in touchDownX,
     * only while that field still holds -1, and touchDownY takes every new scale.
     */
    override fun onScaleChanged(view: WebView?, x: Float, y: Float) {
        super.onScaleChanged(view, x, y)
        if (activity.touchDownX == -1f) {
            activity.touchDownX = x
        }
        activity.touchDownY = y
    }
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        activity.binding.loadingView.visibility = View.GONE
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The first URL to finish loading becomes tabType, so the web button shows only on that
        // page. For example, if the first load is page A, A shows the button, a later page B hides
        // it, and returning to A shows it again.
        if(activity.tabType == null) activity.tabType = url
        val isShowWebButton = url.equals(activity.tabType)
        imageView.visibility = if(isShowWebButton) View.VISIBLE else View.INVISIBLE
        progressBar.visibility = View.GONE

        // タイトルからサイト名を除く
        titleView.text = activity.webView.title!!.replace(" | サンプル日報デジタル－Example Daily Online", "")

        val params = Bundle()
        val screenClass = "TabAddWebViewActivity"
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, activity.webView.title!!.replace(" | サンプル日報デジタル－Example Daily Online", ""))
        activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)

        activity.lastUrl = url
    }

    /**
     * Returning true stops the WebView from loading the URL, and returning false lets it load.
     * Each branch that returns true hides the progress bar shown below, and the password-OK branch
     * falls through to the PDF checks.
     */
    override fun shouldOverrideUrlLoading(view: WebView, urlRequest: WebResourceRequest): Boolean {
        val url = urlRequest.getUrl().toString()
        progressBar.visibility = View.VISIBLE
        // The prefix match is case-sensitive. Any URL outside both base prefixes is handed to an
        // external app.
        if (url.startsWith(activity.getString(R.string.url_base), false) ||
                url.startsWith(activity.getString(R.string.url_bases), false)
        ) {
            // 電子版内のURLは以下で判定する
        } else {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, url.toUri())
            )
            progressBar.visibility = View.GONE
            return true
        }

        // The bare base URLs match the prefix check above, but they still open in an external app
        // rather than in the WebView.
        if (url == activity.getString(R.string.url_base) || url == activity.getString(R.string.url_bases)) { // ブラウザを開く
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, url.toUri())
            )
            progressBar.visibility = View.GONE
            return true
        }else if (url == activity.getString(R.string.url_account_release)) {  // ブラウザを開く
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, url.toUri())
            )
            progressBar.visibility = View.GONE
            return true
        }else if (url == activity.getString(R.string.url_account_billing_history_web)) {  // ブラウザを開く
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, url.toUri())
            )
            progressBar.visibility = View.GONE
            return true
        }else if (url == activity.getString(R.string.url_account_shiharai)) {  // ブラウザを開く
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, url.toUri())
            )
            progressBar.visibility = View.GONE
            return true
        }else if (url.startsWith(activity.getString(R.string.url_login),false)) {   // ログインアクティビティを開く
            val nextActivityIntent = Intent(activity.applicationContext, LoginFormActivity::class.java)
            activity.storagePermissionLauncher!!.launch(nextActivityIntent)                   // API 34より前の動作遷移設定
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
            }
            progressBar.visibility = View.GONE
            return true
        } else if (url.startsWith(activity.getString(R.string.url_guap),false)) {  // ブラウザを開く
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(i)
            progressBar.visibility = View.GONE
            return true
        } else if (url.startsWith(activity.getString(R.string.url_wsj),false)) {  // ブラウザを開く
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, url.toUri())
            )
            progressBar.visibility = View.GONE
            return true
        }else if (url.startsWith(activity.getString(R.string.url_account_password_OK),false)) {  // 結果をOKにする
            activity.setResult(Activity.RESULT_OK)
        }

        // 紙面PDFのリンク以外はWebViewで読み込む
        if (!url.contains(activity.getString(R.string.url_paper_pdf_dl))&&
            !url.contains(activity.getString(R.string.url_paper_pdf_extension))) return false
        try {
            // 紙面・mottoのPDF以外はブラウザで開く
                if(!(url.contains(activity.getString(R.string.url_paper_pdf_paper))||
                        url.contains(activity.getString(R.string.url_paper_pdf_motto)))) {
                    Toast.makeText(
                        activity.applicationContext,
                        "ブラウザを開いてダウンロードします。",
                        Toast.LENGTH_LONG
                    ).show()
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(i)
                    progressBar.visibility = View.GONE
                    return true
                }

                // APIでPDFのURLを取得する
            val st = Uri.parse(url).getQueryParameter("f") ?: throw JSONException("No f parameter")
            // A URL containing the motto marker requests "motto", and every other PDF link
            // requests "newspaper".
            val paperType = if (url.contains(activity.getString(R.string.url_paper_pdf_motto))) {
                "motto"
            } else {
                "newspaper"
            }
            val resultJsonStr = ApiClient().downloadPdf(activity.permissionId, activity.permissionToken, st, paperType)
                // The string "ERROR" marks a failed call. Any other response is parsed as JSON and
                // must hold results.result, plus results.pdfurl when the result is OK.
                if (resultJsonStr != "ERROR") {
                    val json = JSONObject(resultJsonStr)
                    val results = json.getJSONObject("results")
                    if (results.getString("result") == "OK") {
                        // ダウンロードダイアログ表示
                        val pdfUrl = results.getString("pdfurl")

                        activity.showDownloadDialog(st, url, pdfUrl)
                    } else {
                        // ログインを促すダイアログを表示
                        val mDlg = AlertDialog.Builder(activity)
                        mDlg.setMessage("紙面PDFをダウンロードしていただくには電子版へのログインが必要です。").setPositiveButton("ログインする", MenuActionListener(0, activity, url))
                            .setNegativeButton("キャンセル") {
                                    dialog, which -> }
                            .show()
                    }
                } else {    // エラー時はエラーダイヤログを表示
                    val d = WebViewErrorDialog()
                    d.show(activity.supportFragmentManager, "network-error")
                }
        } catch (e: JSONException) {
            // Malformed JSON, missing keys and a missing f parameter all lead here and show the
            // network error dialog.
            val d = WebViewErrorDialog()
            d.show(activity.supportFragmentManager, "network-error")
        }
            // The PDF path always returns true, so the WebView never loads a PDF link itself.
            progressBar.visibility = View.GONE
            return true
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
