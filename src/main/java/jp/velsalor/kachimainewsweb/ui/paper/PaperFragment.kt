/*
 * Shows a refreshable list of paper entries. In onViewCreated, a FeatureViewModel is obtained and
 * its resultData is observed. Each emitted JSON array string goes through parsePapers, and the
 * results replace the contents of the papers list, which the adapter was given in onCreateView.
 * onCreateView also sets the Firebase Analytics user id from a stored preference and logs a
 * screen-view event. A pull-to-refresh calls loadContent("paper") again. The refresh gesture is
 * switched off from onPause until onResume.
 */
package jp.velsalor.kachimainewsweb.ui.paper

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import app.callbacks.ContentAdapter
import app.binding.PaperListBindingBase
import jp.velsalor.kachimainewsweb.BaseApplication
import org.json.JSONArray
import prefs.PrefNameProvider
import app.feature.FeatureViewModel
import util.AppUtils

class PaperFragment : Fragment() {

    private var _binding: PaperListBindingBase? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    val binding get() = _binding!!
    val application = AppUtils.application
    /**
     * The adapter keeps this same list object, so updates must clear and refill it in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private val papers = arrayListOf<Map<String, String>>()

    private lateinit var vm: FeatureViewModel
    val viewModel get() = vm
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PaperListBindingBase.inflate(inflater, container, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ContentAdapter(this, papers)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // A missing key yields the "ERROR" default. The !! assumes the stored value itself is
        // never null.
        var permission = requireContext().getSharedPreferences(PrefNameProvider.getPreferencesName(requireContext()), Context.MODE_PRIVATE).getString("PERMISSION-ID", "ERROR")!!
        // Both the missing-key default and a stored literal "null" string count as having no id,
        // and a single space is sent as the user id instead.
        if (permission == "ERROR" || permission == "null") {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(permission)
        }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "新聞")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter first lets the RecyclerView release it before the binding
        // reference is dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onPause() {
        // Disabling the layout keeps a swipe from starting a load while the fragment is paused.
        binding.refreshLayout.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.refreshLayout.isEnabled = true
    }

    // viewModelを使ってデータ取得・表示
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // データを取得してリスト表示
        vm = ViewModelProvider(this)[FeatureViewModel::class.java]
        // Tied to viewLifecycleOwner, so the observer is removed on onDestroyView before binding
        // turns null. JSONArray throws JSONException if the emitted text is not a JSON array.
        vm.resultData.observe(viewLifecycleOwner) { result ->
            papers.clear()
            papers.addAll(parsePapers(JSONArray(result)))
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        // Only starts the request; the rows appear later through the observer above.
        vm.loadContent(requireContext(), "paper")

        binding.refreshLayout.setOnRefreshListener {
            vm.loadContent(requireContext(), "paper")
            // Hides the spinner right after the request is issued, without waiting for resultData
            // to arrive.
            binding.refreshLayout.isRefreshing = false
        }
    }

    companion object {
        /**
         * Each element must be an object holding all six string keys, or getString throws
         * JSONException and nothing is returned. An element that also has "new" gives a
         * seven-entry map; otherwise the map has six entries. An empty array gives an empty list.
         */
        fun parsePapers(jsonArray: JSONArray): ArrayList<Map<String, String>> {
            val list = arrayListOf<Map<String, String>>()
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(i)
                val data = mutableMapOf(
                    "title" to json.getString("title"),
                    "year" to json.getString("year"),
                    "month" to json.getString("month"),
                    "day" to json.getString("day"),
                    "pdf_url" to json.getString("pdf_url"),
                    "image" to json.getString("image")
                )
                if (json.has("new")) {
                    data["new"] = json.getString("new")
                }
                list.add(data)
            }
            return list
        }
    }
}
