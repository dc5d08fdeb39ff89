package app.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AsyncFetchTask(
    val id: String, val token: String, val type: String,
    val mode: String, val client: ApiClient, val kind: Int
) {
    // Runs the download request on the IO dispatcher
    suspend fun run() {
        // Returns only after PdfFetchTask has written client.result.
        withContext(Dispatchers.IO) {
            PdfFetchTask(id, token, type, mode, client, kind).run()
        }
    }
}
