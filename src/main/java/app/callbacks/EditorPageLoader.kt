package app.callbacks

import android.util.Log
import app.api.ApiClient
import app.api.ApiHttp
import okhttp3.FormBody
import okhttp3.Request
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Loads editor page data. Only mode 1 branches on type; every other mode makes the same request
 * for type and editorName through mode 1.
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
                val encodedName = URLEncoder.encode(editorName, "UTF-8")

                // Form-encoded body with the single field "editor_name"
                // The form builder receives the URL-encoded name, not the raw editorName.
                val formBody = FormBody.Builder(charset).add("editor_name", encodedName).build()
                val request = Request.Builder()
                    .url("https://paper.example/app/api/paper2/api_get_editorpage.php")
                    .post(formBody)
                    .build()

                try {
                    // Any failure, including a null body caught by the !!, becomes the string
                    // "ERROR", which callers test as the failure result.
                    connectString = ApiHttp.sharedClient.newCall(request).execute().use { response ->
                        if (response.isSuccessful) response.body!!.string() else "ERROR"
                    }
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
        2 -> EditorPageLoader(type, editorName, 1).load()
        0 -> EditorPageLoader(type, editorName, 1).load()
        else -> EditorPageLoader(type, editorName, 1).load()
    }
}
