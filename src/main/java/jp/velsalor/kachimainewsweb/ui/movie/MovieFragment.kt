/*
 * Shows the movie tab and records a screen view for it. onCreateView inflates the binding and logs
 * the view under the stored user id. onViewCreated gets a FeatureViewModel, observes its data
 * through a JsonResponseHandler, asks it to load "movie" and wires pull-to-refresh. onStop and
 * onResume work as a pair through resumeFlag: stopping drops everything queued on mainHandler, and
 * the next resume posts pendingRunnable again. parseMovieList turns a JSON array into a list of
 * maps.
 */
package jp.velsalor.kachimainewsweb.ui.movie

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import util.AppUtils
import util.getApplication
import app.binding.MovieTabBase
import app.callbacks.ActionDispatcher
import app.callbacks.ObserverFunctionAdapter
import jp.velsalor.kachimainewsweb.R
import org.json.JSONArray
import prefs.PrefNameProvider
import app.content.JsonResponseHandler
import app.content.MultiModeRunnable
import app.feature.FeatureViewModel

class MovieFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses in onPause and onResume
     * rely on the view still existing.
     */
    var binding: MovieTabBase? = null
    val application = AppUtils.getApplication()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set to 1 only by onStop and reset to 0 by every onResume, so it is 1 only for the first
     * resume after a stop.
     */
    var resumeFlag = 0
    /**
     * Reposted by onResume after a stop and dropped together with the view in onDestroyView.
     */
    var pendingRunnable: MultiModeRunnable? = null
    lateinit var vm : FeatureViewModel
    /**
     * vm is lateinit, so reading this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    val viewModel get() = vm
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_movie, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val sharedPrefs = requireContext().getSharedPreferences(
            PrefNameProvider.getPreferencesName(requireContext()),
            Context.MODE_PRIVATE
        )
        // A missing key gives "ERROR", so the non-null default backs the !!.
        val userId = sharedPrefs.getString("PERMISSION-ID", "ERROR")!!
        // Both the default and the literal text "null" count as having no user, and a single space
        // is sent as the id instead.
        if (userId == "ERROR" || userId == "null") {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(userId)
        }
        // The screen class is the fixed text "MainActivity", not this fragment's class name.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "動画")
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The lookup and detach sit in a try block, so a missing list view is only logged and
            // the binding is still cleared.
            binding!!.categoryLayout.findViewById<RecyclerView>(R.id.repeat_recycler_movie_list).adapter = null
        } catch (e: Exception) {
            Log.d("app_fragment", "$e")
        }
        binding = null
        pendingRunnable = null
    }

    override fun onPause() {
        binding!!.swipeRefresh.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (resumeFlag == 1) {
            try {
                // If pendingRunnable is null, the cast throws and the catch logs it, so nothing is
                // posted.
                mainHandler.post(pendingRunnable as Runnable)
            } catch (e: Exception) {
                Log.d("app_fragment", "$e")
            }
        }
        resumeFlag = 0
        // Turns pull-to-refresh back on, matching onPause, which turns it off before the fragment
        // leaves the foreground.
        binding!!.swipeRefresh.isEnabled = true
    }

    override fun onStop() {
        super.onStop()
        // A null token matches every callback and message, so all queued work on mainHandler is
        // discarded. The flag then tells onResume to repost pendingRunnable.
        mainHandler.removeCallbacksAndMessages(null)
        resumeFlag = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm = ViewModelProvider(this)[FeatureViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. The handler
        // receives this fragment and the root view.
        vm.data.observe(viewLifecycleOwner, ObserverFunctionAdapter(JsonResponseHandler(2, this, view), 6))
        // The result reaches the screen only through the observer registered above.
        vm.load(requireContext(), "movie")
        binding!!.swipeRefresh.setOnRefreshListener(ActionDispatcher(this, 23))
    }

    companion object {
        /**
         * Every element must be a JSON object with string fields id, text, thumbnail, timestamp
         * and free, or org.json throws JSONException. An optional integer "new" adds a sixth
         * entry. For example, an element with "new":1 gives a six-entry map and one without it
         * gives five. An empty array gives an empty list.
         */
        fun parseMovieList(jsonArray: JSONArray): ArrayList<Map<String, Any>> {
            val movieList = ArrayList<Map<String, Any>>()
            for (j in 0 until jsonArray.length()) {
                val jsonItem = jsonArray.getJSONObject(j)
                val movieItem = mutableMapOf<String, Any>(
                    "id" to jsonItem.getString("id"),
                    "text" to jsonItem.getString("text"),
                    "thumbnail" to jsonItem.getString("thumbnail"),
                    "timestamp" to jsonItem.getString("timestamp"),
                    "free" to jsonItem.getString("free"),
                )
                if (jsonItem.has("new")) {
                    movieItem["new"] = jsonItem.getInt("new")
                }
                movieList.add(movieItem)
            }
            return movieList
        }
    }
}
