package app.home

import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the JSON of one cache name (a tab title, "contents", "movie", "paper", "editor",
 * "widget") with ApiClient.fetchAppJson; the result is the answer or "ERROR". The callers write
 * it to cacheDir/<name>_json.
 */
class JsonFetchTask(val name: String, val extra: Any?, val kind: Int) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String = fetch()

    fun fetch(): String = ApiClient().fetchAppJson(name)
}
