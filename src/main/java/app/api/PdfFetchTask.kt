/*
 * Builds one of two form bodies by kind and posts it to the matching download endpoint on the
 * current thread. It returns nothing, so the outcome exists only in client.result: the response
 * body, or "ERROR".
 */
package app.api

import android.util.Log
import java.nio.charset.Charset

class PdfFetchTask(
    val id: String, val token: String, val type: String,
    val page: String, val client: ApiClient, val kind: Int
) {
    fun run() {
        // Kind 0 sends type as "m" and page as "p". Any other kind sends type as "f" and page as
        // "mode".
        val reqBody: okhttp3.FormBody = if (kind == 0) {
            okhttp3.FormBody.Builder(Charset.forName("UTF-8")).apply {
                add("id", id)
                add("token", token)
                add("m", type)
                add("p", page)
            }.build()
        } else {
            okhttp3.FormBody.Builder(Charset.forName("UTF-8")).apply {
                add("id", id)
                add("token", token)
                add("f", type)
                add("mode", page)
            }.build()
        }
        val urls = if (kind == 0) "https://api.example/app/api/app2/api_pdfdownload_media.php"
        else "https://api.example/app/api/app2/api_pdfdownload.php"
        val req = okhttp3.Request.Builder().apply {
            url(urls)
            post(reqBody)
        }.build()
        try {
            // This assignment runs on the IO thread; the caller reads it after runBlocking
            // returns.
            client.result = ApiHttp.sharedClient.newCall(req).execute().use { response ->
                if (response.isSuccessful) response.body!!.string() else "ERROR"
            }
        } catch (e: Exception) {
            Log.d("app_Exception", "$e")
            client.result = "ERROR"
        }
    }
}
