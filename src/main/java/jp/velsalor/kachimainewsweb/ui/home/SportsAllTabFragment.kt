/*
 * Shows an article list in a RecyclerView backed by the items list. The list is fed through an
 * ArticleListViewModel whose result and failure LiveData are observed for the view's lifetime.
 * parseItems turns a JSON array of articles into one map per article. The loading is kicked off by
 * reading a cached category, with infinite scrolling and pull-to-refresh handlers added on top.
 * The fragment keeps paging, query and pending-toast state in public fields; toastPending set to 1
 * makes the next onResume show toastMessage once and clear the flag.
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
import app.callbacks.ActionDispatcher
import app.home.ArticleListViewModel
import app.home.FunctionObserver
import app.home.InfiniteScrollListener
import app.home.SportsAllListAdapter
import app.home.SportsListCallback
import kotlin.Pair as JsonPair
import org.json.JSONArray
import org.json.JSONException
import util.AppUtils
import util.getApplication
import jp.velsalor.kachimainewsweb.BaseApplication

private val BaseApplication.lastUpdateTime get() = launchTime

class SportsAllTabFragment : Fragment() {
    val application =
        AppUtils.getApplication()
    var _binding: FeaturedLatestTabBaseBinding? = null
    /**
     * Reading this outside the view's lifetime throws, because _binding is null before
     * onCreateView and after onDestroyView.
     */
    val binding: FeaturedLatestTabBaseBinding get() = _binding!!
    val items = java.util.ArrayList<Map<String, Any>>()
    lateinit var vm: ArticleListViewModel
    @JvmField
    var page = 1
    var query = ""
    /**
     * Captured once from the application's launch time when the fragment is constructed.
     */
    var lastUpdated = application.lastUpdateTime
    var toastPending = 0
    var toastMessage = ""
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseItems(jT: JSONArray): java.util.ArrayList<Map<String, Any>> {
            val newlist = java.util.ArrayList<Map<String, Any>>()
            val size = jT.length()
            for (i in 0 until size) {
                val article = jT.getJSONObject(i)
                val item =
                    mutableMapOf<String, Any>(
                        JsonPair("id", article.getString("id")),
                        JsonPair("title", article.getString("title")),
                        JsonPair("timestamp", article.getString("timestamp")),
                        JsonPair("image_url", article.getString("image_url")),
                        JsonPair("multiple", article.getInt("multiple")),
                        JsonPair("free", article.getInt("free")),
                        JsonPair("movie_type", article.getInt("movie_type")),
                        JsonPair("movie_thumbnail", article.getString("movie_thumbnail")),
                        JsonPair("movie_url", article.getString("movie_url")),
                        JsonPair("movie_free", article.getInt("movie_free")),
                        JsonPair("comment_flag", article.getInt("comment_flag")),
                        JsonPair("comment", article.getString("comment")),
                        JsonPair("good_flag", article.getInt("good_flag")),
                        JsonPair("good", article.getString("good")),
                        JsonPair("priority", article.getString("priority")),
                        JsonPair("native_flag", article.getInt("native_flag")),
                        JsonPair("native_name", article.getString("native_name")),
                        JsonPair("aspect", article.getInt("aspect")),
                        JsonPair("category", article.getString("category"))
                        )
                // native_url_android is the only optional field, and it is added to the map only
                // when the article has it.
                if (article.has("native_url_android")) {
                    item["native_url_android"] = article.getString("native_url_android")
                }
                newlist.add(item)
            }
            return newlist
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FeaturedLatestTabBaseBinding
                .inflateFragment(inflater, container)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is given this fragment and the items list.
        binding!!.recyclerView.adapter =
            SportsAllListAdapter(this, items)
        return binding!!.root
    }
    override fun onDestroyView() {
        // The adapter is detached while the binding is still set; after the next line the binding
        // getter would throw.
        binding!!.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }
    override fun onPause() {
        // Pull-to-refresh is disabled while paused and re-enabled at the end of onResume.
        binding!!.refreshLayout.isEnabled = false
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        if (toastPending == 1) {
            Toast
                .makeText(
                    requireContext(),
                    toastMessage,
                    Toast.LENGTH_LONG
                ).show()
            toastPending = 0
        }
        binding!!.refreshLayout.isEnabled = true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This reproduces ViewModelProvider.get(Class) by hand. It uses the library's default key
        // prefix plus the class's qualified name in this fragment's own store, so the same view
        // model survives view recreation.
        val provider =
            ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = ArticleListViewModel::class
        // qualifiedName is null for local and anonymous classes, which cannot be keyed this way.
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        vm =
            provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(className),
                modelClass.java
            )
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not register duplicates. The result and failure callbacks differ
        // only in their second argument.
        vm.jsonResult.observe(
            viewLifecycleOwner, FunctionObserver(SportsListCallback(this, 0), 4)
        )
        binding!!.recyclerView.addOnScrollListener(
            InfiniteScrollListener(this, 4)
        )
        vm.failureResult.observe(
            viewLifecycleOwner, FunctionObserver(SportsListCallback(this, 1), 4)
        )
        // The cache read gets the context and a fixed category label, and its outcome arrives
        // through the two LiveData observed above.
        vm.readCache(requireContext(), "スポーツ")
        binding!!.refreshLayout.setOnRefreshListener(
            ActionDispatcher(this, 18)
        )
    }
}
