/*
 * Handles a tap on one article row by opening a screen chosen by kind: kinds 0 and 1 send the
 * article's movie URL and free flag to MovieWebViewActivity, and any other kind opens the
 * article's native Android URL. The article map and host fragment are fixed at construction, and
 * every launch goes through the fragment's context and startActivity.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment

class ArticleClickListener : View.OnClickListener {
    val fragment: ArticleListTabFragment
    val article: Map<String, Any?>
    val kind: Int

    /**
     * The two-argument form always uses kind 2, the URL-opening branch.
     */
    constructor(article: Map<String, Any?>, fragment: ArticleListTabFragment) {
        this.article = article
        this.fragment = fragment
        this.kind = 2
    }

    constructor(fragment: ArticleListTabFragment, article: Map<String, Any?>, kind: Int) {
        this.fragment = fragment
        this.article = article
        this.kind = kind
    }

    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                // Values are passed through toString, so a missing key arrives as the text "null"
                // rather than as an absent extra.
                intent.putExtra("URL", article["movie_url"].toString())
                intent.putExtra("FREE", article["movie_free"].toString())
                fragment.startActivity(intent)
            }
            1 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", article["movie_url"].toString())
                intent.putExtra("FREE", article["movie_free"].toString())
                fragment.startActivity(intent)
            }
            else -> {
                // URLs starting with either configured base string stay in the in-app
                // WebViewActivity; anything else goes to whatever app handles ACTION_VIEW for that
                // URI.
                if (article["native_url_android"].toString().startsWith(fragment.getString(R.string.url_base)) || article["native_url_android"].toString().startsWith(
                        fragment.getString(R.string.url_bases)
                    )
                ) {
                    val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                    intent.putExtra(
                        "URL", article["native_url_android"].toString()
                    )
                    fragment.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(article["native_url_android"].toString()))
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
