package app.callbacks

import android.util.Log
import app.api.ApiClient
import app.api.ApiHttp
import app.shape.ApiRequest
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Loads editor page data. Only mode 1 branches on type; every other mode goes through
 * ApiRequest(13).
 */
class EditorPageLoader(
    val type: String,
    val editorName: String,
    val mode: Int
) {

    /**
     * Modes 0, 2 and any other value all take the same path.
     */
    suspend fun load(): Any? = when (mode) {
        1 -> {
            // Type "2" and every type other than "9" both use fetchAppJson.
            if (type == "2") {
                ApiClient().fetchAppJson(editorName)

            } else if (type == "9") {
                var connectString: String
                val charset = Charset.forName("UTF-8")
                val urlProviders = ArrayList<String>()
                val editorProviders = ArrayList<String>()
                val encodedName = URLEncoder.encode(editorName, "UTF-8")

                // Form-encoded body with the single field "editor_name"
                urlProviders.add(h8.a_2.b("editor_name", 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, charset, 91))
                // The form builder receives the URL-encoded name, not the raw editorName.
                editorProviders.add(h8.a_2.b(encodedName, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, charset, 91))

                val formBody = s7.k_2(urlProviders, editorProviders)
                val requestBuilder = e4.c_2(5)
                requestBuilder.z("https://paper.example/app/api/paper2/api_get_editorpage.php")
                requestBuilder.r(formBody)
                val request = c6.a_2(requestBuilder)

                try {
                    // Any failure, including a null body caught by the !!, becomes the string
                    // "ERROR", which callers test as the failure result.
                    connectString = ApiHttp.sharedClient.a(request).d().g!!.e()
                } catch (e: Exception) {
                    connectString = "ERROR"
                    Log.d("app_Exception", "" + e)
                }
                Log.d("app_HTTPConnect", "HTTPConnect_$editorName")
                connectString
            } else {
                ApiClient().fetchAppJson(editorName)
            }
        }
        2 -> ApiRequest(13).execute(type, editorName)
        0 -> ApiRequest(13).execute(type, editorName)
        else -> ApiRequest(13).execute(type, editorName)
    }
}
