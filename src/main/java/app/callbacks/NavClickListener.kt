/*
 * Handles the login form's navigation taps. Action 0 opens the url_forget string in whatever app
 * handles ACTION_VIEW, and any other value closes the form.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R

class NavClickListener(private val activity: LoginFormActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            // Opening the link leaves the form open; only the other branch calls closeForm.
            0 -> {
                val url = activity.getString(R.string.url_forget)
                val uri = Uri.parse(url)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            else -> activity.closeForm()
        }
    }
}
