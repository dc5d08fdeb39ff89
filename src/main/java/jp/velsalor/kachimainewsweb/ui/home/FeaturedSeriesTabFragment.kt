/*
 * Shows featured series as a pull-to-refresh list bound to ContentAdapter over items.
 * onViewCreated creates ArticleListViewModel, routes its JSON results through
 * ObserverFunctionAdapter and ActionDispatcher2, asks it to read the cache and registers a refresh
 * listener. Pause and resume switch pull-to-refresh off and on, and parseSeriesList builds the row
 * maps from a JSON array.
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
import app.binding.SeriesBindingBase
import app.callbacks.ActionDispatcher
import app.callbacks.ActionDispatcher2
import app.callbacks.ContentAdapter
import app.callbacks.ObserverFunctionAdapter
import app.home.ArticleListViewModel
import jp.velsalor.kachimainewsweb.BaseApplication
import org.json.JSONArray
import java.util.ArrayList

class FeaturedSeriesTabFragment : Fragment() {
    var binding: SeriesBindingBase? = null
    val app: BaseApplication =  AppUtils.application
    val application get() = app
    lateinit var vm: ArticleListViewModel
    /**
     * Rows may be null by type, though parseSeriesList only adds non-null maps.
     */
    val items: ArrayList<MutableMap<String?, Any?>?> =
        ArrayList<MutableMap<String?, Any?>?>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = SeriesBindingBase.inflate(inflater, container, false)
        this.binding!!.newsList.setLayoutManager(LinearLayoutManager(context))
        this.binding!!.newsList.setAdapter(ContentAdapter(this, items))

        return this.binding!!.getRoot()
    }

    /**
     * binding is still set after super.onDestroyView, so the adapter can be detached before the
     * binding is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Viewのリクエストをすべて削除
        this.binding!!.newsList.setAdapter(null)

        // ViewBindingの解放
        this.binding = null
    }

    override fun onPause() {
        this.binding!!.swipeRefresh.setEnabled(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.binding!!.swipeRefresh.setEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelの作成
        this.vm = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory, defaultViewModelCreationExtras
            )
            .get(ArticleListViewModel::class.java)

        this.vm.jsonResult.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(
                ActionDispatcher2(
                    this,
                    10
                ),
                4
            )
        )

        // Runs on every view creation, unlike the latest tab, which reads only on its first
        // resume; the key string here has the same value as that tab's PARAMS_TAB_LATEST.
        this.vm.readCache(
            requireContext(),
            FeaturedSeriesTabFragment.Companion.PARAMS_TAB_SERIES
        )

        // リフレッシュ時のリスナー登録
        this.binding!!.swipeRefresh.setOnRefreshListener(ActionDispatcher(this, 16))
    }

    companion object {
        private const val PARAMS_TAB_SERIES = "特集"
        fun parseSeriesList(list: JSONArray): ArrayList<MutableMap<String?, Any?>?> {
            val items = ArrayList<MutableMap<String?, Any?>?>()

            // Each element must have tag_id, title, text and image; a missing key makes getString
            // throw JSONException out of this method, so no partial list is returned.
            for (i in 0..<list.length()) {
                val data = list.getJSONObject(i)
                items.add(mutableMapOf<String?, Any?>(
                    "tag_id" to data.getString("tag_id"),
                    "title" to data.getString("title"),
                    "text" to data.getString("text"),
                    "image" to data.getString("image")
                ))
            }

            return items
        }
    }
}
