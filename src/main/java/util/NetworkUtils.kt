package util

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentManager

/**
 * Small checks shared by the screens: connectivity, the current time, tab-title membership and
 * whether a fragment manager can still take a transaction.
 */
object NetworkUtils {

    /** Whether the device has a connected network. */
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** Current time in seconds. */
    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis() / 1000

    /** Whether [title] is already one of [titles] (the value of the "ALREADY_CHECK" extra). */
    @JvmStatic
    fun isAlreadyAdded(title: String, titles: Collection<*>): Boolean = titles.contains(title)

    /** Whether the fragment manager can still run a transaction (not destroyed, state not saved). */
    @JvmStatic
    fun isValid(fragmentManager: FragmentManager): Boolean =
        !fragmentManager.isDestroyed && !fragmentManager.isStateSaved

    // The same checks under the names the callers use.
    @JvmStatic fun isConnected(context: Context): Boolean = isOnline(context)
    @JvmStatic fun isNetworkAvailable(context: Context): Boolean = isOnline(context)
    @JvmStatic fun getCurrentTimestamp(): Long = currentTimestamp()
    @JvmStatic fun currentTimeSeconds(): Long = currentTimestamp()
    @JvmStatic fun containsTitle(title: String, titles: Collection<*>): Boolean = isAlreadyAdded(title, titles)
    @JvmStatic fun containsName(title: String, titles: Collection<*>): Boolean = isAlreadyAdded(title, titles)
    @JvmStatic fun contains(title: String, titles: Collection<*>): Boolean = isAlreadyAdded(title, titles)
    @JvmStatic fun hasVisibleFragment(fragmentManager: FragmentManager): Boolean = isValid(fragmentManager)
}
