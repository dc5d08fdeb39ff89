/*
 * Opens a sports item when its view is tapped, choosing the destination from mode. Modes 0 and 1
 * start MovieWebViewActivity with the item's movie URL and free flag. Any other mode, which the
 * two-argument constructor always sets, opens native_url_android. That URL goes to the in-app
 * WebViewActivity when it contains one of the app's base URLs, and to an external ACTION_VIEW
 * intent otherwise. Map values are read as strings when the click happens.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import app.matcher.StringUtils
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment

class SportsAllClickListener: View.OnClickListener {
    val fragment: SportsAllTabFragment
    val article: Map<String, Any?>
    val mode: Int
    /**
     * Sets mode 2, so clicks take the native_url_android path.
     */
    constructor(article: Map<String, Any?>, fragment: SportsAllTabFragment) {
        this.mode=2
        this.article = article
        this.fragment = fragment
        }
    constructor(fragment: SportsAllTabFragment, article: Map<String, Any?>,mode:Int) {
        this.mode=mode
        this.fragment = fragment
        this.article = article
    }
    /**
     * requireContext throws IllegalStateException if the fragment is no longer attached when the
     * tap arrives.
     */
    override fun onClick(view: View) {
        when (this.mode) {


            0 -> {
                val intent = Intent(
                    this.fragment.requireContext(),
                    MovieWebViewActivity::class.java
                )
                // Values go through toString, so a missing movie_url or movie_free is sent as the
                // text null.
                intent.putExtra(
                    "URL",
                    this.article["movie_url"].toString()
                )
                intent.putExtra(
                    "FREE",
                    this.article["movie_free"].toString()
                )
                this.fragment.startActivity(intent)

            }
            // Builds the same intent as mode 0.
            1 -> {
                val intent = Intent(
                    this.fragment.requireContext(),
                    MovieWebViewActivity::class.java
                )
                intent.putExtra(
                    "URL",
                    article["movie_url"].toString()
                )
                intent.putExtra(
                    "FREE",
                    article["movie_free"].toString()
                )
                this.fragment.startActivity(intent)

            }
            else -> {
                // The URL counts as internal if it contains either url_base or url_bases. Anything
                // else, including the text null from a missing key, leaves the app.
                if (!StringUtils.contains(
                        article["native_url_android"].toString(),
                        this.fragment.getString(R.string.url_base),
                        false
                    ) &&
                    !StringUtils.contains(
                        article["native_url_android"].toString(),
                        this.fragment.getString(R.string.url_bases),
                        false
                    )
                ) {
                    val defaultCustomTabsSdkPackage = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(article["native_url_android"].toString())
                    )
                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // the URI.
                    this.fragment.startActivity(defaultCustomTabsSdkPackage)
                } else {
                    val intent = Intent(
                        this.fragment.requireContext(),
                        WebViewActivity::class.java
                    )
                    intent.putExtra(
                        "URL",
                        article["native_url_android"].toString()
                    )
                    this.fragment.startActivity(intent)
                }
            }
        }
    }
}
