/*
 * Shows a scrollable list of article rows for one tab, fed by an ArticleListViewModel. On the
 * first resume the view model is asked to read its cache. Its JSON results and failures go through
 * two SportsRecordResponseHandler observers. Scrolling feeds an InfiniteScrollListener, and
 * pull-to-refresh goes through an ActionDispatcher. Each of these helpers receives this fragment,
 * whose public fields (items, pageNumber, timestamp, currentQuery) sit alongside the shared list.
 * parseItems turns a JSON array into the map rows that list holds.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FeaturedLatestTabBaseBinding
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ActionDispatcher
import app.home.ArticleListViewModel
import app.home.FunctionObserver
import app.home.InfiniteScrollListener
import app.home.SportsRecordListAdapter
import app.home.SportsRecordResponseHandler
import jp.velsalor.kachimainewsweb.BaseApplication
import org.json.JSONArray
import org.json.JSONException
import util.AppUtils
import util.getApplication

/**
 * The initial request timestamp is the application's launchTime, read once when the fragment is
 * constructed.
 */
private val BaseApplication.apiTimestamp get() = launchTime

class SportsRecordTabFragment : Fragment() {
    val appConfig: BaseApplication =
        AppUtils.getApplication()
    val application get() = appConfig

    var _binding: FeaturedLatestTabBaseBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so only use
     * it while the view exists.
     */
    val binding: FeaturedLatestTabBaseBinding get() = _binding!!

    /**
     * The same list instance is handed to SportsRecordListAdapter, so rows put here are the rows
     * it is given.
     */
    val items = ArrayList<MutableMap<String, Any>>()
    lateinit var vm: ArticleListViewModel

    @JvmField
    var pageNumber = 1
    var timestamp: Long = appConfig.apiTimestamp
    var currentQuery = ""

    /**
     * Lives on the fragment, not the view, so readCache runs only on the first onResume of this
     * instance, even if the view is recreated.
     */
    var resumeStage = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FeaturedLatestTabBaseBinding.inflateFragment(inflater, container)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = SportsRecordListAdapter(this@SportsRecordTabFragment, items)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaching the adapter first stops the RecyclerView from keeping the adapter, which holds
        // this fragment, once the view is dropped.
        binding!!.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Pull-to-refresh is off while paused and is turned back on in onResume.
        binding!!.refreshLayout.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // vm is lateinit but already set here, because onViewCreated always runs before onResume.
        if (resumeStage == 0) {
            vm.readCache(this.requireContext(), "スポーツ")
        }
        resumeStage = 1
        binding!!.refreshLayout.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View model from the fragment's own store, stored under the default key for its class
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = ArticleListViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        vm = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass.java)
        // Results and failures use the same handler class, differing only in its second argument.
        vm.jsonResult.observe(viewLifecycleOwner, FunctionObserver(SportsRecordResponseHandler(this, 0), 5))
        binding!!.recyclerView.addOnScrollListener(InfiniteScrollListener(this, 5))
        vm.failureResult.observe(viewLifecycleOwner, FunctionObserver(SportsRecordResponseHandler(this,1), 5))
        binding!!.refreshLayout.setOnRefreshListener(ActionDispatcher(this, 19))
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseItems(arr: JSONArray): ArrayList<MutableMap<String, Any>> {
            val ret = ArrayList<MutableMap<String, Any>>()
            val length  = arr.length()
            for (i in 0 until length) {
                val json = arr.getJSONObject(i)
                val item = mutableMapOf<String, Any>(
                    Pair("id", json.getString("id")),
                    Pair("title", json.getString("title")),
                    Pair("timestamp", json.getString("timestamp")),
                    Pair("image_url", json.getString("image_url")),
                    Pair("multiple", json.getInt("multiple")),
                    Pair("free", json.getInt("free")),
                    Pair("movie_type", json.getInt("movie_type")),
                    Pair("movie_thumbnail", json.getString("movie_thumbnail")),
                    Pair("movie_url", json.getString("movie_url")),
                    Pair("movie_free", json.getInt("movie_free")),
                    Pair("comment_flag", json.getInt("comment_flag")),
                    Pair("comment", json.getString("comment")),
                    Pair("good_flag", json.getInt("good_flag")),
                    Pair("good", json.getString("good")),
                    Pair("priority", json.getString("priority")),
                    Pair("native_flag", json.getInt("native_flag")),
                    Pair("native_name", json.getString("native_name")),
                    Pair("aspect", json.getInt("aspect")),
                    Pair("category", json.getString("category"))
                )
                // native_url_android is the only optional key and is absent from the map when
                // missing.
                if (json.has("native_url_android")) {
                    item["native_url_android"] = json.getString("native_url_android")
                }
                ret.add(item)
            }
            return ret
        }
    }
}
