/*
 * Shows a paged vertical list of articles for one title passed in the fragment arguments, loaded
 * through ArticleListViewModel. Success and failure results arrive on two LiveData streams, each
 * observed with its own ArticleListCallback, while an InfiniteScrollListener and the swipe-refresh
 * dispatcher drive further loads using the page and timeStamp state. parseArticles converts a JSON
 * array into the maps held in items. A toast can be queued through toastMessage and pendingToast
 * and is shown on the next onResume.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ArticleListBaseBinding
import app.callbacks.ActionDispatcher
import app.home.ArticleListCallback
import app.home.ArticleListViewModel
import app.home.FunctionObserver
import app.home.InfiniteScrollListener
import app.home.NewsListAdapter
import util.AppUtils
import util.getApplication
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.ScopedAppFragment
import org.json.JSONArray

/**
 * A private alias for launchTime, used only to seed timeStamp.
 */
private val BaseApplication.initialTimestamp get() = launchTime

class ArticleListTabFragment : ScopedAppFragment() {
    var _binding: ArticleListBaseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    val binding: ArticleListBaseBinding get() = _binding!!
    val application: BaseApplication = AppUtils.getApplication()
    val baseApplication get() = application

    val items = ArrayList<Map<String, Any?>>()
    lateinit var vm: ArticleListViewModel

    /**
     * Set only when the arguments contain titleKey; onViewCreated reads it, so the fragment must
     * be created with that argument.
     */
    lateinit var title: String
    var category = ""
    @JvmField
    var page = 1
    var toastMessage = ""
    /**
     * When 1, onResume shows toastMessage once as a long toast and resets this to 0.
     */
    var pendingToast = 0

    var timeStamp: Long = application.initialTimestamp

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ArticleListBaseBinding.inflate(inflater, container, false)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = NewsListAdapter(this, items)

        // If the key maps to a null value, Kotlin's toString on null makes title the text "null".
        if (arguments != null) if (requireArguments().containsKey(application.titleKey)) title = arguments?.getString(application.titleKey).toString()

        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached before the binding reference is dropped, while binding can still
        // be read.
        binding!!.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Disabling refresh while paused prevents a pull gesture from starting a reload
        // off-screen.
        binding!!.swipeRefresh.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (pendingToast == 1) {
            Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_LONG).show()
            pendingToast = 0
        }

        binding!!.swipeRefresh.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm = ViewModelProvider(this)[ArticleListViewModel::class.java]
        vm.jsonResult.observe(viewLifecycleOwner, FunctionObserver(ArticleListCallback(this, 0), 0))
        vm.failureResult.observe(viewLifecycleOwner, FunctionObserver(ArticleListCallback(this, 1), 0))

        // Requires title to be initialised, which happens only in onCreateView.
        vm.load(requireContext(), title)

        binding!!.recyclerView.addOnScrollListener(InfiniteScrollListener(this, 0))
        binding!!.swipeRefresh.setOnRefreshListener(ActionDispatcher(this, 12))
    }

    companion object {
        fun parseArticles(articles: JSONArray) : ArrayList<Map<String, Any?>> {
            val lineMaps: ArrayList<Map<String, Any?>> = ArrayList()
            val size = articles.length()
            // Nineteen keys are required, so any missing one throws and discards the whole list;
            // with native_url_android present the map holds twenty entries. org.json's getString
            // also accepts numbers, so a numeric "good" such as 5 is stored as "5".
            for (i in 0 until size) {
                val parser = articles.getJSONObject(i)
                val article = mutableMapOf<String, Any>(
                    "id" to parser.getString("id"),
                    "title" to parser.getString("title"),
                    "timestamp" to parser.getString("timestamp"),
                    "image_url" to parser.getString("image_url"),
                    "multiple" to parser.getInt("multiple"),
                    "free" to parser.getInt("free"),
                    "movie_type" to parser.getInt("movie_type"),
                    "movie_thumbnail" to parser.getString("movie_thumbnail"),
                    "movie_url" to parser.getString("movie_url"),
                    "movie_free" to parser.getInt("movie_free"),
                    "comment_flag" to parser.getInt("comment_flag"),
                    "comment" to parser.getString("comment"),
                    "good_flag" to parser.getInt("good_flag"),
                    "good" to parser.getString("good"),
                    "priority" to parser.getString("priority"),
                    "native_flag" to parser.getInt("native_flag"),
                    "native_name" to parser.getString("native_name"),
                    "aspect" to parser.getInt("aspect"),
                    "category" to parser.getString("category")
                )

                if (parser.has("native_url_android")) article["native_url_android"] = parser.getString("native_url_android")
                lineMaps.add(article)
            }
            return lineMaps
        }
    }
}
