package prefs

import android.content.Context

/** Name of the app's default SharedPreferences file. */
object PrefNameProvider {
    @JvmStatic
    fun getPreferencesName(context: Context): String = context.packageName + "_preferences"
}
