/*
 * Sends the app's POST requests to its server and keeps the latest response text in result, which
 * every fetch and download method overwrites and then returns. fetchAllTabs and fetchAppJson make
 * the call on the caller's thread. downloadMedia and downloadPdf block in runBlocking while
 * AsyncFetchTask moves the call to the IO dispatcher, where PdfFetchTask writes result. A failed
 * status or exception stores "ERROR". The companion functions post a push token and only log the
 * outcome.
 */
package app.api

import android.text.TextUtils
import android.util.Log
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import java.net.URLEncoder
import java.nio.charset.Charset

class ApiClient(@JvmField var result: String, @JvmField val kind: Int) {

    constructor() : this("ERROR", 0)

    constructor(query: String) : this(query, 1)

    fun a(): String = result

    /**
     * Compares source from start up to end with result. On a match it reads dest's own int field c
     * by reflection, keeps its low two bits, sets the 4 bit and returns false, so 6 stays 6 and 9
     * becomes 5. Otherwise it returns true and leaves dest unchanged.
     */
    fun b(source: CharSequence, start: Int, end: Int, dest: Any): Boolean {
        return if (TextUtils.equals(source.subSequence(start, end), result)) {
            dest.javaClass.getDeclaredField("c").let { f -> f.isAccessible = true; f.setInt(dest, f.getInt(dest) and 3 or 4) }
            false
        } else {
            true
        }
    }

    fun c(update: Any?) {}

    /**
     * Each entry is URL-encoded before joining, so a comma inside an entry becomes %2C and only
     * separators stay literal; ["a b", "x,y"] joins to "a+b,x%2Cy", and an empty list sends an
     * empty tabs value.
     */
    fun fetchAllTabs(list: ArrayList<String>): String {
        var text = ""
        for (str in list) {
            text += URLEncoder.encode(str, "UTF-8") + ","
        }
        val joined = text.removeSuffix(",")
        val reqBody = FormBody.Builder(Charset.forName("UTF-8")).add("tabs", joined).build()
        val req = Request.Builder().apply {
            url("https://api.example/app/api/app2/api_get_appjson_all.php")
            post(reqBody)
        }.build()
        // An error status, a null body or any exception stores and returns "ERROR".
        result = try {
            // execute blocks until a response arrives or an ApiHttp timeout fires, so callers must
            // stay off the main thread; use closes the response in both cases.
            ApiHttp.sharedClient.newCall(req).execute().use { response ->
                if (response.isSuccessful) response.body!!.string() else "ERROR"
            }
        } catch (e: Exception) {
            Log.d("app_Exception", "$e")
            "ERROR"
        }
        Log.d("app_HTTPConnect", "HTTPConnect_getAllTab")
        return result
    }

    fun fetchAppJson(title: String): String {
        val encodedTitle = URLEncoder.encode(title, "UTF-8")
        val reqBody = FormBody.Builder(Charset.forName("UTF-8")).add("json", encodedTitle).build()
        val req = Request.Builder().apply {
            url("https://api.example/app/api/app2/api_get_appjson.php")
            post(reqBody)
        }.build()
        result = try {
            ApiHttp.sharedClient.newCall(req).execute().use { response ->
                if (response.isSuccessful) response.body!!.string() else "ERROR"
            }
        } catch (e: Exception) {
            Log.d("app_Exception", "$e")
            "ERROR"
        }
        Log.d("app_HTTPConnect", "HTTPConnect_$title")
        return result
    }

    fun downloadMedia(id: String, token: String, type: String, page: String): String {
        // runBlocking returns only after the IO work ends, so result already holds the value
        // PdfFetchTask stored.
        runBlocking {
            AsyncFetchTask(id, token, type, page, this@ApiClient, 0).run()
        }
        return result
    }

    fun downloadPdf(id: String, token: String, type: String, mode: String): String {
        runBlocking {
            AsyncFetchTask(id, token, type, mode, this@ApiClient, 1).run()
        }
        return result
    }

    /**
     * Returns the client itself, not the response text; a() gives the text.
     */
    fun getResult() = this

    /**
     * Only kind 2, which only the primary constructor can set, prints as "<result>", e.g. "<abc>".
     */
    override fun toString() =
        if (kind==2) "<$result>"
        else super.toString()

    companion object {
        // Extra entries are appended after target and token, so a duplicate key adds a second
        // field. url() runs outside try here, so an invalid URL throws to the caller.
        @JvmStatic
        fun sendPushTokenWithParams(token: String, url: String, extraParams: Map<String, String>) {
            val charset = Charset.forName("UTF-8")
            val formBuilder = FormBody.Builder(charset).apply {
                add("target", "Android")
                add("token", token)
                for ((key, value) in extraParams) {
                    add(key, value)
                }
            }
            val reqBody = formBuilder.build()
            val req = Request.Builder().apply {
                url(url)
                post(reqBody)
            }.build()
            try {
                val res = ApiHttp.sharedClient.newCall(req).execute()
                Log.d("app_postPushConf", if (!res.isSuccessful) "error" else "success")
                res.close()
            } catch (e: Exception) {
                Log.d("app_postPushConf", "$e")
            }
        }

        @JvmStatic
        fun sendPushToken(token: String, targetURL: String) {
            // Building the request inside try means an invalid targetURL is logged, not thrown.
            try {
                val charset = Charset.forName("UTF-8")
                val reqBody = FormBody.Builder(charset).apply {
                    add("target", "Android")
                    add("token", token)
                }.build()
                val req = Request.Builder().apply {
                    url(targetURL)
                    post(reqBody)
                }.build()
                val res = ApiHttp.sharedClient.newCall(req).execute()
                Log.d("app_sp_postPush", if (!res.isSuccessful) "error" else "success")
                res.close()
            } catch (e: Exception) {
                Log.d("app_sp_postPush", "$e")
            }
        }
    }
}
