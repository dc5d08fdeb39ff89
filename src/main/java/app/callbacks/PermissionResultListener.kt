/*
 * Handles the result of an activity launched from the new viewer screen. On RESULT_OK it copies
 * the stored PERMISSION-ID and PERMISSION-TOKEN from the app's shared preferences into the
 * activity and into WebView cookies. Then, for kind 0, it reloads the last page; for any other
 * kind, it requests a PDF download address for the file in pendingFileName and opens the download
 * dialog. A null result or any other result code does nothing.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.api.ApiClient
import app.matcher.isMottoUrl
import prefs.PrefNameProvider
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import org.json.JSONException
import org.json.JSONObject

class PermissionResultListener(val activity: WebViewNewViewerActivity, val kind: Int) : ActivityResultCallback<ActivityResult?> {

    override fun onActivityResult(result: ActivityResult?) {
        when (kind) {
            0 -> {
                if (result?.resultCode == Activity.RESULT_OK) {
                    val cookieManager = activity.cookieManager
                    val sharedPreferences = activity.getSharedPreferences(PrefNameProvider.getPreferencesName(activity), Context.MODE_PRIVATE)
                    // The "ERROR" default marks a missing value. Cookies are written only when
                    // both id and token are present, but the page reload below happens either way.
                    activity.permissionId = sharedPreferences.getString("PERMISSION-ID", "ERROR")!!
                    activity.permissionToken = sharedPreferences.getString("PERMISSION-TOKEN", "ERROR")!!
                    if (activity.permissionId != "ERROR" && activity.permissionToken != "ERROR") {
                        cookieManager.setCookie(".paper.example", "kachimainewsweb=" + activity.permissionId)
                        cookieManager.setCookie(".paper.example", "kachimainewsweb_session=" + activity.permissionToken)
                        // flush writes the cookies to storage before loadUrl, so the reloaded
                        // request can carry the new session.
                        cookieManager.flush()
                    }
                    val webView = activity.webView
                    webView.loadUrl(activity.lastUrl)
                }
            }
            else -> {
                if (result?.resultCode == Activity.RESULT_OK) {
                    val cookieManager = activity.cookieManager
                    val sharedPreferences = activity.getSharedPreferences(PrefNameProvider.getPreferencesName(activity), Context.MODE_PRIVATE)
                    activity.permissionId = sharedPreferences.getString("PERMISSION-ID", "ERROR")!!
                    activity.permissionToken = sharedPreferences.getString("PERMISSION-TOKEN", "ERROR")!!
                    if (activity.permissionId != "ERROR" && activity.permissionToken != "ERROR") {
                        cookieManager.setCookie(".paper.example", "kachimainewsweb=" + activity.permissionId)
                        cookieManager.setCookie(".paper.example", "kachimainewsweb_session=" + activity.permissionToken)
                        cookieManager.flush()
                    }
                    // pendingFileName must be a URL with an f query parameter, read as
                    // contentNumber. Without it the handler returns quietly after the cookie
                    // update and shows nothing.
                    val uri = Uri.parse(activity.pendingFileName)
                    val contentNumber = uri.getQueryParameter("f") ?: return
                    // 読み込む先。もっと/新聞の二者択一。
                    val cp = if (isMottoUrl(activity.pendingFileName, activity.getString(R.string.url_paper_pdf_motto))) {
                        "motto"
                    } else {
                        "newspaper"
                    }
                    // downloadPdf is called directly inside this callback with the stored id and
                    // token, the content number and the motto or newspaper choice.
                    val packet = ApiClient().downloadPdf(activity.permissionId, activity.permissionToken, contentNumber, cp)
                    // downloadPdf signals failure with the literal "ERROR" rather than an
                    // exception. Any other reply is read as JSON with results.result and
                    // results.pdfurl; a reply that is not shows the error dialog too.
                    try {
                    if(packet!="ERROR") {
                        val json = JSONObject(packet)
                        val results = json.getJSONObject("results")
                        // Missing results, result or pdfurl keys throw JSONException, which
                        // reaches the catch below in the same way as unparsable text.
                        if (results.getString("result") == "OK") {
                            // ダウンロードURL。
                            val url = results.getString("pdfurl")

                            activity.showPdfDownloadDialog(contentNumber, activity.pendingFileName, url)
                        } else {
                            // A well-formed reply whose result is not OK gets a toast instead of
                            // the error dialog.
                            Toast.makeText(activity, "ログイン情報が正常に取得できませんでした。", Toast.LENGTH_LONG).show()
                        }
                    }else{
                        val dialog = WebViewErrorDialog()
                        dialog.show(activity.supportFragmentManager, "network-error")
                    }
                    } catch (e: JSONException) {
                        // Uses the same network-error tag as the ERROR branch, so both failure
                        // paths look the same to the user.
                        WebViewErrorDialog().show(activity.supportFragmentManager, "network-error")
                    }
                }
            }
        }
    }
}
