/*
 * Applies the response text of a sports record request to SportsRecordTabFragment's list as a
 * one-argument function. Kind 0 builds a new SportsRecordListAdapter from kachispo.list. When that
 * fails, it shows an error layout or a toast. Other kinds append article.list to the existing
 * adapter, but only when results.result is OK. Otherwise they hide the bottom progress bar and
 * show a toast or dialog, or set pageNumber.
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
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment
import org.json.JSONObject

/**
 * Every call returns Unit.
 */
class SportsRecordResponseHandler(val f: SportsRecordTabFragment, val kind: Int) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        // The cast runs outside any try, so a non-String argument throws out of invoke, while null
        // fails later at result!! inside the try.
        val result = p1 as String?;
        // kind 0 fills the list for the first time, any other kind appends the next page
        when (kind) {
            0 -> if (result == "ERROR") {
                f.binding.progressBarTop.visibility = View.GONE
                f.binding.recyclerView.adapter = null
                f.binding.refreshLayout.isEnabled = false

                val layoutResource = R.layout.fragment_error
                // Inflating with rootLayout as parent attaches the error view and returns
                // rootLayout, which is where the reload button is looked up.
                val error = f.layoutInflater.inflate(layoutResource, f.binding.rootLayout)

                error.findViewById<Button>(R.id.reload_button).setOnClickListener(ActionClickListener(f, 15))
            }
            else try {
                val parsedJson = JSONObject(result!!)
                val articleList = parsedJson.getJSONObject("kachispo").getJSONArray("list")
                val die = SportsRecordTabFragment.parseItems(articleList)
                val adapter = SportsRecordListAdapter(f, die)

                f.binding.recyclerView.adapter = adapter
                f.binding.recyclerView.setItemViewCacheSize(100)
                f.binding.progressBarTop.visibility = View.GONE
            } catch (e: Exception) {
                // A parse failure, such as a missing kachispo key, leaves the adapter as it was.
                f.binding.progressBarTop.visibility = View.GONE
                val errorString = "ネットワークエラー。"
                Toast.makeText(f.context, errorString, Toast.LENGTH_LONG).show()
            }
            else -> if (result == "ERROR") {
                f.binding.progressBarBottom.visibility = View.GONE
                val errorString = "ネットワークエラー。サンプル新聞電子版への接続に失敗しました。"
                Toast.makeText(f.context, errorString, Toast.LENGTH_LONG).show()
                f.pageNumber = 5
            }
            else {
                try {
                    val parsedJson = JSONObject(result!!)
                    val results = parsedJson.getJSONObject("results")
                    if (results.getString("result") == "OK") {
                        val articleList = parsedJson.getJSONObject("article").getJSONArray("list")
                        // If the first page never set an adapter, this cast throws, and the catch
                        // below hides the bar and sets pageNumber.
                        val adapter = f.binding.recyclerView.adapter as SportsRecordListAdapter
                        val die = SportsRecordTabFragment.parseItems(articleList)
                        // The new rows start after the rows already held, and as many are notified
                        // as the page added.
                        val offset = adapter.items.size

                        for (item in die) {
                            adapter.items.add(item)
                        }
                        // With 20 rows held and 10 parsed, the offset is 20 and 10 insertions are
                        // announced at positions 20 to 29.
                        adapter.notifyItemRangeInserted(offset, adapter.items.size - offset)

                        f.binding.progressBarBottom.visibility = View.GONE
                    }
                    else if (results.getString("result") == "NG") {
                        // NG brings a message under results.error. A result that is neither OK nor
                        // NG changes nothing and leaves the bottom bar visible.
                        f.binding.progressBarBottom.visibility = View.GONE
                        val errorString = results.getString("error")
                        AlertDialog.Builder(f.context)
                            .setMessage(errorString)
                            .setPositiveButton("リフレッシュ", DialogActionListener(f, 8))
                            .setNegativeButton("キャンセル", ActivityDialogListener(6))
                            .setOnCancelListener(TabCancelListener(f, 5))
                            .show()
                    }
                } catch (e: Exception) {
                    f.binding.progressBarBottom.visibility = View.GONE
                    f.pageNumber = 5
                }
            }
        }
        return Unit
    }
}
