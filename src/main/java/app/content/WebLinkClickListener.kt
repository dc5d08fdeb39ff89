/*
 * Handles clicks on feature links. It reads url and windowopen from the map, then starts either
 * WebViewActivity with the url in the URL extra or an ACTION_VIEW intent for the url. Both mode
 * branches run the same code, so mode does not change behavior.
 */
package app.content

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.feature.FeatureFragment

/**
 * windowopen が 0 なら url を WebViewActivity で、それ以外は外部アプリで開くリスナー
 */
class WebLinkClickListener(
    val params: Map<*, *>,
    val fragment: FeatureFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // This is equality with a boxed Int 0, so a missing key, a string "0" or a Long 0
                // all take the external path.
                val isNewWindow = params["windowopen"] == 0
                if (isNewWindow) {
                    // requireContext throws if the fragment is not attached when the click
                    // arrives.
                    val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                    // A missing url is sent as the text "null" rather than failing.
                    intent.putExtra("URL", params["url"].toString())
                    fragment.startActivity(intent)
                } else {
                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // the parsed url.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(params["url"].toString()))
                    fragment.startActivity(intent)
                }
            }
            else -> {
                val isNewWindow = params["windowopen"] == 0
                if (isNewWindow) {
                    val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                    intent.putExtra("URL", params["url"].toString())
                    fragment.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(params["url"].toString()))
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
