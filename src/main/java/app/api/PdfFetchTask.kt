package app.api

import android.util.Log
import java.nio.charset.Charset

class PdfFetchTask(
    val id: String, val token: String, val type: String,
    val page: String, val client: ApiClient, val kind: Int
) {
    fun run() {
        // Kind 0 sends type and page as m and p to the media endpoint; other kinds send f and mode
        // to the PDF endpoint.
        val reqBody: s7.k_2 = if (kind == 0) {
            b3.m_2(Charset.forName("UTF-8")).apply {
                g("id", id)
                g("token", token)
                g("m", type)
                g("p", page)
            }.j()
        } else {
            b3.m_2(Charset.forName("UTF-8")).apply {
                g("id", id)
                g("token", token)
                g("f", type)
                g("mode", page)
            }.j()
        }
        val urls = if (kind == 0) "https://api.example/app/api/app2/api_pdfdownload_media.php"
        else "https://api.example/app/api/app2/api_pdfdownload.php"
        val req = e4.c_2(5).apply {
            z(urls)
            r(reqBody)
        }.let {
            NavBadgeState(it)
        }
        // A null body or any failure leaves "ERROR" in client.result.
        try {
            client.result = ApiHttp.sharedClient.a(req).d().g!!.e()
        } catch (e: Exception) {
            Log.d("app_Exception", "$e")
            client.result = "ERROR"
        }
    }
}
