package tasks

import app.callbacks.ApiRequestTask
import kotlinx.coroutines.CoroutineScope

/**
 * 会員情報の取得（TaskCoroutine 分岐1: オプションメニューの会員表示）。
 * リクエストは ApiRequestTask の kind に任せ、本文または "ERROR" を返す
 */
class RequestTask(
    private val id: String,
    private val token: String,
    private val kind: Int
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String = ApiRequestTask(id, token, null, kind)(scope)
}
