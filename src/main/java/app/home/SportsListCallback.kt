/*
 * Turns the text result of a sports-list request into rows for SportsAllTabFragment, with "ERROR"
 * marking a failed connection and any other text parsed as JSON holding article.list. The
 * first-page path needs only the list and treats every exception alike, while the paging path also
 * checks results.result for OK or NG. Errors surface as a pending toast, an inline error layout, a
 * dialog or an immediate toast, each alongside hiding the matching progress bar.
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
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment
import org.json.JSONObject

/**
 * Same flow as the article list: kind 0 installs a SportsAllListAdapter, and any other kind
 * appends a page to it.
 */
class SportsListCallback (val fragment: SportsAllTabFragment, val kind: Int) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        val input = p1
        when (kind) {
            0 -> {
                if (input != "ERROR") { // サーバ接続可能チェック
                    try {
                        // Inside the try, a null input that passed the ERROR check fails at !! and
                        // ends in the generic error message like a parse failure.
                        val responseStr: String = input!!
                        val all = JSONObject(responseStr)
                        val output = all.getJSONObject("article")
                        val jsonArray = output.getJSONArray("list")
                        fragment.binding.recyclerView.adapter = SportsAllListAdapter(fragment,
                            SportsAllTabFragment.parseItems(jsonArray)
                        )
                        fragment.binding.recyclerView.setItemViewCacheSize(100)
                        fragment.binding.progressBarTop.visibility = View.GONE
                    } catch (e: Exception) {
                        fragment.binding.progressBarTop.visibility = View.GONE
                        // The toast is left pending on the fragment as a flag and message rather
                        // than shown here.
                        fragment.toastPending = 1
                        fragment.toastMessage = fragment.getString(R.string.err)
                    }
                } else { // サーバ接続不可
                    fragment.binding.progressBarTop.visibility = View.GONE
                    // Pull-to-refresh is turned off and the list emptied before the error layout
                    // is added to the root layout, whose reload button is bound with
                    // ActionClickListener kind 14.
                    fragment.binding.refreshLayout.isEnabled = false
                    fragment.binding.recyclerView.adapter = null
                    fragment.layoutInflater.inflate(R.layout.fragment_error, fragment.binding.rootLayout)
                    fragment.binding.rootLayout.findViewById<Button>(R.id.reload_button).setOnClickListener(
                        ActionClickListener(
                            fragment, 14
                        )
                    )
                }
            }
            else -> {
                if (input != "ERROR") { // サーバ接続可能
                    try {
                        val responseStr: String = input!!
                        val all = JSONObject(responseStr)
                        val results = all.getJSONObject("results")
                        val resultStr = results.getString("result")
                        if (resultStr == "OK") { // サーバ接続可能
                            val output = all.getJSONObject("article")
                            val jsonArray = output.getJSONArray("list")
                            // This assumes a kind 0 load already set a SportsAllListAdapter.
                            // Otherwise the cast throws, and the catch below sets page to 5.
                            val adapter = fragment.binding.recyclerView.adapter as SportsAllListAdapter
                            val items = SportsAllTabFragment.parseItems(jsonArray)
                            // Recorded before appending: with 20 rows and 10 parsed, positions 20
                            // to 29 are announced.
                            val start = adapter.items.size
                            for (i in items.indices) {
                                adapter.items.add(items[i])
                            }
                            // The positions of the items just appended are reported as inserted,
                            // whatever the number parsed.
                            adapter.notifyItemRangeInserted(start, items.size)
                            fragment.binding.progressBarBottom.visibility = View.GONE
                        } else if (resultStr == "NG") {
                            fragment.binding.progressBarBottom.visibility = View.GONE
                            // Unlike the first page, an NG reply here is shown as a dialog
                            // carrying the server's error text, whose cancel goes to
                            // TabCancelListener kind 4.
                            AlertDialog.Builder(fragment.context)
                                .setMessage(results.getString("error"))
                                .setPositiveButton("リフレッシュ", DialogActionListener(fragment, 7))
                                .setNegativeButton("キャンセル", ActivityDialogListener(6))
                                .setOnCancelListener(TabCancelListener(fragment, 4))
                                .show()
                        }
                    } catch (e: Exception) {
                        fragment.binding.progressBarBottom.visibility = View.GONE
                        fragment.page = 5
                    }
                } else { // サーバ接続不可
                    fragment.binding.progressBarBottom.visibility = View.GONE
                    // A network failure while paging shows a long toast instead of replacing the
                    // list, so the rows already loaded stay in place.
                    Toast.makeText(fragment.context, "ネットワークエラー。サンプルニュースへの接続に失敗しました。", Toast.LENGTH_LONG).show()
                    fragment.page = 5
                }
            }
        }
    }
}
