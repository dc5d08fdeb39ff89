/*
 * Shows feature entries in a horizontal RecyclerView, loads them through FeatureViewModel under
 * the "contents" key, and logs a screen-view analytics event tagged with a stored user id. Load
 * results reach JsonResponseHandler through the loadState observer, and parseFeatures turns a JSON
 * array into the maps held in items. Two main-looper handlers carry pending runnables: onStop
 * clears both queues and sets pendingResume, and the next onResume posts pendingTask and
 * pendingTaskAlt again. Swipe-to-refresh is turned off while paused and back on when resumed.
 */
package jp.velsalor.kachimainewsweb.ui.feature

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentsBaseBinding
import app.callbacks.ActionDispatcher
import app.callbacks.ContentAdapter
import app.callbacks.ObserverFunctionAdapter
import app.content.AutoScrollRunnable
import app.content.JsonResponseHandler
import app.content.MultiModeRunnable
import app.feature.FeatureViewModel
import prefs.PrefNameProvider
import util.AppUtils
import util.getApplication
import com.google.firebase.analytics.FirebaseAnalytics
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import org.json.JSONArray

class FeatureFragment : Fragment() {
    var binding: ContentsBaseBinding? = null
    val application: BaseApplication = AppUtils.getApplication()

    /**
     * The adapter is built with this same list, so the entries it shows are the ones held here.
     */
    val items = ArrayList<Any>()
    lateinit var vm: FeatureViewModel
    val viewModel get() = vm

    /**
     * Set to 1 by onStop after the handler queues are cleared; onResume reposts the tasks only
     * when it sees 1, then resets it to 0.
     */
    var pendingResume = 0
    var pendingTask: MultiModeRunnable? = null
    var pendingTaskAlt: AutoScrollRunnable? = null
    /**
     * Both handlers use the main looper, so anything posted to them runs on the UI thread.
     */
    val pendingHandler = Handler(Looper.getMainLooper())
    val refreshHandler = Handler(Looper.getMainLooper())

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = ContentsBaseBinding.inflate(inflater, container, false)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.recyclerView.adapter = ContentAdapter(this, items)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // The "ERROR" default is what comes back when no "PERMISSION-ID" entry has been saved.
        val uId: String = requireContext().getSharedPreferences(PrefNameProvider.getPreferencesName(requireContext()), Context.MODE_PRIVATE).getString("PERMISSION-ID", "ERROR")!!

        // Both a missing id and the literal text "null" lead to a single space being sent as the
        // user id instead of the stored value.
        if (uId.equals("ERROR") || uId.equals("null")) firebaseAnalytics.setUserId(" ")
        else firebaseAnalytics.setUserId(uId)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "コンテンツ")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Each detach is wrapped on its own so that an exception in one, such as a failed panel
        // lookup, is logged without skipping the others.
        try {
            binding!!.recyclerView.adapter = null
        } catch (e: Exception) {
            Log.d("app_fragment", e.toString())
        }

        try {
            // Both panels hold a RecyclerView under the same id, so each lookup is scoped to its
            // own panel.
            binding!!.rightPanel.findViewById<RecyclerView>(R.id.repeat_recycler_list).adapter = null
        } catch (e: Exception) {
            Log.d("app_fragment", e.toString())
        }

        try{
            binding!!.leftPanel.findViewById<RecyclerView>(R.id.repeat_recycler_list).adapter = null
        } catch (e: Exception) {
            Log.d("app_fragment", e.toString())
        }

        binding = null
        // Only the references are cleared here; the handler queues were already emptied in onStop.
        pendingTask = null
        pendingTaskAlt = null

    }

    override fun onPause() {
        super.onPause()

        binding!!.refreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // Restart the runnables that were cancelled in onStop
        if (pendingResume == 1) {
            try {
                // If a task field is still null, the cast throws and the catch logs it, and the
                // second try still runs so the other task is posted.
                pendingHandler.post(pendingTask as Runnable)
            } catch (e: Exception) {
                Log.d("app_fragment", e.toString())
            }
            try {
                refreshHandler.post(pendingTaskAlt as Runnable)
            } catch (e: Exception) {
                Log.d("app_fragment", e.toString())
            }
        }

        pendingResume = 0

        binding!!.refreshLayout.isEnabled = true
    }

    override fun onStop() {
        super.onStop()

        // Passing null removes every queued callback and message on the handler, not one
        // particular runnable.
        pendingHandler.removeCallbacksAndMessages(null)
        refreshHandler.removeCallbacksAndMessages(null)

        pendingResume = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm = ViewModelProvider(this)[FeatureViewModel::class.java]
        vm.loadState.observe(viewLifecycleOwner, ObserverFunctionAdapter(JsonResponseHandler(0, this, view), 3))

        // A fresh load starts each time the view is created, including when returning from the
        // back stack.
        vm.load(requireContext(), "contents")

        binding!!.refreshLayout.setOnRefreshListener(ActionDispatcher(this, 11))
    }

    companion object {
        fun parseFeatures(articles: JSONArray) : ArrayList<Any> {
            val lineMaps: ArrayList<Any> = ArrayList()
            val size = articles.length()
            // Each element must have string title, text, image_url and url and int windowopen and
            // free; a missing key makes org.json throw and aborts the whole parse. An empty array
            // gives an empty list, and an element with "new" yields a seven-entry map instead of
            // six.
            for (i in 0 until size) {
                val parser = articles.getJSONObject(i)
                val feature = mutableMapOf<String, Any>(
                    "title" to parser.getString("title"),
                    "text" to parser.getString("text"),
                    "image_url" to parser.getString("image_url"),
                    "url" to parser.getString("url"),
                    "windowopen" to parser.getInt("windowopen"),
                    "free" to parser.getInt("free")
                )

                if (parser.has("new")) feature["new"] = parser.getInt("new")
                lineMaps.add(feature)
            }
            return lineMaps

        }
    }
}
