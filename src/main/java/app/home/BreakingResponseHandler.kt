/*
 * Handles a network response string for a tab fragment: type 0 fills the list on first load, and
 * any other type appends a further page to it. The text "ERROR" marks a failed request; otherwise
 * the body is parsed as JSON, and parse failures or missing keys end in the catch blocks. The
 * append path relies on the first-load path having set a FeaturedLatestListAdapter on the recycler
 * view.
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
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment
import org.json.JSONObject

class BreakingResponseHandler(
    val fragment: BreakingVelsalorTabFragment,
    val type: Int): (String?) -> Unit {
    override fun invoke(jsonString: String?) {
        when (type) {
            0  -> {
                // On failure the list is removed, pull to refresh is turned off and the error
                // layout is added to rootLayout. Inflating with a root attaches the layout there,
                // which is why the reload button can be looked up from rootLayout.
                if (jsonString == "ERROR") {
                    fragment.binding!!.progressBarTop.visibility = View.GONE
                    // 更新を無効化
                    fragment.binding!!.refreshLayout.isEnabled = false
                    // リストを非表示
                    fragment.binding!!.recyclerView.adapter = null

                    // 通信エラーの表示
                    fragment.layoutInflater.inflate(
                        R.layout.fragment_error,
                        fragment.binding!!.rootLayout
                    )
                    // ボタン押下時（再接続）の処理
                    fragment.binding!!
                        .rootLayout
                        .findViewById<Button>(R.id.reload_button)
                        .setOnClickListener(ActionClickListener(fragment,11)) // リロード処理
                } else {
                    // A null or malformed body throws here and is handled by the catch below.
                    try {
                        val root = JSONObject(jsonString!!)
                        val breakingList =
                            root.getJSONObject("velsalor").getJSONArray("list")
                        fragment.binding!!.recyclerView.adapter = FeaturedLatestListAdapter(
                            fragment,
                            BreakingVelsalorTabFragment.parseArticles(breakingList)
                        )
                        //このリストに保持しておける画像の数を100まで拡張
                        fragment.binding!!.recyclerView.setItemViewCacheSize(100)

                        fragment.binding!!.progressBarTop.visibility = View.GONE
                    } catch (e: Exception) {
                        fragment.binding!!.progressBarTop.visibility = View.GONE
                        // The error message is stored on the fragment along with a pending flag
                        // instead of being shown here.
                        fragment.pendingToast =1
                        fragment.toastMessage = fragment.getString(R.string.err)
                    }
                }
            }
            else -> {
                if (jsonString == "ERROR") {
                    fragment.binding!!.progressBarBottom.visibility = View.GONE
                    Toast.makeText(
                        fragment.context,
                        "ネットワークエラー。サンプルニュースへの接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    // Both failure paths of the page load set page to 5.
                    fragment.page = 5
                } else {
                    try {
                        val root = JSONObject(jsonString!!)
                        val resultItem = root.getJSONObject("results")
                        if (resultItem.getString("result") == "OK") {
                            val top_news_list =
                                root.getJSONObject("article").getJSONArray("list")
                            val top_news_list_data =
                                BreakingVelsalorTabFragment.parseArticles(top_news_list)
                            // If the adapter is null, as after a first-load error, or is of
                            // another type, this cast throws and the catch below hides the bottom
                            // progress bar.
                            val adapter =
                                fragment.binding!!.recyclerView.adapter as FeaturedLatestListAdapter
                            // Appends after the current end and notifies only that range: with 20
                            // rows and 10 new ones, start is 20 and positions 20 to 29 are
                            // reported as inserted.
                            val start = adapter.items.size
                            @Suppress("UNCHECKED_CAST")
                            top_news_list_data.forEach {
                                adapter.items.add(it as MutableMap<String, Any>)
                            }
                            // Notifies the positions of the items just appended.
                            adapter.notifyItemRangeInserted(start, adapter.items.size - start)
                            fragment.binding!!.progressBarBottom.visibility = View.GONE
                        } else if (resultItem.getString("result") == "NG") {
                            fragment.binding!!.progressBarBottom.visibility = View.GONE
                            val alert = AlertDialog.Builder(fragment.context)
                            alert.setMessage(resultItem.getString("error"))
                                .setPositiveButton("リフレッシュ", DialogActionListener(fragment,5))
                                .setNegativeButton("キャンセル", ActivityDialogListener(6))
                                .setOnCancelListener(DialogCancelListener(fragment,2))
                                .show()

                        }
                    } catch (e: Exception) {
                        fragment.binding!!.progressBarBottom.visibility = View.GONE
                        fragment.page = 5
                    }
                }
            }
        }
    }
}
