/*
 * Handles taps on the miscellaneous options screen by constructor index. Index 0 closes the screen
 * with a fade-in and bottom slide-out, and indexes 1 and 2 open WebViewActivity with a resource
 * URL in its "URL" extra. Index 3 and every other index hand the privacy policy or terms URL to
 * any app that accepts ACTION_VIEW.
 */
package app.option.listener

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionEtcActivity

class EtcOptionClickListener(
    val viewModel: OptionEtcActivity,
    val i: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (i) {
            0 -> {
                viewModel.finish()
                // This is called after finish so the exit animation applies to closing this
                // activity.
                if (Build.VERSION.SDK_INT < 34) {
                    viewModel.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
                }
            }

            1 -> {
                Intent(viewModel, WebViewActivity::class.java).apply {
                    // The literal fills the format placeholder in url_vean.
                    putExtra(
                        "URL",
                        viewModel.getString(
                            R.string.url_vean,
                            "2.3.12"
                        )
                    )
                }
                    .also { webView -> viewModel.startActivity(webView) }
            }

            2 -> {
                Intent(viewModel, WebViewActivity::class.java).apply {
                    putExtra(
                        "URL",
                        viewModel.getString(R.string.url_about_android)
                    )
                }
                    .also { webView -> viewModel.startActivity(webView) }
            }

            3 -> {
                val uri = Uri.parse(viewModel.getString(R.string.url_privacy_policy))
                val settings = Intent(Intent.ACTION_VIEW, uri)
                // If no installed app can handle the URI, startActivity throws
                // ActivityNotFoundException.
                viewModel.startActivity(settings)
            }

            else -> {
                val uri = Uri.parse(viewModel.getString(R.string.url_terms_of_service))
                val settings = Intent(Intent.ACTION_VIEW, uri)
                viewModel.startActivity(settings)
            }
        }
    }
}
