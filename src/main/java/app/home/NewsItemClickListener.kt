/*
 * Opens a news item's target when its view is tapped. The item map supplies the URLs and the type
 * picks the route: the external browser by link_url for 0 and 1, the movie web view for 2, 3 and
 * 5, and for 4 either the in-app web view or the browser. Each route goes through requireContext
 * or the fragment, so a tap after the fragment is detached throws.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment

class NewsItemClickListener(val params: Map<String, Any?>,
                            val fragment: TopTabFragment,
                            val type: Int): View.OnClickListener {

    /**
     * Same listener, with the fragment passed first.
     */
    constructor(fragment: TopTabFragment, params: Map<String, Any?>, type: Int) : this(params, fragment, type)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                Toast.makeText(fragment.requireContext(), "ブラウザを開いてダウンロードします。", Toast.LENGTH_LONG


                ).show()
                // A missing link_url becomes the text "null". ACTION_VIEW throws
                // ActivityNotFoundException when no app can open the URI.
                val uri = Uri.parse(params["link_url"].toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                fragment.requireContext().startActivity(intent)
            }
            1 -> {
                val uri = Uri.parse(params["link_url"].toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                fragment.requireContext().startActivity(intent)
            }
            2 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", params["movie_url"].toString())
                intent.putExtra("FREE", params["movie_free"].toString())
                fragment.startActivity(intent)
            }
            3 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", params["movie_url"].toString())
                intent.putExtra("FREE", params["movie_free"].toString())
                fragment.startActivity(intent)
            }
            4 -> {
                // url_base / url_bases に該当する URL は WebView で開く
                if (params["native_url_android"].toString().contains(fragment.getString(R.string.url_base), false) ||
                    params["native_url_android"].toString().contains(fragment.getString(R.string.url_bases), false)) {
                    // The match is a case-sensitive substring test anywhere in the URL, not only
                    // at its start.
                    val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                    intent.putExtra("URL", params["native_url_android"].toString())
                    fragment.startActivity(intent)
                } else {
                    // 外部サイトはデフォルトのブラウザで開く
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(params["native_url_android"].toString())))
                }
            }
            // Uses the url and free keys instead of movie_url and movie_free.
            5 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", params["url"].toString())
                intent.putExtra("FREE", params["free"].toString())
                fragment.startActivity(intent)
            }
            else -> {
                fragment.requireContext().getString(R.string.url_movie, params["id"].toString())
            }
        }
    }
}
