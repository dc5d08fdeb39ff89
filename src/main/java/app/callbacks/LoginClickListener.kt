/*
 * Handles the login button tap by showing the loading view, then launching a WorkTask on the main
 * dispatcher. The task is handed the activity, both Ref holders, both input fields and the
 * AppPreferences sender; this listener does no login work itself.
 */
package app.callbacks

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import jp.velsalor.kachimainewsweb.LoginFormActivity
import app.api.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginClickListener(private val activity: LoginFormActivity,
                         private val activityRef: kotlin.jvm.internal.Ref.ObjectRef<String>,
                         private val idField: TextInputEditText,
                         private val passwordRef: kotlin.jvm.internal.Ref.ObjectRef<String>,
                         private val passwordField: TextInputEditText,
                         private val sender: AppPreferences) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity.binding
        // Made visible before the launch so the spinner shows at once; nothing in this listener
        // hides it again.
        binding.loadingView.visibility = View.VISIBLE
        // GlobalScope ties the coroutine to no lifecycle, so it keeps running if the activity is
        // finished.
        GlobalScope
                .launch(Dispatchers.Main, block = WorkTask(
                        activity, activityRef, idField, passwordRef, passwordField, sender))
    }
}
