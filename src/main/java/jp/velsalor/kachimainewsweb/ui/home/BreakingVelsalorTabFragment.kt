/*
 * Shows a scrolling article list fed by ArticleListViewModel, with pull-to-refresh and a scroll
 * listener for loading more pages. BreakingResponseHandler instances handle the result and failure
 * LiveData and work with this fragment's public fields. Unlike the all-tab list, it requests the
 * cached list each time the view is created, and it can show a message that was left for the next
 * resume. parseArticles builds the maps the adapter shows from a JSON array.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FeaturedLatestTabBaseBinding
import app.home.ArticleListViewModel
import app.home.BreakingResponseHandler
import app.home.FeaturedLatestListAdapter
import app.home.FunctionObserver
import app.home.InfiniteScrollListener
import app.callbacks.ActionDispatcher as RefreshListener
import util.AppUtils
import util.getApplication
import jp.velsalor.kachimainewsweb.BaseApplication
import org.json.JSONArray

/**
 * File-private alias for launchTime, kept separate from the identical one in the all-tab file.
 */
private val BaseApplication.lastUpdateTime get() = launchTime

class BreakingVelsalorTabFragment : Fragment() {
    var _binding: FeaturedLatestTabBaseBinding? = null
    val binding: FeaturedLatestTabBaseBinding get() = _binding!!
    val application: BaseApplication = AppUtils.getApplication()
    /**
     * Kept across view rebuilds, because onDestroyView only drops the adapter and the binding.
     */
    val articles = ArrayList<Map<String, Any?>>()
    @JvmField
    var page = 1
    var category = ""
    /**
     * Read once from launchTime when the fragment is constructed.
     */
    var lastUpdated = application.lastUpdateTime
    /**
     * Text that onResume shows when pendingToast is 1.
     */
    var toastMessage = ""
    /**
     * A value of 1 means a message is waiting; onResume shows it and resets the flag to 0, so each
     * message is shown at most once for each time the flag is set.
     */
    var pendingToast = 0

    lateinit var viewModel: ArticleListViewModel
    val vm get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this._binding = FeaturedLatestTabBaseBinding.inflateFragment(inflater, container)

        val binding = binding!!

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = FeaturedLatestListAdapter(this, articles)

        return binding.root
    }

    override fun onDestroyView() {
        // Detach the adapter before clearing _binding, since the binding getter throws once
        // _binding is null.
        binding!!.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Refresh is disabled while paused and enabled again in onResume.
        binding!!.refreshLayout.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Shows a message that was left for the next resume
        if (pendingToast == 1) {
            Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_LONG).show()
            pendingToast = 0
        }

        binding!!.refreshLayout.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(ArticleListViewModel::class.java)

        // Observers are bound to viewLifecycleOwner, so they are removed with the view and do not
        // stack up when it is recreated.
        viewModel.jsonResult.observe(viewLifecycleOwner, FunctionObserver(BreakingResponseHandler(this, 0), 2))

        binding!!.recyclerView.addOnScrollListener(InfiniteScrollListener(this, 2))

        viewModel.failureResult.observe(viewLifecycleOwner, FunctionObserver(BreakingResponseHandler(this, 1), 2))

        // Runs on every view creation, not only the first, and only after the observers are
        // registered.
        viewModel.readCache(requireContext(), "新着")

        binding!!.refreshLayout.setOnRefreshListener(RefreshListener(this, 14))
    }

    companion object {
        /**
         * Converts each object in order into a map; a missing required key makes getString or
         * getInt throw JSONException and abandons the whole array. With 2 objects, one of which
         * carries native_url_android, the result holds one map of 19 keys and one of 20.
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
