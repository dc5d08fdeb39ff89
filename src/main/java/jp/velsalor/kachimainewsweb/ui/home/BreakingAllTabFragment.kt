/*
 * Shows a scrolling article list fed by an ArticleListViewModel, with pull-to-refresh and a scroll
 * listener for loading more. Handlers built around this fragment observe the view model's result
 * and failure LiveData, and they work with its public fields such as articles, page and loadState.
 * The cached list is requested on the first onResume, which comes after onViewCreated has set the
 * view model. parseArticles turns a JSON array of article objects into the list of maps that the
 * adapter is given.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FeaturedLatestTabBaseBinding
import app.home.ApiResponseHandler
import app.home.ArticleListViewModel
import app.home.BreakingAllListAdapter
import app.home.FunctionObserver
import app.home.InfiniteScrollListener
import app.callbacks.ActionDispatcher as RefreshListener
import util.AppUtils
import util.getApplication
import jp.velsalor.kachimainewsweb.BaseApplication
import org.json.JSONArray

/**
 * File-private alias for launchTime; the other tab file declares its own copy, and the two do not
 * clash because both are private.
 */
private val BaseApplication.lastUpdateTime get() = launchTime

class BreakingAllTabFragment : Fragment() {
    var _binding: FeaturedLatestTabBaseBinding? = null
    val binding: FeaturedLatestTabBaseBinding get() = _binding!!
    val application: BaseApplication = AppUtils.getApplication()
    val baseApplication get() = application
    /**
     * Created once per fragment instance and not cleared in onDestroyView, so the rows survive a
     * rebuilt view while the fragment stays.
     */
    val articles = ArrayList<Map<String, Any?>>()
    @JvmField
    var page = 1
    var category = ""
    /**
     * Read once from the application's launchTime when the fragment is constructed, not on each
     * resume.
     */
    var lastUpdated = application.lastUpdateTime
    /**
     * Stays 0 until the first onResume and is 1 for the rest of this instance's life; a new
     * instance starts at 0 again and rereads the cache.
     */
    var loadState = 0

    lateinit var viewModel: ArticleListViewModel
    val vm get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this._binding = FeaturedLatestTabBaseBinding.inflateFragment(inflater, container)

        val binding = binding!!

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = BreakingAllListAdapter(this, articles)

        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still set, and _binding is cleared
        // afterwards, because the binding getter throws once it is null.
        binding!!.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Pull-to-refresh is switched off while paused and switched on again in onResume.
        binding!!.refreshLayout.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The cached list is read only on the first resume
        if (loadState == 0) {
            viewModel.readCache(requireContext(), "新着")
        }
        loadState = 1

        binding!!.refreshLayout.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated.
        viewModel = ViewModelProvider(this).get(ArticleListViewModel::class.java)

        // Both observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and a rebuilt view does not collect duplicates.
        viewModel.jsonResult.observe(viewLifecycleOwner, FunctionObserver(ApiResponseHandler(this, 0), 1))

        binding!!.recyclerView.addOnScrollListener(InfiniteScrollListener(this, 1))

        viewModel.failureResult.observe(viewLifecycleOwner, FunctionObserver(ApiResponseHandler(this, 1), 1))

        binding!!.refreshLayout.setOnRefreshListener(RefreshListener(this, 13))
    }

    companion object {
        /**
         * Reads each object in order; getString and getInt throw JSONException on a missing key,
         * so one incomplete object aborts the whole parse. An empty array gives an empty list, and
         * an array of 3 objects gives 3 maps of 19 keys each, or 20 where native_url_android is
         * present.
         */
        fun parseArticles(jsonArticles: JSONArray): ArrayList<Map<String, Any?>> {
            return ArrayList<Map<String, Any?>>().also {
                repeat(jsonArticles.length()) { index ->
                    val jsonArticle = jsonArticles.getJSONObject(index)

                    val article = mutableMapOf<String, Any>(
                        "id" to jsonArticle.getString("id"),
                        "title" to jsonArticle.getString("title"),
                        "timestamp" to jsonArticle.getString("timestamp"),
                        "image_url" to jsonArticle.getString("image_url"),
                        "multiple" to jsonArticle.getInt("multiple"),
                        "free" to jsonArticle.getInt("free"),
                        "movie_type" to jsonArticle.getInt("movie_type"),
                        "movie_thumbnail" to jsonArticle.getString("movie_thumbnail"),
                        "movie_url" to jsonArticle.getString("movie_url"),
                        "movie_free" to jsonArticle.getInt("movie_free"),
                        "comment_flag" to jsonArticle.getInt("comment_flag"),
                        "comment" to jsonArticle.getString("comment"),
                        "good_flag" to jsonArticle.getInt("good_flag"),
                        "good" to jsonArticle.getString("good"),
                        "priority" to jsonArticle.getString("priority"),
                        "native_flag" to jsonArticle.getInt("native_flag"),
                        "native_name" to jsonArticle.getString("native_name"),
                        "aspect" to jsonArticle.getInt("aspect"),
                        "category" to jsonArticle.getString("category")
                    )
                    // The key is only added when the article carries it
                    if (jsonArticle.has("native_url_android")) {
                        article["native_url_android"] = jsonArticle.getString("native_url_android")
                    }

                    it.add(article)
                }
            }
        }
    }
}
