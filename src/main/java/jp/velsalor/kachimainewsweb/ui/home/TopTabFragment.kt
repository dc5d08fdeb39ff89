/*
 * Shows the TOP page of the home screen: a layout of several RecyclerViews filled from a JSON
 * response held by an ArticleListViewModel. onViewCreated registers a JsonResponseHandler on the
 * view model's jsonResult, asks for the cached TOP data and sets up pull-to-refresh. The companion
 * parse functions turn JSON arrays into lists of string-keyed maps. A main-thread Handler is
 * cleared in onStop, and onResume re-posts pendingRunnable, which this class never assigns, after
 * a stop. onResume also turns refresh back on and records TOP as the current tab.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopPageBinding
import app.callbacks.ActionDispatcher
import app.callbacks.ObserverFunctionAdapter
import util.AppUtils
import app.content.JsonResponseHandler
import app.content.MultiModeRunnable
import app.home.ArticleListViewModel
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import org.json.JSONArray

/**
 * Extension properties that just read and write the application's currentTabPosition and
 * currentTab; onResume uses them to record this tab.
 */
private var BaseApplication.tabPosition
    get() = currentTabPosition
    set(value) { currentTabPosition = value }
private var BaseApplication.tabName
    get() = currentTab
    set(value) { currentTab = value }

class TopTabFragment : Fragment() {

    val application: BaseApplication = AppUtils.application
    /**
     * mApplication, viewModel and mainHandler are plain aliases of application, vm and handler.
     */
    val mApplication get() = application
    private lateinit var vm: ArticleListViewModel
    val viewModel get() = vm
    val handler = Handler(Looper.getMainLooper())
    val mainHandler get() = handler
    /**
     * Re-posted on resume after a stop; it is not assigned in this class, and onDestroyView clears
     * it.
     */
    var pendingRunnable: MultiModeRunnable? = null
    var focusPosition = 0
    /**
     * Set to 1 in onStop and back to 0 in onResume; it decides whether pendingRunnable is
     * re-posted.
     */
    private var wasStopped = 0
    var _binding: TopPageBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    val binding: TopPageBinding get() = _binding!!

    fun requireBinding(): TopPageBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        _binding = TopPageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each RecyclerView's adapter is detached before the binding is dropped, so the destroyed
        // views no longer reference the adapters.
        binding!!.recyclerMain.adapter = null
        binding!!.recyclerSecond.adapter = null
        binding!!.recyclerThird.adapter = null
        binding!!.recyclerFifth.adapter = null
        binding!!.recyclerFourth.adapter = null
        _binding = null
        pendingRunnable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Start data download using ViewModel
        vm = ViewModelProvider(this)[ArticleListViewModel::class.java]

