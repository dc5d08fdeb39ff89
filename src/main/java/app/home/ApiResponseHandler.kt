/*
 * Handles the raw text of an article request for the breaking-news tab and updates that fragment's
 * list and views from it. Mode 0 is the first load: it builds a new list adapter from the "all"
 * object, or swaps in an error layout with a reload button. Any other mode appends a page to the
 * adapter that mode 0 installed, or reports a failure and sets the fragment's page to 5. The
 * fragment's binding must be non-null whenever the handler runs.
 */
package app.home

import android.app.AlertDialog
import android.widget.Button
import android.widget.Toast
import app.api.DialogActionListener
import app.callbacks.ActionClickListener
import app.callbacks.ActivityDialogListener
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment
import org.json.JSONObject

/**
 * Used as a plain function from the response to Unit; mode is fixed at construction and selects
 * the branch for every call.
 */
class ApiResponseHandler(val breakingFragment: BreakingAllTabFragment, val mode: Int): (Any?) -> Unit {
    override fun invoke(response: Any?) {
        // The cast sits outside the try blocks, so a response that is not a String throws to the
        // caller; a null response passes here.
        response as String?
        val fragment = breakingFragment
        when (mode){
            0 -> {
                // A null response also passes this test, and the response!! below then throws into
                // the catch.
                if (response != "ERROR") {
                    try {
                        val articles = JSONObject(response!!).getJSONObject("all")
                        val list = articles.getJSONArray("list")

                        // Replaces any earlier adapter, so a repeated first load starts the list
                        // again from the parsed page.
                        fragment.binding!!.recyclerView.setAdapter(
                            BreakingAllListAdapter(
                                fragment,
                                BreakingAllTabFragment.parseArticles(list)
                            )
                        )
                        fragment.binding!!.recyclerView.setItemViewCacheSize(100)
                        fragment.binding!!.progressBarTop.setVisibility(8)
                    } catch (e: Exception) {
                        // Malformed JSON, a missing "all" or "list" key, or a null response all
                        // end here: the top spinner is hidden and a long toast is shown.
                        fragment.binding!!.progressBarTop.setVisibility(8)
                        Toast.makeText(
                            fragment.getContext(),
                            "ネットワークエラー。",
                            1
                        ).show()
                    }
                } else {
                    fragment.binding!!.progressBarTop.setVisibility(8)
                    fragment.binding!!.recyclerView.setAdapter(null)
                    // Pull-to-refresh is turned off so the error screen is left only through the
                    // reload button.
                    fragment.binding!!.refreshLayout.setEnabled(false)
                    // Inflating with a root attaches the error layout inside rootLayout, so the
                    // findViewById below can find its reload button.
                    fragment.getLayoutInflater()
                        .inflate(
                            R.layout.fragment_error,
                            fragment.binding!!.rootLayout
                        )
                    fragment.binding!!.rootLayout.findViewById<Button>(R.id.reload_button)
                        .setOnClickListener(ActionClickListener(fragment, 10))
                }
            }
            else -> {
                // Paging responses carry the list under "article" and a status under "results",
                // unlike the first-load shape.
                if (response != "ERROR") {
                    try {
                        val res = JSONObject(response!!)
                        val result = res.getJSONObject("results")
                        // Only "OK" and "NG" are handled; any other status changes no view.
                        if (result.getString("result") == "OK") {
                            val articles = res.getJSONObject("article")
                            val list = articles.getJSONArray("list")
                            (fragment.binding!!.recyclerView.getAdapter() as BreakingAllListAdapter)
                                .apply {
                                // The notified range starts at the previous item count and
                                // covers the rows appended from this page.
                                val start = items.size
                                // Example: 20 rows already shown and a page of 20 parsed gives
                                // start 20 and a notified count of 20.
                                for (mutableMap in BreakingAllTabFragment.parseArticles(list))
                                    items.add(mutableMap)
                                // range of the newly appended items
                                notifyItemRangeInserted(start, items.size - start)
                            }
                            fragment.binding!!.progressBarBottom.setVisibility(8)
                        } else if (result.getString("result") == "NG") {
                            fragment.binding!!.progressBarBottom.setVisibility(8)
                            // The dialog shows the server's "error" text and offers refresh,
                            // cancel or dismissal.
                            AlertDialog.Builder(fragment.getContext())
                                .setMessage(result.getString("error"))
                                .setPositiveButton("リフレッシュ", DialogActionListener(fragment, 4))
                                .setNegativeButton(
                                    "キャンセル",
                                    ActivityDialogListener(6)
                                )
                                .setOnCancelListener(DialogCancelListener(fragment, 1)).show()
                        }
                    } catch (e: Exception) {
                        fragment.binding!!.progressBarBottom.setVisibility(8)
                        // Also reached when the adapter is not a BreakingAllListAdapter, as when
                        // mode 0 has not installed one.
                        fragment.page = 5
                    }
                } else {
                    fragment.binding!!.progressBarBottom.setVisibility(8)
                    Toast.makeText(
                        fragment.getContext(),
                        "ネットワークエラー。サンプル新聞への接続に失敗しました。",
                        1
                    ).show()
                    fragment.page = 5
                }
            }
        }
    }
}
