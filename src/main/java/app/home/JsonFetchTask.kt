package app.home

import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException

/**
 * Fetches the JSON of one cache name (a tab title, "contents", "movie", "paper", "editor",
 * "widget") with ApiClient.fetchAppJson; the result is the answer or "ERROR". The callers write
 * it to cacheDir/<name>_json.
 */
class JsonFetchTask(val name: String, val extra: Any?, val kind: Int) : suspend (CoroutineScope) -> String {

    /** The widget's own forms: the widget JSON, whatever the run type or call id. */
    constructor() : this("widget", null, 0)
    constructor(kind: Int) : this("widget", null, kind)

    /** A failed fetch ("ERROR") throws JSONException, so the callers post "ERROR" and cache nothing. */
    override suspend fun invoke(scope: CoroutineScope): String = fetch().also { if (it == "ERROR") throw JSONException(it) }

    fun fetch(): String = ApiClient().fetchAppJson(name)

    fun runTask(): String = fetch()

    fun getJson(runType: Int, keysJson: String?, callId: Int): String = fetch()
}
