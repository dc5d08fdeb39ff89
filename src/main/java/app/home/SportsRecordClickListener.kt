/*
 * Opens the target of a tapped sports record row, choosing the activity from kind and the row's
 * item map. Kinds 0 and 1 both send movie_url and movie_free as text extras. For other kinds, a
 * native_url_android that contains either url_base string resource opens in WebViewActivity. Any
 * other URL goes out as an ACTION_VIEW intent.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment

/**
 * f provides both the context and startActivity, so it must be attached when the click arrives,
 * since requireContext throws otherwise.
 */
class SportsRecordClickListener(val f: SportsRecordTabFragment, val item: Map<String, Any?>, val kind: Int) : View.OnClickListener{
    /**
     * This constructor takes item first and fixes kind at 2, so its listeners always take the link
     * branch.
     */
    constructor(item: Map<String, Any?>, f: SportsRecordTabFragment) : this(f, item,2 ) { }

    // Kinds 0 and 1 play a movie; otherwise site links open in the app and other links in an external viewer
    override fun onClick(v: View?) = when (kind) {
        // String templates turn a missing key into the text "null", so the extras are always set.
        0 -> { val intent = Intent(f.requireContext(), MovieWebViewActivity::class.java); intent.putExtra("URL", "${item["movie_url"]}"); intent.putExtra("FREE", "${item["movie_free"]}"); f.startActivity(intent) }
        1 -> { val intent = Intent(f.requireContext(), MovieWebViewActivity::class.java); intent.putExtra("URL", "${item["movie_url"]}"); intent.putExtra("FREE", "${item["movie_free"]}"); f.startActivity(intent) }
        else -> if ("${item["native_url_android"]}".contains(f.getString(R.string.url_base)) || "${item["native_url_android"]}".contains(f.getString(R.string.url_bases))) { val intent = Intent(f.requireContext(), WebViewActivity::class.java); intent.putExtra("URL", "${item["native_url_android"]}"); f.startActivity(intent) }
        else { f.startActivity(android.content.Intent("android.intent.action.VIEW", Uri.parse("${item["native_url_android"]}"))) }
    }
}
