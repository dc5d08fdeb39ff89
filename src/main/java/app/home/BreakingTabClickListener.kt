/*
 * Turns a tap on a 新着 row into an activity launch, reading every target from the row's params map.
 * The mode is fixed at construction and chooses the branch of onClick, and nothing is kept between
 * taps.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import app.matcher.StringUtils
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import androidx.fragment.app.Fragment

/**
 * Modes 0 and 1 open the movie player; any other mode opens the native URL,
 * in the in-app web view when it is on one of the app's base URLs, else externally.
 * Used by the rows of both 新着 sub-tabs (BreakingAllTabFragment, BreakingVelsalorTabFragment).
 */
class BreakingTabClickListener private constructor(
    private val params: Map<String, Any?>,
    private val fragment: Fragment,
    private val mode: Int,
) : View.OnClickListener {
    /**
     * This two-argument form fixes mode at 2. No branch names 2, so these rows always take the
     * native-URL path.
     */
    constructor(params: Map<String, Any?>, fragment: Fragment) : this(params, fragment, 2)

    /**
     * Same as the primary constructor but takes the fragment first. Callers passing 0 or 1 get the
     * movie player.
     */
    constructor(fragment: Fragment, params: Map<String, Any?>, mode: Int) : this(params, fragment, mode)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // requireContext throws IllegalStateException if the tap arrives while the
                // fragment is detached. A missing movie_url or movie_free reaches the extras as
                // the text "null", because toString on a null Any? gives that.
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", params["movie_url"].toString())
                intent.putExtra("FREE", params["movie_free"].toString())
                fragment.startActivity(intent)
            }
            1 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", params["movie_url"].toString())
                intent.putExtra("FREE", params["movie_free"].toString())
                fragment.startActivity(intent)
            }
            else -> {
                if (
                    StringUtils.startsWith(params["native_url_android"].toString(), fragment.getString(R.string.url_base), false) ||
                    StringUtils.startsWith(params["native_url_android"].toString(), fragment.getString(R.string.url_bases), false)
                ) {
                    val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                    intent.putExtra("URL", params["native_url_android"].toString())
                    fragment.startActivity(intent)
                } else {
                    // ACTION_VIEW hands the URL to whichever app resolves it. startActivity throws
                    // ActivityNotFoundException if no app does.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(params["native_url_android"].toString()))
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
