/*
 * Handles two MainActivity events by kind. Kind 0 takes the startup string result and, unless it
 * is "ERROR", loads the text-size settings into the application object and then picks the first
 * screen. Other kinds handle back presses. All navigation goes through the activity's
 * navController and reads and clears its paperRequested and intentWidget state, and every call
 * returns Unit.
 */
package app.callbacks

import android.util.Log
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R
import prefs.PrefNameProvider

class NavigationCallback(
    private val activity: MainActivity,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * it is the string result for kind 0; other kinds ignore it.
     */
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val binding = activity.loadingDialog
                val data = it as String
                val status = MainActivity.STATE_NONE
                Log.d("app_main_vm", "vm")
                Log.d("app_main", "onCreate3")
                // "ERROR" and any exception inside the try both dismiss the loading dialog and
                // show the error destination.
                if (data != "ERROR") {
                    try {
                        val application = activity.baseApplication
                        val pref = activity.getSharedPreferences(
                            PrefNameProvider.getPreferencesName(activity),
                            0
                        )
                        application.textSizeLevel =
                            pref.getInt("TEXT-SIZE", 0)
                        // Density is rounded before multiplying: a density of 2.625 gives
                        // (3.125).toInt() = 3, so level 2 yields an offset of 6, and the default
                        // level 0 gives 0.
                        application.textSizeOffset =
                            application.textSizeLevel * (
                                    activity.resources
                                        .displayMetrics.density + 0.5f
                                    ).toInt()
                        application.timeTextSizeLevel =
                            pref.getInt("TEXT-SIZE-TIME", 0)
                        application.subTextSizeOffset =
                            application.timeTextSizeLevel * (
                                    activity.resources
                                        .displayMetrics.density + 0.5f
                                    ).toInt()
                        val nav = activity.navController
                        // The current top destination is removed before navigating, so the chosen
                        // screen is not stacked on top of it.
                        nav.popBackStack()
                        // A pending paper request takes priority over the widget value and is
                        // reset so that it is used once.
                        if (activity.paperRequested == 1) {
                            activity.paperRequested = 0
                            activity.intentWidget = "PAPER"
                            activity.navController.navigate(R.id.navigation_paper, null)
                        } else {
                            // An intentWidget value other than these four navigates nowhere.
                            when (activity.intentWidget) {
                                "" -> activity.navController.navigate(R.id.navigation_home, null)
                                "MOVIE" -> activity.navController.navigate(R.id.navigation_movie, null)
                                "PAPER" -> activity.navController.navigate(R.id.navigation_paper, null)
                                "CONTENTS" -> activity.navController.navigate(R.id.navigation_feature, null)
                            }
                            val stringExtra = activity.intentWidget
                            // Clearing the widget state and the intent extra keeps a later call
                            // from reusing the same choice.
                            if (stringExtra != "") {
                                activity.intentWidget = ""
                                activity.intent.removeExtra("WIDGET_ICON")
                            }
                        }
                        binding.dismiss()
                    } catch (e: Exception) {
                        binding.dismiss()
                        activity.navController.navigate(R.id.navigation_error, null)
                    }
                } else {
                    binding.dismiss()
                    activity.navController.navigate(R.id.navigation_error, null)
                }
            }

            else -> {
                val backCallbackState = MainActivity.STATE_NONE
                val currentBackStackEntry =
                    activity.navController.currentBackStackEntry
                // With no back stack entry the id is null, which falls through to the else branch.
                val destinationId =
                    if (currentBackStackEntry != null) currentBackStackEntry.destination.id else null
                // On the home or error screen, back closes the activity; anywhere else it returns
                // to home.
                when (destinationId) {
                    R.id.navigation_home -> activity.finishAfterTransition()
                    R.id.navigation_error -> activity.finishAfterTransition()
                    else -> {
                        activity.navController.navigate(R.id.navigation_home, null)
                    }
                }
            }
        }
        return Unit
    }
}
