/*
 * Handles two events for the tab-add web view screen: a pull to refresh, which reloads the page,
 * and the result of a launched activity. On an OK result it copies the stored permission id and
 * token into the activity and, when both are found, into web cookies. The mode then decides the
 * rest: mode 1 reloads lastUrl, and any other mode takes the f parameter from pendingTitle, asks
 * ApiClient for a PDF link and shows a download dialog, a toast or an error dialog. pendingTitle
 * and lastUrl must be set before the result arrives.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiClient
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefNameProvider

/** The swipe-to-refresh layout of the tab-add web view. */
private val app.binding.TabAddWebViewBaseBinding.swipeRefresh get() = refreshLayout

class TabAddWebViewCallback(
    private val activity: TabAddWebViewActivity,
    private val mode: Int
) : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult?> {

    override fun onRefresh() {
        activity.webView.reload()
        // The spinner is hidden right after reload starts, not when loading finishes.
        activity.binding.swipeRefresh.setRefreshing(false)
    }

    override fun onActivityResult(result: ActivityResult?) {
        // A null result does nothing, and a code other than RESULT_OK is ignored in both modes.
        if (result == null) return
        if (mode == 1) {
            if (result.resultCode == Activity.RESULT_OK) {
                val mCookieManager = activity.cookieManager
                val sharedPreferences = activity.getSharedPreferences(PrefNameProvider.getPreferencesName(activity), Context.MODE_PRIVATE)
                // A missing key reads as "ERROR", and that value is stored on the activity too, so
                // later code sees "ERROR" rather than an empty value.
                activity.permissionId = sharedPreferences.getString("PERMISSION-ID", "ERROR")!!
                activity.permissionToken = sharedPreferences.getString("PERMISSION-TOKEN", "ERROR")!!
                // Cookies are written only when both values were found; flush writes them to
                // persistent storage.
                if (activity.permissionId != "ERROR" && activity.permissionToken != "ERROR") {
                    mCookieManager.setCookie(".news-portal.example", "kachimainewsweb=" + activity.permissionId)
                    mCookieManager.setCookie(".news-portal.example", "kachimainewsweb_session=" + activity.permissionToken)
                    mCookieManager.flush()
                }

                // ログインコールバック再実行
                activity.webView.loadUrl(activity.lastUrl)
            }
        } else {
            if (result.resultCode == Activity.RESULT_OK) {
                val mCookieManager = activity.cookieManager
                val sharedPreferences = activity.getSharedPreferences(PrefNameProvider.getPreferencesName(activity), Context.MODE_PRIVATE)
                activity.permissionId = sharedPreferences.getString("PERMISSION-ID", "ERROR")!!
                activity.permissionToken = sharedPreferences.getString("PERMISSION-TOKEN", "ERROR")!!
                if (activity.permissionId != "ERROR" && activity.permissionToken != "ERROR") {
                    mCookieManager.setCookie(".news-portal.example", "kachimainewsweb=" + activity.permissionId)
                    mCookieManager.setCookie(".news-portal.example", "kachimainewsweb_session=" + activity.permissionToken)
                    mCookieManager.flush()
                }

                // PDF URL を取得
                val uri = Uri.parse(activity.pendingTitle)
                // A URL without an f parameter ends here.
                val feed = uri.getQueryParameter("f") ?: return
                // The type is "motto" when pendingTitle contains the url_paper_pdf_motto string
                // and "newspaper" otherwise.
                val explicitType =
                    if (activity.pendingTitle.contains(
                            activity.getString(R.string.url_paper_pdf_motto)
                        )
                    ) {
                        "motto"
                    } else {
                        "newspaper"
                    }
                // The credentials are sent even when they are still "ERROR", since this call does
                // not depend on whether cookies were set.
                val get = ApiClient().downloadPdf(
                    activity.permissionId,
                    activity.permissionToken,
                    feed,
                    explicitType
                )
                // Only the exact string "ERROR" counts as a network failure. Any other reply that
                // is not JSON with a results object also shows the error dialog.
                if (get != "ERROR") {
                    try {
                    val pdfUrl = JSONObject(get).getJSONObject("results")
                    // A missing result or pdfurl makes getString throw JSONException, which leads
                    // to the error dialog; a result other than "OK" leads to the toast.
                    if (pdfUrl.getString("result") == "OK") {
                        activity.showDownloadDialog(
                            feed,
                            activity.pendingTitle,
                            pdfUrl.getString("pdfurl")
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            "ログイン情報が正常に取得できませんでした。",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    } catch (e: JSONException) {
                        WebViewErrorDialog().show(
                            activity.supportFragmentManager,
                            "network-error"
                        )
                    }
                } else {
                    WebViewErrorDialog().show(
                        activity.supportFragmentManager,
                        "network-error"
                    )
                }
            }
        }
    }
}
