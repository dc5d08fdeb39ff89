/*
 * Handles taps on the account options screen, and the index given to the constructor picks the
 * action. Index 1 closes the screen, index 0 opens an external URL, and every other index opens
 * WebViewActivity with a string-resource URL in its "URL" extra. Indexes 0 and 4 start through the
 * activity's launcher, so their outcome comes back to the callback that launcher was registered
 * with. The other indexes use plain startActivity. On API levels below 34, each branch that opens
 * something then sets a bottom slide-in and fade-out transition.
 */
package app.option.listener

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity

/**
 * Each row gets one instance with i fixed at construction, and any value outside 0 to 5 falls
 * through to the billing history branch.
 */
class AccountOptionClickListener(
    val viewModel: OptionAccountActivity,
    val i: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (i) {
            0 -> {
                val uri = Uri.parse(viewModel.getString(R.string.url_account_release))
                val settings = Intent(Intent.ACTION_VIEW, uri)
                // launcher must be non-null when the tap happens, or the !! throws
                // NullPointerException.
                viewModel.launcher!!.launch(settings)
                // This runs after the launch so the override applies to the transition just
                // started; from API 34 on, this listener sets no animation.
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    viewModel.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }

            1 -> {
                viewModel.finishWithTransition()
            }

            2 -> {
                val webView =
                    Intent(viewModel, WebViewActivity::class.java).apply {
                        putExtra("URL", viewModel.getString(R.string.url_account_info))
                    }
                viewModel.startActivity(webView)
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    viewModel.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }

            3 -> {
                val web = Intent(viewModel, WebViewActivity::class.java).apply {
                    putExtra("URL", viewModel.getString(R.string.url_account_mail))
                }
                viewModel.startActivity(web)
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    viewModel.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }

            4 -> {
                val web = Intent(viewModel, WebViewActivity::class.java).apply {
                    putExtra("URL", viewModel.getString(R.string.url_account_password))
                }
                // Unlike indexes 2, 3, 5 and the default, this web page opens through the
                // launcher, so its closing is reported back as a result.
                viewModel.launcher!!.launch(web)
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    viewModel.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }

            5 -> {
                val web = Intent(viewModel, WebViewActivity::class.java).apply {
                    putExtra("URL", viewModel.getString(R.string.url_account_pay))
                }
                viewModel.startActivity(web)
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    viewModel.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }

            else -> {
                val webView =
                    Intent(viewModel, WebViewActivity::class.java).apply {
                        putExtra("URL", viewModel.getString(R.string.url_account_billing_history))
                    }
                viewModel.startActivity(webView)
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    viewModel.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                }
            }
        }
    }
}
