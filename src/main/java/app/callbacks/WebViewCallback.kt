/*
 * Serves WebViewActivity as its pull-to-refresh listener and as the result callback for the
 * screens it launches. On a RESULT_OK result it reloads the stored permission id and token and
 * writes them as session cookies when both are present. It then either reloads the page (kind 1)
 * or fetches a PDF for the requested URL (other kinds). The download path calls ApiClient, reads a
 * "results" JSON object and hands the PDF URL to the activity, falling back to a toast or a
 * network-error dialog.
 */
package app.callbacks

import android.net.Uri
import android.widget.Toast
import app.api.ApiClient
import app.matcher.StringExtensions
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefNameProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class WebViewCallback(private val activity: WebViewActivity, private val kind: Int) :
    RefreshListener, ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        activity.webView.reload()
        // The spinner is cleared as soon as the reload starts, not when the page finishes loading.
        activity.binding.refreshLayout.isRefreshing = false
    }

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result as ActivityResult?
        when (kind) {
            1 -> {
                val key = WebViewActivity.STATE_NONE
                // -1 is RESULT_OK; a cancelled or failed result leaves the cookies and the page
                // untouched.
                if (activityResult != null && activityResult.resultCode == -1) {
                    val defDomain = ".webapp.example"
                    val cookieManager = activity.cookieManager
                    val mSharedPref = activity.getSharedPreferences(
                        PrefNameProvider.getPreferencesName(activity), 0
                    )
                    // "ERROR" is the default when a key is absent, and the check below treats it
                    // as no credentials.
                    activity.permissionId = mSharedPref.getString("PERMISSION-ID", "ERROR")!!
                    activity.permissionToken = mSharedPref.getString("PERMISSION-TOKEN", "ERROR")!!
                    // Both values must be present; if either is missing no cookie is written, but
                    // the page still reloads.
                    if (activity.permissionId != "ERROR" && activity.permissionToken != "ERROR") {
                        cookieManager.setCookie(defDomain, "kachimainewsweb=" + activity.permissionId)
                        cookieManager.setCookie(
                            defDomain,
                            "kachimainewsweb_session=" + activity.permissionToken
                        )
                        // flush writes the cookies to persistent storage.
                        cookieManager.flush()
                    }
                    // The page is loaded again so that the request carries the new cookies.
                    activity.webView.loadUrl(activity.pageUrl)
                }
            }

            else -> {
                val key = WebViewActivity.STATE_NONE
                if (activityResult != null && activityResult.resultCode == -1) {
                    val defDomain = ".webapp.example"
                    val cookieManager = activity.cookieManager
                    val mSharedPref = activity.getSharedPreferences(
                        PrefNameProvider.getPreferencesName(activity), 0
                    )
                    activity.permissionId = mSharedPref.getString("PERMISSION-ID", "ERROR")!!
                    activity.permissionToken = mSharedPref.getString("PERMISSION-TOKEN", "ERROR")!!
                    if (activity.permissionId != "ERROR" && activity.permissionToken != "ERROR") {
                        cookieManager.setCookie(defDomain, "kachimainewsweb=" + activity.permissionId)
                        cookieManager.setCookie(
                            defDomain,
                            "kachimainewsweb_session=" + activity.permissionToken
                        )
                        cookieManager.flush()
                    }
                    val url = activity.requestUrl
                    // URLs containing the media marker go through the media download, which needs
                    // "m" and "p". All others are treated as a paper download keyed by "f", and a
                    // missing parameter returns from onActivityResult after the cookies are set,
                    // with no download and no message.
                    val downloadUrl =
                        StringExtensions.contains(url, activity.getString(R.string.url_paper_pdf_media))
                    // A malformed body, or one missing "results", "result", "filename" or
                    // "pdfurl", throws JSONException and ends in the same network-error dialog as
                    // a failed call.
                    try {
                    if (downloadUrl) {
                        // A URL without "m" or "p" ends here.
                        val mediaId =
                            Uri.parse(activity.requestUrl).getQueryParameter("m") ?: return
                        val paperDate =
                            Uri.parse(activity.requestUrl).getQueryParameter("p") ?: return
                        // The call returns either a JSON body or "ERROR", and the check below
                        // sends "ERROR" to the error dialog.
                        val response = ApiClient().downloadMedia(
                            activity.permissionId, activity.permissionToken, mediaId, paperDate
                        )
                        if (response != "ERROR") {
                            val results = JSONObject(response).getJSONObject("results")
                            // Only a result of "OK" opens the PDF; any other value shows a toast
                            // saying the login information could not be retrieved.
                            if (results.getString("result") == "OK") {
                                activity.fileName = results.getString("filename")
                                activity.pdfUrl = results.getString("pdfurl")
                                activity.openPdf()
                            } else {
                                Toast.makeText(
                                    activity,
                                    "ログイン情報が正常に取得できませんでした。",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            val errorDialog = WebViewErrorDialog()
                            errorDialog.show(activity.supportFragmentManager, "network-error")
                        }
                    } else {
                        val imagesPaperId =
                            Uri.parse(activity.requestUrl).getQueryParameter("f") ?: return
                        val isPaperTypeIs = StringExtensions.contains(
                            activity.requestUrl,
                            activity.getString(R.string.url_paper_pdf_motto)
                        )
                        // Example: a URL containing the motto marker requests type "motto", and
                        // any other URL requests "newspaper".
                        val paperType = if (isPaperTypeIs) "motto" else "newspaper"
                        val response = ApiClient().downloadPdf(
                            activity.permissionId, activity.permissionToken, imagesPaperId, paperType
                        )
                        if (response != "ERROR") {
                            val results = JSONObject(response).getJSONObject("results")
                            if (results.getString("result") == "OK") {
                                // The paper id and the original URL are passed to the activity
                                // together with the returned PDF URL.
                                activity.openPaperPdf(
                                    imagesPaperId,
                                    activity.requestUrl,
                                    results.getString("pdfurl")
                                )
                            } else {
                                Toast.makeText(
                                    activity,
                                    "ログイン情報が正常に取得できませんでした。",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            val errorDialog = WebViewErrorDialog()
                            errorDialog.show(activity.supportFragmentManager, "network-error")
                        }
                    }
                    } catch (e: JSONException) {
                        WebViewErrorDialog().show(activity.supportFragmentManager, "network-error")
                    }
                }
            }
        }
    }
}