        // Get articles as JSON
        vm.jsonResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(
            JsonResponseHandler(1, this, view), 5))
        // Loading is keyed by the tab name "TOP", the same name onResume stores as the current
        // tab.
        vm.readCache(requireContext(), "TOP")

        binding!!.swipeRefresh.setOnRefreshListener {
            // Fetch the data again
            ActionDispatcher(this, 22).onRefresh()
            // After 100 ms the five lists are scrolled back to the start; findViewById returns
            // null for any id not in this view, and the safe call then skips it. A new Handler is
            // used here, so clearing handler in onStop does not cancel this post.
            Handler(Looper.getMainLooper()).postDelayed({
                view?.findViewById<RecyclerView>(R.id.recycler_slide_show)?.scrollToPosition(0)
                view?.findViewById<RecyclerView>(R.id.recycler_free)?.scrollToPosition(0)
                view?.findViewById<RecyclerView>(R.id.recycler_movie)?.scrollToPosition(0)
                view?.findViewById<RecyclerView>(R.id.recycler_multi)?.scrollToPosition(0)
                view?.findViewById<RecyclerView>(R.id.recycler_category)?.scrollToPosition(0)
            }, 100L)
        }
    }

    override fun onPause() {
        super.onPause()
        binding!!.swipeRefresh.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // pendingRunnable is re-posted only after a stop; if it is null the cast throws, and the
        // exception is logged and skipped.
        if (wasStopped == 1) {
            try{
                handler.post(pendingRunnable as Runnable)
            } catch (e: Exception){
                Log.d("app_fragment", e.toString())
            }
        }
        wasStopped = 0
        binding!!.swipeRefresh.isEnabled = true
        // Records this page as tab position 0 named TOP each time it resumes.
        application.tabPosition = 0
        application.tabName = "TOP"
    }

    override fun onStop() {
        super.onStop()
        // A null token removes every pending callback and message on handler, so nothing queued
        // there runs while stopped.
        handler.removeCallbacksAndMessages(null)
        wasStopped = 1
    }

    companion object {

        /**
         * Builds one map per JSON object, in order, with the same keys as the JSON fields, and an
         * empty array gives an empty list. getString and getInt throw JSONException when a key is
         * missing or its value cannot be coerced, so one bad item aborts the whole parse. Coercion
         * works both ways: a number 42 under id becomes "42", and a string "1" under free becomes
         * 1. native_url_android is the only optional field and is added only when present.
         */
        fun parseArticles(results: JSONArray): ArrayList<Any> {
            val articles = ArrayList<Any>()
            for (i in 0 until results.length()) {
                val o = results.getJSONObject(i)
                val map = mutableMapOf<String, Any>(
                    "id" to o.getString("id"),
                    "title" to o.getString("title"),
                    "timestamp" to o.getString("timestamp"),
                    "image_url" to o.getString("image_url"),
                    "multiple" to o.getInt("multiple"),
                    "free" to o.getInt("free"),
                    "movie_type" to o.getInt("movie_type"),
                    "movie_thumbnail" to o.getString("movie_thumbnail"),
                    "movie_url" to o.getString("movie_url"),
                    "movie_free" to o.getInt("movie_free"),
                    "comment_flag" to o.getInt("comment_flag"),
                    "comment" to o.getString("comment"),
                    "good_flag" to o.getInt("good_flag"),
                    "good" to o.getString("good"),
                    "native_flag" to o.getInt("native_flag"),
                    "native_name" to o.getString("native_name"),
                    "aspect" to o.getInt("aspect"),
                    "category" to o.getString("category")
                )
                if(o.has("native_url_android")){
                    map["native_url_android"] = o.getString("native_url_android")
                }
                articles.add(map)
            }
            return articles
        }

        /**
         * Same pattern with five required fields; for example
         * [{"flag":1,"name":"a","text":"b","link_type":2,"link_url":"u"}] yields one map of five
         * entries.
         */
        fun parseLinks(results: JSONArray): ArrayList<Any> {
            val links = ArrayList<Any>()
            for (i in 0 until results.length()) {
                val o = results.getJSONObject(i)
                val map = mutableMapOf<String, Any>(
                    "flag" to o.getInt("flag"),
                    "name" to o.getString("name"),
                    "text" to o.getString("text"),
                    "link_type" to o.getInt("link_type"),
                    "link_url" to o.getString("link_url")
                )
                links.add(map)
            }
            return links
        }

        /**
         * Same pattern for news items, with four string fields each and nothing optional.
         */
        fun parseNews(results: JSONArray): ArrayList<Any> {
            val news = ArrayList<Any>()
            for (i in 0 until results.length()) {
                val o = results.getJSONObject(i)
                val map = mutableMapOf<String, Any>(
                    "id" to o.getString("id"),
                    "url" to o.getString("url"),
                    "text" to o.getString("text"),
                    "timestamp" to o.getString("timestamp")
                )
                news.add(map)
            }
            return news
        }

        /**
         * Same pattern for slides: seven string fields plus the int free, with no optional field.
         */
        fun parseSlides(results: JSONArray): ArrayList<Any> {
            val slides = ArrayList<Any>()
            for (i in 0 until results.length()) {
                val o = results.getJSONObject(i)
                val map = mutableMapOf<String, Any>(
                    "id" to o.getString("id"),
                    "type" to o.getString("type"),
                    "url" to o.getString("url"),
                    "text" to o.getString("text"),
                    "thumbnail" to o.getString("thumbnail"),
                    "timestamp" to o.getString("timestamp"),
                    "category" to o.getString("category"),
                    "free" to o.getInt("free")
                )
                slides.add(map)
            }
            return slides
        }

    }
}
