/*
 * Posts the id and token as a UTF-8 form to one of two member endpoints through the shared OkHttp
 * client, and returns the response body text, or "ERROR" on a non-2xx status or any thrown
 * exception.
 */
package app.callbacks

import android.util.Log
import app.api.ApiHttp
import kotlinx.coroutines.CoroutineScope
import okhttp3.FormBody
import okhttp3.Request
import kotlin.coroutines.Continuation

/**
 * 会員情報の確認リクエスト（withContext で実行する）。
 * kind 0: 会員限定動画の会員確認 (results.result が "NG" なら未会員)
 * それ以外: アカウントの有効確認 (results.result と results.sw)
 * 通信失敗時は "ERROR" を返す。
 */
class ApiRequestTask(
    private val id: String,
    private val token: String,
    private val completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        // Only kind 0 picks the member-check endpoint; any other value, negative ones included,
        // goes to the account-info endpoint.
        val url = if (kind == 0) {
            "https://newsapp.example/app/api/service2/api_member_check.php"
        } else {
            "https://newsapp.example/app/api/service2/api_member_info.php"
        }
        val body = FormBody.Builder(Charsets.UTF_8)
            .add("id", id)
            .add("token", token)
            .build()
        val request = Request.Builder().url(url).post(body).build()
        return try {
            // execute blocks the calling thread until the answer arrives, and use closes the
            // response even when reading the body throws.
            ApiHttp.sharedClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body!!.string() else "ERROR"
            }
        } catch (e: Exception) {
            // The exception is only logged at debug level, so the caller sees the same "ERROR"
            // string as for an HTTP error status.
            Log.d("app_Exception", "$e")
            "ERROR"
        }
    }
}
