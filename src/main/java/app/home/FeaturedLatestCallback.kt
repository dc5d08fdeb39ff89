/*
 * Handles the response text of a request for the latest-article list and updates a
 * FeaturedLatestTabFragment's views from it. Type 0 treats the response as the first page and
 * either builds a new FeaturedLatestAdapter or shows an error layout. Any other type treats it as
 * a further page and appends rows to the adapter already set on the recycler view, so a successful
 * type-0 call must come first. In both modes the literal text "ERROR" is the failure signal.
 */
package app.home

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.callbacks.ActionClickListener
import app.callbacks.ActivityDialogListener
import app.api.DialogActionListener
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment
import org.json.JSONObject

class FeaturedLatestCallback(private val featuredLatestTabFragment: FeaturedLatestTabFragment, private val type: Int) :
    (String?) -> Unit {
    /**
     * The instance is itself a (String?) -> Unit, so it can be handed over as a plain callback;
     * type, fixed at construction, picks which mode this single entry point runs.
     */
    override fun invoke(value: String?) {
        val payload = value
        when(type) {
            0 -> {
                // On failure the list is cleared and pull-to-refresh is disabled before the error
                // layout is inflated into rootLayout, and that layout's reload button gets
                // ActionClickListener with code 12.
                if(payload == "ERROR") {
                    featuredLatestTabFragment.binding.progressBarTop.visibility = View.GONE
                    featuredLatestTabFragment.binding.recyclerView.adapter = null
                    featuredLatestTabFragment.binding.refreshLayout.isEnabled = false
                    featuredLatestTabFragment.layoutInflater.inflate(R.layout.fragment_error, featuredLatestTabFragment.binding.rootLayout)
                    featuredLatestTabFragment.binding.rootLayout.findViewById<Button>(R.id.reload_button).setOnClickListener(ActionClickListener(featuredLatestTabFragment, 12))
                    return
                }
                // A null payload fails at payload!! and, like malformed JSON or a missing "latest"
                // or "list" key, lands in the catch, which only hides the top spinner and shows a
                // toast.
                try {
                    val json = JSONObject(payload!!)
                    val rows = json.getJSONObject("latest").getJSONArray("list")
                    featuredLatestTabFragment.binding.recyclerView.adapter = FeaturedLatestAdapter(featuredLatestTabFragment, FeaturedLatestTabFragment.parseLatestItems(rows))
                    // Keeps up to 100 off-screen item views bound rather than handing them to the
                    // recycled pool.
                    featuredLatestTabFragment.binding.recyclerView.setItemViewCacheSize(100)
                    featuredLatestTabFragment.binding.progressBarTop.visibility = View.GONE
                }catch (e: Exception) {
                    featuredLatestTabFragment.binding.progressBarTop.visibility = View.GONE
                    Toast.makeText(featuredLatestTabFragment.context, "ネットワークエラー。", Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                if(payload == "ERROR") {
                    featuredLatestTabFragment.binding.progressBarBottom.visibility = View.GONE
                    Toast.makeText(featuredLatestTabFragment.context, "ネットワークエラー。サンプル新聞への接続に失敗しました。", Toast.LENGTH_LONG).show()
                    // page is set to 5 here and again in the catch below, the two failure paths of
                    // this mode.
                    featuredLatestTabFragment.page = 5
                    return
                }
                try {
                    val json = JSONObject(payload!!)
                    val header = json.getJSONObject("results")
                    // The "results" object's "result" field picks the outcome: "OK" appends, "NG"
                    // shows the server's "error" text in a dialog, and any other value leaves the
                    // list and the bottom progress bar as they are.
                    when(header.getString("result")) {
                        "OK" -> {
                            val rows = json.getJSONObject("latest").getJSONArray("list")
                            // start is the size before appending; e.g. 20 existing rows plus 20
                            // parsed ones give notifyItemRangeInserted(20, 20). The cast throws if
                            // the adapter is unset or of another type, and that ends in the catch
                            // below.
                            val start = (featuredLatestTabFragment.binding.recyclerView.adapter as FeaturedLatestAdapter).items.size
                            val result = (featuredLatestTabFragment.binding.recyclerView.adapter as FeaturedLatestAdapter).also { adapter ->
                                FeaturedLatestTabFragment.parseLatestItems(rows).forEach {
                                    adapter.items.add(it)
                                }
                            }
                            // The rows just appended are reported from the previous end of the
                            // list, with the number of rows this page actually held.
                            result.notifyItemRangeInserted(start, result.items.size - start)
                            featuredLatestTabFragment.binding.progressBarBottom.visibility = View.GONE
                        }
                        "NG" -> {
                            featuredLatestTabFragment.binding.progressBarBottom.visibility = View.GONE
                            // The refresh button, the cancel button and dismissing the dialog each
                            // get their own listener, with codes 6, 6 and 3.
                            AlertDialog.Builder(featuredLatestTabFragment.context)
                                .setMessage(header.getString("error"))
                                .setPositiveButton("リフレッシュ", DialogActionListener(featuredLatestTabFragment, 6))
                                .setNegativeButton("キャンセル", ActivityDialogListener(6))
                                .setOnCancelListener(DialogCancelListener(featuredLatestTabFragment, 3))
                                .show()
                        }
                        else -> {

                        }
                    }
                }catch (e: Exception) {
                    // Malformed JSON, a null payload or a missing key ends paging the same way as
                    // "ERROR", but without a toast.
                    featuredLatestTabFragment.binding.progressBarBottom.visibility = View.GONE
                    featuredLatestTabFragment.page = 5
                }
            }
        }
    }
}
