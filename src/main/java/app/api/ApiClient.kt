package app.api

import android.text.TextUtils
import android.util.Log
import d2.d_2
import d2.e_2
import kotlinx.coroutines.runBlocking
import y0.n_2
import y0.u_2
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * result holds the last response body, or "ERROR" after a failed request.
 */
class ApiClient(@JvmField var result: String, @JvmField val kind: Int) : e_2, n_2 {

    constructor() : this("ERROR", 0)

    constructor(query: String) : this(query, 1)

    override fun a(): String = result

    override fun b(source: CharSequence, start: Int, end: Int, dest: u_2): Boolean {
        // On a match, bits 0 and 1 of dest.c are kept and bit 2 is set, e.g. 9 becomes 5; false is
        // returned.
        return if (TextUtils.equals(source.subSequence(start, end), result)) {
            dest.c = dest.c and 3 or 4
            false
        } else {
            true
        }
    }

    override fun c(update: d_2) {}

    fun fetchAllTabs(list: ArrayList<String>): String {
        var text = ""
        for (str in list) {
            // URLEncoder turns commas inside items into %2C, so only separators stay literal;
            // ["a,b","c"] gives "a%2Cb,c,".
            text += URLEncoder.encode(str, "UTF-8") + ","
        }
        val joined = g7.i_2.R0(text, ",")
        val charset = Charset.forName("UTF-8")
        val arr1 = ArrayList<String>()
        val arr2 = ArrayList<String>()
        arr1.add(h8.a_2.b("tabs", 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, charset, 91))
        arr2.add(h8.a_2.b(joined, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, charset, 91))
        val reqBody = s7.k_2(arr1, arr2)
        val req = e4.c_2(5).apply {
            z("https://api.example/app/api/app2/api_get_appjson_all.php")
            r(reqBody)
        }.let {
            NavBadgeState(it)
        }
        // A null body or any exception stores and returns "ERROR".
        result = try {
            ApiHttp.sharedClient.a(req).d().g!!.e()
        } catch (e: Exception) {
            Log.d("app_Exception", "$e")
            "ERROR"
        }
        Log.d("app_HTTPConnect", "HTTPConnect_getAllTab")
        return result
    }

    fun fetchAppJson(title: String): String {
        val charset = Charset.forName("UTF-8")
        val arr1 = ArrayList<String>()
        val arr2 = ArrayList<String>()
        val encodedTitle = URLEncoder.encode(title, "UTF-8")
        arr1.add(h8.a_2.b("json", 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, charset, 91))
        arr2.add(h8.a_2.b(encodedTitle, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, charset, 91))
        val reqBody = s7.k_2(arr1, arr2)
        val req = e4.c_2(5).apply {
            z("https://api.example/app/api/app2/api_get_appjson.php")
            r(reqBody)
        }.let {
            NavBadgeState(it)
        }
        result = try {
            ApiHttp.sharedClient.a(req).d().g!!.e()
        } catch (e: Exception) {
            Log.d("app_Exception", "$e")
            "ERROR"
        }
        Log.d("app_HTTPConnect", "HTTPConnect_$title")
        return result
    }

    fun downloadMedia(id: String, token: String, type: String, page: String): String {
        // runBlocking holds the calling thread until the IO request completes.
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

    override fun getResult() = this

    /**
     * Only kind 2 shows result, as "<result>"; other kinds use the default Object form.
     */
    override fun toString() =
        if (kind==2) "<$result>"
        else super.toString()

    companion object {
        @JvmStatic
        fun sendPushTokenWithParams(token: String, url: String, extraParams: Map<String, String>) {
            val charset = Charset.forName("UTF-8")
            val formBuilder = b3.m_2(charset).apply {
                g("target", "Android")
                g("token", token)
                // Extra parameters are added after target and token, in the map's iteration order.
                for ((key, value) in extraParams) {
                    g(key, value)
                }
            }
            val reqBody = formBuilder.j()
            val req = e4.c_2(5).apply {
                z(url)
                r(reqBody)
            }.let {
                NavBadgeState(it)
            }
            // Only sending is guarded; an exception while building the request reaches the caller.
            try {
                val res = ApiHttp.sharedClient.a(req).d()
                Log.d("app_postPushConf", if (!res.p) "error" else "success")
                // The body is not read, so the response is closed here.
                res.close()
            } catch (e: Exception) {
                Log.d("app_postPushConf", "$e")
            }
        }

        @JvmStatic
        fun sendPushToken(token: String, targetURL: String) {
            // Building and sending are both guarded, so no exception reaches the caller; failures
            // are only logged.
            try {
                val charset = Charset.forName("UTF-8")
                val reqBody = b3.m_2(charset).apply {
                    g("target", "Android")
                    g("token", token)
                }.j()
                val req = e4.c_2(5).apply {
                    z(targetURL)
                    r(reqBody)
                }.let {
                    NavBadgeState(it)
                }
                val res = ApiHttp.sharedClient.a(req).d()
                Log.d("app_sp_postPush", if (!res.p) "error" else "success")
                res.close()
            } catch (e: Exception) {
                Log.d("app_sp_postPush", "$e")
            }
        }
    }
}
