/*
 * Shows a list of editors read from a cached JSON file, with two entries per row. onCreateView
 * inflates the binding and attaches ContentAdapter over the still-empty editorItems. It also
 * copies the application's tabs, and their titles, into this fragment. onViewCreated then reads
 * editor_json from the cache directory, takes editor.list out of it and swaps in a new
 * ContentAdapter over the rows built by parseEditorList. If the file is absent or its JSON is
 * malformed, the empty adapter from onCreateView stays in place.
 */
package jp.velsalor.kachimainewsweb.ui.home

import util.AppUtils
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerViewBindingBase
import app.callbacks.ContentAdapter
import app.callbacks.TabItemData
import jp.velsalor.kachimainewsweb.BaseApplication
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Gives read access to the application's tabs property; onCreateView copies from it.
 */
private val BaseApplication.tabItems get() = tabs

class EditorListFragment : Fragment() {
    var binding: RecyclerViewBindingBase? = null
    val app: BaseApplication =  AppUtils.application
    var tabs: MutableList<TabItemData> = ArrayList<TabItemData>()
    val titles: ArrayList<String?> = ArrayList<String?>()
    /**
     * Backs the adapter set in onCreateView; onViewCreated replaces that adapter with one over a
     * new list rather than filling this one.
     */
    val editorItems: ArrayList<MutableMap<String?, String?>> = ArrayList<MutableMap<String?, String?>>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 画面の設定はXML側で行っている
        binding = RecyclerViewBindingBase.inflate(inflater, container, false)

        // レイアウト設定
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding!!.recyclerView.setAdapter(ContentAdapter(this, this.editorItems))
        // toMutableList makes a new list, so later changes to this fragment's tabs do not touch
        // the application's list.
        this.tabs = app.tabItems.toMutableList()

        val tabSize: Int = this.tabs.size
        val titles: ArrayList<String?> = this.titles
        // Cleared first so that a second onCreateView on the same instance, for example after the
        // view is recreated, does not append the titles twice.
        titles.clear()

        for (i in 0 until tabSize) {
            val item: TabItemData = this.tabs.get(i)
            titles.add(item.title)
        }

        // すべての設定が終わったらviewを返す
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Viewの適用処理を行う
        super.onViewCreated(view, savedInstanceState)

        val cacheDir: File = requireContext().getCacheDir()
        val cacheFile = File(cacheDir, "editor_json")

        if (cacheFile.exists()) {
            var text: String?

            try {
                // Reads the whole file as UTF-8 text in one go; use closes the reader chain even
                // if reading throws.
                BufferedReader(
                    InputStreamReader(
                        FileInputStream(cacheFile),
                        Charsets.UTF_8
                    ), 8192
                ).use { bufferedReader ->
                    text = bufferedReader.readText()
                }

                val root = JSONObject(text)
                // Missing editor or list keys throw JSONException, which the catch below handles
                // the same way as malformed text.
                val list: JSONArray = root.getJSONObject("editor").getJSONArray("list")

                // 表示領域のカスタマイズ
                binding!!.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
                binding!!.recyclerView.setAdapter(
                    ContentAdapter(this, EditorListFragment.Companion.parseEditorList(list))
                )
                binding!!.recyclerView.setItemViewCacheSize(30)
            } catch (e: JSONException) {
                Log.d("app_editor_tab", "editor_json error")
            }
        }
    }

    companion object {
        // 2件ずつ1行にまとめる
        fun parseEditorList(list: JSONArray): ArrayList<MutableMap<String?, String?>> {
            val items = ArrayList<MutableMap<String?, String?>>()
            // i steps by two, and each pass reads items i and i+1 into one map, so a list of 5
            // gives rows (0,1), (2,3) and (4, blanks), 3 rows in all.
            var i = 0
            val last = list.length()
            while (i < last) {
                val data = list.getJSONObject(i)
                // LinkedHashMap keeps keys in insertion order; a key missing from the first item
                // is simply left out of the map.
                val element: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()

                if (data.has("id")) {
                    element.put("id", data.getString("id"))
                }
                if (data.has("name")) {
                    element.put("name", data.getString("name"))
                }
                if (data.has("title")) {
                    element.put("title", data.getString("title"))
                }
                if (data.has("image")) {
                    element.put("image", data.getString("image"))
                }
                if (data.has("url")) {
                    element.put("url", data.getString("url"))
                }

                // For an odd-length list the last pass asks for index i+1 past the end, which
                // org.json reports as JSONException; the catch then sets every second-item key to
                // an empty string, overwriting any already copied.
                try {
                    val data2 = list.getJSONObject(i + 1)
                    if (data2.has("id")) {
                        element.put("id2", data2.getString("id"))
                    }
                    if (data2.has("name")) {
                        element.put("name2", data2.getString("name"))
                    }
                    if (data2.has("title")) {
                        element.put("title2", data2.getString("title"))
                    }
                    if (data2.has("image")) {
                        element.put("image2", data2.getString("image"))
                    }
                    if (data2.has("url")) {
                        element.put("url2", data2.getString("url"))
                    }
                } catch (e: JSONException) {
                    element.put("id2", "")
                    element.put("name2", "")
                    element.put("title2", "")
                    element.put("image2", "")
                    element.put("url2", "")
                }
                items.add(element)
                i += 2
            }
            return items
        }
    }
}
