/*
 * Sends one article-list query to the news endpoint as a blocking OkHttp form POST and returns the
 * response text. The four constructor values become the form fields. Callers must run fetch off
 * the main thread because execute() waits for the server's answer.
 */
package app.home

import android.util.Log
import app.api.ApiHttp
import okhttp3.FormBody.Builder as FormBuilder
import okhttp3.Request
import java.net.URLEncoder
import java.nio.charset.Charset

class ArticleListFetchTask(val title: String, val page: Int, val id: String, val time: Long) {
    // Posts the query as a form and returns the raw response, or "ERROR" when the request fails
    fun fetch(): String {
        // Only the title is percent-encoded before it is added; page and time go in as decimal
        // text, so page 3 is sent as "3".
        val body = FormBuilder(Charset.forName("UTF-8"))
            .add("json", URLEncoder.encode(title, "UTF-8"))
            .add("spage", page.toString())
            .add("id", id)
            .add("time", time.toString())
            .build()
        val httpBuilder = Request.Builder()
        val httpClient = ApiHttp.sharedClient

        httpBuilder.url("https://news.example/app/api/news2/api_get_appjson.php")
        httpBuilder.post(body)
        val request = httpBuilder.build()
        val result = try {
            val response = httpClient.newCall(request).execute()

            // use closes the response on both paths, and a non-2xx status yields "ERROR" just as a
            // thrown exception does.
            response.use { if (it.isSuccessful) it.body!!.string() else "ERROR" }
        } catch (e: Exception) {
            Log.d("app_Exception", e.toString());
            "ERROR"
        }
        Log.d("app_HTTPConnect", "HTTPConnect_AddArticleList")
        return result
    }
}
