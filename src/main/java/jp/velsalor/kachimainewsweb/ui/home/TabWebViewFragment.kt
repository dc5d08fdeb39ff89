/*
 * Shows one news tab as a WebView inside a pull-to-refresh layout. onCreateView inflates the
 * binding, reads the title and tab type from the arguments and configures the WebView. It then
 * gets a NewsViewModel, asks it to load the tab, and observes its data to stop the refresh spinner
 * and hand the result to TabWebViewCallback. onDestroyView tears down the WebView and drops the
 * binding, while swipe refresh is turned off on pause and back on on resume.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.WebViewTabBaseBinding
import app.callbacks.MultiWebViewClient
import app.callbacks.ObserverFunctionAdapter
import util.AppUtils
import app.home.NewsViewModel
import app.home.TabWebViewCallback
import jp.velsalor.kachimainewsweb.BaseApplication
import prefs.PrefNameProvider

class TabWebViewFragment : Fragment() {

    val application: BaseApplication = AppUtils.application
    var binding: WebViewTabBaseBinding? = null
    lateinit var vm: NewsViewModel
    lateinit var tabType: String
    lateinit var title: String

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Databinding
        binding = WebViewTabBaseBinding.inflate(inflater, container, false)
        val tabWebView = binding!!.tabWebView

        //Receive the passed Bundle data.
        arguments?.let {
            // Both title and tabType are read only when the title key is present; for an absent
            // key getString returns null, and toString then gives the text "null".
            if (it.containsKey(application.titleKey)) {
                title = it.getString(application.titleKey).toString()
                tabType = it.getString(application.tabTypeKey).toString()
            }
        }

        // Confirm your web view setting
        tabWebView.settings.javaScriptEnabled = true
        // Keeps the WebView's default user agent and appends a space plus an app token, so each
        // request carries both.
        val appUserAgent = "${tabWebView.settings.userAgentString} kachimainewswebapp2"
        tabWebView.settings.userAgentString = appUserAgent
        tabWebView.settings.defaultTextEncodingName = "utf-8"
        tabWebView.settings.builtInZoomControls = true
        tabWebView.settings.displayZoomControls = false
        tabWebView.settings.domStorageEnabled = true
        // Pages are always fetched from the network rather than the HTTP cache.
        tabWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Reflect font size settings
        val context = requireContext()
        val appPrefs: SharedPreferences = context
            .getSharedPreferences(PrefNameProvider.getPreferencesName(context), Context.MODE_PRIVATE)
        // Maps the stored setting to an index in the size table. For example, a stored 2 picks
        // index 2, giving 18, and a missing key reads as 0, giving 16. Any other value leaves the
        // WebView's own default size in place.
        when (appPrefs.getInt("TEXT-SIZE", 0)) {
            -2 -> tabWebView.settings.defaultFontSize = intArrayOf(14, 16, 18, 20, 24)[0]
            0 -> tabWebView.settings.defaultFontSize = intArrayOf(14, 16, 18, 20, 24)[1]
            2 -> tabWebView.settings.defaultFontSize = intArrayOf(14, 16, 18, 20, 24)[2]
            4 -> tabWebView.settings.defaultFontSize = intArrayOf(14, 16, 18, 20, 24)[3]
            6 -> tabWebView.settings.defaultFontSize = intArrayOf(14, 16, 18, 20, 24)[4]
        }

        tabWebView.webViewClient = MultiWebViewClient(this, 1)

        // Start data download using ViewModel
        vm = ViewModelProvider(this)[NewsViewModel::class.java]
        // This observer and the one after loadTab only stop the swipe spinner; the results
        // themselves are not used here.
        vm.liveData.observe(viewLifecycleOwner, Observer { results ->
            binding!!.swipeRefresh.isRefreshing = false

        })
        // Needs title and tabType to have been set from the arguments above, since both are
        // lateinit.
        vm.loadTab(title, tabType)
        vm.repository.value.observe(viewLifecycleOwner, Observer { results ->
            binding!!.swipeRefresh.isRefreshing = false
        })
        // The answer's contents.url is loaded into the tab's WebView.
        vm.repository.value.observe(viewLifecycleOwner, ObserverFunctionAdapter(TabWebViewCallback(0, this), 8))

        // Process pull-down refresh
        binding!!.swipeRefresh.setOnRefreshListener { binding!!.tabWebView.reload() }
        return binding!!.root
    }

    /**
     * The WebView is stopped, emptied of child views and destroyed while the binding still reaches
     * it; after binding is set to null it can no longer be reached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.tabWebView.stopLoading()
        binding!!.tabWebView.removeAllViews()
        binding!!.tabWebView.destroy()
        binding = null
    }

    /**
     * Swipe refresh is disabled while paused and enabled again in onResume, so a pull gesture
     * cannot start a reload while the fragment is not in the foreground.
     */
    override fun onPause() {
        binding!!.swipeRefresh.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.swipeRefresh.isEnabled = true
    }
}
