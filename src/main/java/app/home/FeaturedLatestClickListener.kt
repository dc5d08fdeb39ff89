/*
 * Opens the destination of a tapped list row. Types 0 and 1 open MovieWebViewActivity with the
 * row's movie_url and movie_free, and any other type sends native_url_android either to another
 * app or to the in-app WebViewActivity.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment

class FeaturedLatestClickListener(private val featuredLatestTabFragment: FeaturedLatestTabFragment, private val item: Map<String, Any?>, private val type: Int) :
    View.OnClickListener {
    //ネイティブリンクのタップイベント
    constructor(item: Map<String, Any?>, featuredLatestTabFragment: FeaturedLatestTabFragment) : this(
        featuredLatestTabFragment,
        item,
        2
    )
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                val web = Intent(featuredLatestTabFragment.requireContext(), MovieWebViewActivity::class.java)
                // toString() turns a missing key into the text "null", so both extras are always
                // present.
                web.putExtra("URL", item["movie_url"].toString())
                web.putExtra("FREE", item["movie_free"].toString())
                featuredLatestTabFragment.startActivity(web)
            }
            1 -> {
                val web = Intent(featuredLatestTabFragment.requireContext(), MovieWebViewActivity::class.java)
                web.putExtra("URL", item["movie_url"].toString())
                web.putExtra("FREE", item["movie_free"].toString())
                featuredLatestTabFragment.startActivity(web)
            }
            else -> {
                // A URL counts as internal when it contains either the url_base or the url_bases
                // string resource; a link containing neither goes out through ACTION_VIEW to
                // whatever app handles it.
                if(!item["native_url_android"].toString().contains(featuredLatestTabFragment.getString(R.string.url_base)) && !item["native_url_android"].toString().contains(featuredLatestTabFragment.getString(R.string.url_bases))) {
                    //外部リンク
                    featuredLatestTabFragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item["native_url_android"].toString())))
                }else {
                    //内部リンク
                    val web = Intent(featuredLatestTabFragment.requireContext(), WebViewActivity::class.java)
                    web.putExtra("URL", item["native_url_android"].toString())
                    featuredLatestTabFragment.startActivity(web)
                }
            }
        }
    }
}
