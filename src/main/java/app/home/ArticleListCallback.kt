/*
 * Parses the text result of an article-list request for ArticleListTabFragment, where the literal
 * "ERROR" marks a failed connection and other text is JSON with results.result set to "OK" or "NG"
 * and rows in article.list. Kind 0 replaces the RecyclerView adapter with a new
 * ArticleListAdapter, while other kinds cast the current adapter and append to it, so a kind 0
 * success must come first. Each failure is reported through fragment state, an error layout, a
 * dialog or a toast.
 */
package app.home

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.api.DialogActionListener
import app.callbacks.ActionClickListener
import app.callbacks.ActivityDialogListener
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment
import org.json.JSONException
import org.json.JSONObject

class ArticleListCallback (val fragment: ArticleListTabFragment, val kind: Int) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        val input = p1
        when (kind) {
            0 -> {
                if (input != "ERROR") { // サーバ接続可能チェック
                    // A null input passes the ERROR check and the !! throws here, outside the try,
                    // so it is not turned into an error message.
                    val responseStr: String = input!!
                    try {
                        val all = JSONObject(responseStr)
                        val results = all.getJSONObject("results")
                        val resultStr = results.getString("result")
                        if (resultStr == "OK") {
                            val output = all.getJSONObject("article")
                            val jsonArray = output.getJSONArray("list")
                            fragment.binding.recyclerView.adapter = ArticleListAdapter(fragment,
                                ArticleListTabFragment.parseArticles(jsonArray)
                            )
                            // Keeps up to 100 off-screen row views cached instead of rebinding
                            // them while scrolling.
                            fragment.binding.recyclerView.setItemViewCacheSize(100)
                            fragment.binding.progressBar.visibility = View.GONE
                        } else if (resultStr == "NG") {
                            fragment.binding.progressBar.visibility = View.GONE
                            // No toast is shown here; the flag and message are left on the
                            // fragment, with a blank server error replaced by the no-articles
                            // string.
                            fragment.pendingToast = 1
                            if (results.getString("error") != "") {
                                fragment.toastMessage = results.getString("error")
                            } else {
                                fragment.toastMessage = fragment.getString(R.string.err_tabNothing)
                            }
                        }
                    } catch (e: JSONException) {
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.pendingToast = 1
                        fragment.toastMessage = fragment.getString(R.string.err)
                    }
                } else {
                    // サーバ接続不可
                    fragment.binding.progressBar.visibility = View.GONE
                    // Pull-to-refresh is turned off and the adapter dropped before the error
                    // layout is attached, so reloading happens through that layout's button wired
                    // below.
                    fragment.binding.swipeRefresh.isEnabled = false
                    fragment.binding.recyclerView.adapter = null
                    fragment.layoutInflater.inflate(R.layout.fragment_error, fragment.binding.constraintLayout)
                    fragment.binding.constraintLayout.findViewById<Button>(R.id.reload_button).setOnClickListener(
                        ActionClickListener(
                            fragment, 9
                        )
                    )
                }
            }
            else -> {
                if (input != "ERROR") {
                    val responseStr: String = input!!
                    try {
                        val all = JSONObject(responseStr)
                        val results = all.getJSONObject("results")
                        val resultStr = results.getString("result")
                        if (resultStr == "OK") { // サーバ接続可能
                            val output = all.getJSONObject("article")
                            val jsonArray = output.getJSONArray("list")
                            val adapter = fragment.binding.recyclerView.adapter as ArticleListAdapter
                            // Each parsed item is appended in order: with 20 rows before and 10
                            // parsed, size becomes 30 and the range below starts at 30 - 10 = 20.
                            val items = ArticleListTabFragment.parseArticles(jsonArray)
                            for (i in items.indices) {
                                adapter.articles.add(items[i])
                            }
                            // The parsed items are reported as inserted at the end of the list.
                            adapter.notifyItemRangeInserted(adapter.articles.size - items.size, items.size)
                            fragment.binding.progressBarUnder.visibility = View.GONE
                        } else if (resultStr == "NG") {
                            fragment.binding.progressBarUnder.visibility = View.GONE
                            AlertDialog.Builder(fragment.requireActivity())
                                .setMessage(results.getString("error"))
                                .setPositiveButton("リフレッシュ", DialogActionListener(fragment, 3))
                                .setNegativeButton("キャンセル", ActivityDialogListener(6))
                                .setOnCancelListener(TabCancelListener(fragment, 0))
                                .show()
                        }
                    } catch (e: Exception) {
                        fragment.binding.progressBarUnder.visibility = View.GONE
                        fragment.page = 5
                    }
                } else { // サーバ接続不可
                    fragment.binding.progressBarUnder.visibility = View.GONE
                    Toast.makeText(fragment.context, "ネットワークエラー。サンプルニュースへの接続に失敗しました。", Toast.LENGTH_LONG).show()
                    fragment.page = 5
                }
            }
        }
    }
}
