package util

/** Answer of an SDK request: the response body text. */
fun interface ResponseCallback {
    fun onResponse(body: String?)
}
