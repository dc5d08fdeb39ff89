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
}
