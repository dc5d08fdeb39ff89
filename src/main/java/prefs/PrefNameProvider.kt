/*
 * Derives one string from the context's package name and hands it out under eight method names,
 * each alias delegating to getPreferencesName, so a change there changes every alias at once.
 */
package prefs

import android.content.Context

/** Name of the app's default SharedPreferences file. */
object PrefNameProvider {
    /**
     * Only the package name is read, so any Context of the app gives the same result: package a.b
     * yields "a.b_preferences".
     */
    @JvmStatic
    fun getPreferencesName(context: Context): String = context.packageName + "_preferences"

    // The same name under the names the callers use.
    @JvmStatic fun prefName(context: Context): String = getPreferencesName(context)
    @JvmStatic fun getPrefName(context: Context): String = getPreferencesName(context)
    @JvmStatic fun getName(context: Context): String = getPreferencesName(context)
    @JvmStatic fun getPreferenceName(context: Context): String = getPreferencesName(context)
    @JvmStatic fun getPrefsName(context: Context): String = getPreferencesName(context)
    @JvmStatic fun preferencesName(context: Context): String = getPreferencesName(context)
    @JvmStatic fun defaultPreferencesName(context: Context): String = getPreferencesName(context)
}
