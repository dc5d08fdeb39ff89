package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment

/**
 * Modes 0 and 1 both open movie_url in MovieWebViewActivity. Any other mode opens
 * native_url_android.
 */
class BreakingTabClickListener(
    val fragment: BreakingVelsalorTabFragment,
    val item: Map<*, *>,
    val mode: Int
) : View.OnClickListener {

    /**
     * This argument order always selects mode 2, the native URL path.
     */
    constructor(item: Map<*, *>, fragment: BreakingVelsalorTabFragment) : this(fragment, item, 2)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", item["movie_url"].toString())
                intent.putExtra("FREE", item["movie_free"].toString())
                fragment.startActivity(intent)
            }
            1 -> {
                val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
                intent.putExtra("URL", item["movie_url"].toString())
                intent.putExtra("FREE", item["movie_free"].toString())
                fragment.startActivity(intent)
            }
            else -> {
                // 自社サイト以外の URL は外部アプリで開く
                val url = item["native_url_android"].toString()
                val base = fragment.getString(R.string.url_base)
                // Both prefix checks are case-sensitive. A URL under url_base or url_bases stays
                // in WebViewActivity; only one matching neither goes to an external app.
                if (!url.startsWith(base, false)) {
                    val url2 = item["native_url_android"].toString()
                    val bases = fragment.getString(R.string.url_bases)
                    if (!url2.startsWith(bases, false)) {
                        fragment.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(item["native_url_android"].toString()))
                        )
                        return
                    }
                }
                val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                intent.putExtra("URL", item["native_url_android"].toString())
                fragment.startActivity(intent)
            }
        }
    }
}
