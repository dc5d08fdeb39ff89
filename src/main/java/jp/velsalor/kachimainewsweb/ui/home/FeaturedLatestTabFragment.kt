/*
 * Shows the latest featured articles in a pull-to-refresh list fed by ArticleListViewModel.
 * onCreateView binds the RecyclerView to FeaturedLatestAdapter over items. onViewCreated creates
 * the view model, hooks its success and failure results to FeaturedLatestCallback, and adds an
 * infinite-scroll listener and a refresh listener. onResume asks the view model to read its cache
 * on the first resume only, while pause and resume switch pull-to-refresh off and on.
 * parseLatestItems turns a JSON array into the per-article maps.
 */
package jp.velsalor.kachimainewsweb.ui.home

import util.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FeaturedLatestTabBaseBinding
import app.callbacks.ActionDispatcher
import app.home.ArticleListViewModel
import app.home.FeaturedLatestAdapter
import app.home.FeaturedLatestCallback
import app.home.FunctionObserver
import app.home.InfiniteScrollListener
import jp.velsalor.kachimainewsweb.BaseApplication
import org.json.JSONArray
import java.util.ArrayList

/**
 * Exposes the application's launchTime; lastUpdated copies it once, when the fragment is
 * constructed.
 */
private val BaseApplication.updateTime get() = launchTime

class FeaturedLatestTabFragment : Fragment() {
    var _binding: FeaturedLatestTabBaseBinding? = null
    /**
     * Throws NullPointerException when read outside the view's lifetime, since _binding is null
     * before onCreateView and after onDestroyView.
     */
    val binding: FeaturedLatestTabBaseBinding get() = _binding!!
    val app: BaseApplication =  AppUtils.application
    val application get() = app
    lateinit var vm: ArticleListViewModel
    /**
     * 0 until the first onResume, then 1 for good; it is not reset in onDestroyView, so a
     * recreated view does not read the cache again.
     */
    var resumeCount = 0
    val items: ArrayList<MutableMap<String, Any?>> = ArrayList<MutableMap<String, Any?>>()
    @JvmField
    var page = 1
    var sectionName = ""
    var lastUpdated: Long = app.updateTime


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = FeaturedLatestTabBaseBinding.inflateFragment(inflater, container)
        this.binding!!.recyclerView.setLayoutManager(LinearLayoutManager(context))
        this.binding!!.recyclerView.setAdapter(FeaturedLatestAdapter(this, this.items))
        return this.binding!!.getRoot()
    }


    /**
     * Detaches the adapter while _binding is still set, then clears it before calling super;
     * swapping the first two steps would make binding throw.
     */
    override fun onDestroyView() {
        // Viewのリクエストをすべて削除
        this.binding!!.recyclerView.setAdapter(null)

        // ViewBindingの解放
        this._binding = null

        super.onDestroyView()
    }

    override fun onPause() {
        this.binding!!.refreshLayout.setEnabled(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // 初回表示時のみキャッシュを読み込む
        if (this.resumeCount == 0) {
            // vm is set in onViewCreated, which the fragment lifecycle runs before onResume, so
            // the lateinit property is ready here.
            this.vm.readCache(
                requireContext(),
                FeaturedLatestTabFragment.Companion.PARAMS_TAB_LATEST
            )
        }
        this.resumeCount = 1


        this.binding!!.refreshLayout.setEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Viewの適用処理を行う
        super.onViewCreated(view, savedInstanceState)

        // ViewModelの作成
        this.vm = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory, defaultViewModelCreationExtras
            )
            .get(ArticleListViewModel::class.java)

        // Successes and failures go to the same callback class, told apart by its second argument:
        // 0 here and 1 for failureResult.
        this.vm.jsonResult.observe(
            viewLifecycleOwner,
            FunctionObserver(
                FeaturedLatestCallback(
                    this,
                    0
                ),
                3
            ))

        // スクロールの監視
        this.binding!!.recyclerView.addOnScrollListener(InfiniteScrollListener(this, 3))

        this.vm.failureResult.observe(
            viewLifecycleOwner,
            FunctionObserver(
                FeaturedLatestCallback(
                    this, 1
                ),
                3
            ))

        // リフレッシュ時のリスナー登録
        this.binding!!.refreshLayout.setOnRefreshListener(ActionDispatcher(this, 15))
    }

    companion object {
        private val PARAMS_TAB_LATEST: String = "特集"
        fun parseLatestItems(list: JSONArray): ArrayList<MutableMap<String, Any?>> {
            val items: ArrayList<MutableMap<String, Any?>> = ArrayList<MutableMap<String, Any?>>()

            // Every field except native_url_android is read with getString or getInt, which throw
            // JSONException when the key is missing, so one incomplete element aborts the whole
            // parse and the exception reaches the caller.
            for (i in 0..<list.length()) {
                val data = list.getJSONObject(i)
                items.add(
                    mutableMapOf<String, Any?>(
                    "id" to data.getString("id"),
                    "title" to data.getString("title"),
                    "timestamp" to data.getString("timestamp"),
                    "image_url" to data.getString("image_url"),
                    "multiple" to data.getInt("multiple"),
                    "free" to data.getInt("free"),
                    "movie_type" to data.getInt("movie_type"),
                    "movie_thumbnail" to data.getString("movie_thumbnail"),
                    "movie_url" to data.getString("movie_url"),
                    "movie_free" to data.getInt("movie_free"),
                    "comment_flag" to data.getInt("comment_flag"),
                    "comment" to data.getString("comment"),
                    "good_flag" to data.getInt("good_flag"),
                    "good" to data.getString("good"),
                    "priority" to data.getString("priority"),
                    "native_flag" to data.getInt("native_flag"),
                    "native_name" to data.getString("native_name"),
                    "aspect" to data.getInt("aspect"),
                    "category" to data.getString("category")
                ))
                // The map just added is the last one in items; the optional Android link is put
                // into it only when that key exists.
                val item = items.get(items.size - 1)
                if (data.has("native_url_android")) {
                    item.put("native_url_android", data.getString("native_url_android"))
                }
            }
            return items
        }
    }
}
