/*
 * Handles results of activities started from the account options screen, with index 0 and every
 * other index taking different paths. A null result, or any code other than RESULT_OK, does
 * nothing. Index 0 overwrites the stored push id and token, reports RESULT_OK to its own caller
 * and closes the screen. Other indexes show a progress overlay and run an asynchronous task again
 * with the current id and token.
 */
package app.option.listener

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import app.callbacks.AsyncTaskCoroutine

import app.api.AppPreferences
import app.api.PushType
import app.binding.AccountSettingsBindingBase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import prefs.PrefNameProvider

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback

import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity

/** The preference key of a PushType, and the view shown while the account is re-checked. */
private val PushType.prefKey get() = key
private val AccountSettingsBindingBase.textView get() = progressOverlay

class ActivityResultHandler(
    val viewModel: OptionAccountActivity,
    val i: Int
) : ResultCallback<ActivityResult?> {

    override fun onActivityResult(result: ActivityResult?) {
        when (i) {
            0 -> {
                if (result?.resultCode == Activity.RESULT_OK) {
                    val sharedPreferences = viewModel.getSharedPreferences(PrefNameProvider.getPreferencesName(viewModel), Context.MODE_PRIVATE)
                    // Both keys get the same literal; editor.apply updates memory at once and
                    // writes to disk in the background.
                    val values = mapOf(PushType.PERMISSION_ID to "ERROR", PushType.PERMISSION_TOKEN to "ERROR")
                    val editor = sharedPreferences.edit()
                    for ((key, value) in values) {
                        editor.putString(key.prefKey, value)
                    }
                    editor.apply()
                    // This is set before finishing so the result reaches whoever started this
                    // screen.
                    viewModel.setResult(Activity.RESULT_OK)
                    viewModel.finishWithTransition()
                }
            }

            else -> {
                if (result?.resultCode == Activity.RESULT_OK) {
                    Log.d("app_op", "back")
                    viewModel.binding.textView.visibility = View.VISIBLE
                    val appPrefs = AppPreferences(viewModel)
                    val id = appPrefs.getValue(PushType.PERMISSION_ID)
                    val token = appPrefs.getValue(PushType.PERMISSION_TOKEN)
                    // The id and token are read above on the main thread, and this coroutine also
                    // runs on Main; GlobalScope does not cancel it when the activity finishes.
                    GlobalScope.launch(Dispatchers.Main) {
                        AsyncTaskCoroutine(
                            viewModel,
                            appPrefs,
                            id,
                            token,
                            6
                        )(this)
                    }
                }
            }
        }
    }
}
