/*
 * Acts as a one-argument callback for TabWebViewFragment whose argument type depends on mode: a
 * String in mode 0, a Boolean otherwise. Every path goes through the fragment's binding with !!,
 * so it must run while that binding is set. It always returns Unit.
 */
package app.home

import app.callbacks.ActionClickListener
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.TabWebViewFragment
import org.json.JSONObject

/**
 * Mode 0 handles the tab content response and loads its URL; any other mode
 * enables or disables paging of the surrounding view pager.
 */
class TabWebViewCallback(
    private val mode: Int,
    private val fragment: TabWebViewFragment,
) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        when (mode) {
            0 -> {
                // The cast throws unless mode 0 receives a non-null String.
                response as String
                // The literal ERROR marks failure. The progress bar and swipe refresh are turned
                // off, and the error layout is inflated into constraintLayout with its reload
                // button wired to ActionClickListener.
                if (response == "ERROR") {
                    fragment.binding!!.webViewProgressBar.visibility = View.GONE
                    fragment.binding!!.swipeRefresh.isEnabled = false
                    fragment.layoutInflater.inflate(
                        R.layout.fragment_error,
                        fragment.binding!!.constraintLayout,
                    )
                    fragment.binding!!.constraintLayout
                        .findViewById<Button>(R.id.reload_button).setOnClickListener(ActionClickListener(fragment, 16))
                } else {
                    // Malformed JSON, a missing contents object or a missing url field leads to
                    // the toast.
                    try {
                        val json = JSONObject(response)
                        val url = json.getJSONObject("contents").getString("url")
                        fragment.binding!!.tabWebView.loadUrl(url)
                    } catch (e: Exception) {
                        fragment.binding!!.webViewProgressBar.visibility = View.GONE
                        Toast
                            .makeText(
                                fragment.context,
                                "ネットワークエラー。",
                                Toast.LENGTH_LONG,
                            ).show()
                    }
                }
            }
            else -> {
                // true stops the user from swiping between pages and false allows it again. The
                // pager is searched from the root view, so it only needs to be somewhere in the
                // same view hierarchy.
                response as Boolean
                fragment.binding!!
                    .root.rootView
                    .findViewById<ViewPager2>(R.id.view_pager)
                    .isUserInputEnabled = !response
            }
        }
        return Unit
    }
}
