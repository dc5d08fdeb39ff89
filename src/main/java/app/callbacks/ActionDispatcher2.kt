/*
 * Bundles many one-argument callbacks into one class: each ActionDispatcher2 pairs a target object
 * with an integer kind, and invoke casts the target to the type that kind expects and runs that
 * branch. Most kinds close or back-navigate a screen. Others take a string result from a load,
 * where the literal "ERROR" marks failure and any other value, null included, is handled as data.
 * Kind 18 sets a private DiskLruCache flag through the reflective k property, and kind 20 returns
 * a FragmentViewObserver, which reads the navigator's protected state by reflection to complete an
 * entry's transition.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.FragmentNavigator
import okhttp3.internal.cache.DiskLruCache
import app.api.InAppActionClickListener
import navigation.NavigationHelper
import prefs.PrefNameProvider
import jp.velsalor.kachimainewsweb.AddCategoryMiddleActivity
import jp.velsalor.kachimainewsweb.EditorListActivity
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.SplashActivity
import jp.velsalor.kachimainewsweb.TabAddActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.TabSortActivity
import jp.velsalor.kachimainewsweb.ui.ErrorFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedSeriesTabFragment
import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionDisplayActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionEtcActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity
import jp.velsalor.kachimainewsweb.ui.paper.PaperFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * One-argument callback whose behaviour is selected by [kind]; [target] is the object the callback acts on.
 */
class ActionDispatcher2(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * The target must be the class named in the chosen branch, or the cast throws
     * ClassCastException. Most branches return Unit; kind 11 returns a MatchGroup or null, kind 20
     * returns an observer, and unknown kinds return a string.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0  -> { (target as AddCategoryMiddleActivity).finish(); Unit }
            1  -> { (target as EditorListActivity).handleBackNav(); Unit }
            2  -> { (target as LoginFormActivity).handleBackPress(); Unit }
            // Both outcomes open MainActivity and finish the splash screen; only the "SPLASH"
            // extra differs, "OK" or "ERROR". A null result is not "ERROR", so it takes the OK
            // path.
            3  -> {
                val activity = target as SplashActivity
                val result = p1 as String?
                if (result != "ERROR") {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("SPLASH", "OK")
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    Log.d("app_sp_handler", "キャッシュファイルが作成できませんでした。")
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("SPLASH", "ERROR")
                    activity.startActivity(intent)
                    activity.finish()
                }
                Unit
            }
            4  -> {
                val activity = target as TabAddActivity
                activity.finish()
                // The pending-transition override is called only below API level 34, so newer
                // devices use the default exit animation.
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
                }
                Unit
            }
            5  -> { (target as TabAddWebViewActivity).handleBackNav(); Unit }
            6  -> { (target as TabSortActivity).onBackPress(); Unit }
            7  -> {
                val ctx = target as Context
                val token = p1 as String?
                // The token itself is not written to the log
                Log.d("app_push_pushtoken", "push token received")
                // GlobalScope ties the task to no lifecycle, so it keeps running after the calling
                // screen is gone; the token passed on may be null.
                GlobalScope.launch { PushTokenTask(token, ctx, 2).run() }
                Unit
            }
            8  -> {
                val networkError = p1 as String?
                val fragment = target as ErrorFragment
                // A null result also takes this success path, which clears errorFlag and reloads
                // text sizes before returning home.
                if (networkError != "ERROR") {
                    val app = fragment.application
                    app.errorFlag = 0

                    val context = fragment.requireContext()
                    val pref = context.getSharedPreferences(PrefNameProvider.prefName(context), Context.MODE_PRIVATE)

                    app.textSizeLevel = pref.getInt("TEXT-SIZE", 0)
                    val textSize = app.textSizeLevel
                    val scale = fragment.resources!!.displayMetrics!!.density
                    // The level is multiplied by density rounded from density plus 0.5, truncated:
                    // level 2 at density 2.625 gives 2 * 3 = 6.
                    app.textSizeOffset = textSize * (scale + 0.5f).toInt()

                    app.timeTextSizeLevel = pref.getInt("TEXT-SIZE-TIME", 0)
                    val sizeTime = app.timeTextSizeLevel
                    val density = fragment.resources!!.displayMetrics!!.density
                    app.subTextSizeOffset = sizeTime * (density + 0.5f).toInt()

                    // The error screen is popped first so that home replaces it rather than
                    // stacking on top of it.
                    NavigationHelper.findNavController(fragment).popBackStack()
                    NavigationHelper.findNavController(fragment).navigate(R.id.navigation_home, null)
                } else {
                    // On failure the spinner is hidden and the button re-enabled so the user can
                    // retry.
                    fragment.binding!!.progressBar!!.visibility = View.GONE
                    Toast.makeText(fragment.context, "ネットワークエラー。サンプル新聞への接続に失敗しました。", Toast.LENGTH_LONG).show()
                    fragment.binding!!.button!!.isEnabled = true
                }
                Unit
            }
            9  -> (target as OnBackPressedCallback).handleOnBackPressed()
            10 -> {
                val seriesJson = p1 as String?
                val fragment = target as FeaturedSeriesTabFragment
                if (seriesJson != "ERROR") {
                    try {
                        // A null result passes the "ERROR" check, but the !! here then throws; the
                        // catch below turns that into the toast.
                        val listArray = JSONObject(seriesJson!!)
                            .getJSONObject("series")
                            .getJSONArray("list")

                        fragment.binding!!.newsList!!.adapter =
                            ContentAdapter(fragment, FeaturedSeriesTabFragment.parseSeriesList(listArray))

                        // Thirty off-screen item views are kept before recycling.
                        fragment.binding!!.newsList!!.setItemViewCacheSize(30)
                        fragment.binding!!.progressBar!!.visibility = View.GONE
                        fragment.binding!!.moreButton!!.visibility = View.VISIBLE

                        // Without a context the button gets no listener
                        val context = fragment.context
                        fragment.binding!!.moreButton!!.setOnClickListener(
                            if (context != null) {
                                InAppActionClickListener(context, "normal", fragment.getString(R.string.url_featured_series_more))
                            } else {
                                null
                            }
                        )
                    } catch (e: Exception) {
                        fragment.binding!!.progressBar!!.visibility = View.GONE
                        Toast.makeText(fragment.context, "ネットワークエラー。", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // The failure path hides the list and disables pull-to-refresh so only the
                    // error layout is usable.
                    fragment.binding!!.moreButton!!.visibility = View.GONE
                    fragment.binding!!.progressBar!!.visibility = View.GONE
                    fragment.binding!!.newsList!!.adapter = null
                    fragment.binding!!.swipeRefresh!!.isEnabled = false

                    // With a root given, inflate attaches the layout to seriesLayout and returns
                    // that root, so findViewById searches the whole series layout.
                    val errorView = fragment.layoutInflater.inflate(R.layout.fragment_error, fragment.binding!!.seriesLayout)
                    errorView.findViewById<Button>(R.id.reload_button).setOnClickListener(
                        ActionClickListener(fragment, 13)
                    )
                }
                Unit
            }
            // Kotlin's MatchGroupCollection get returns null for a group that did not take part in
            // the match.
            11 -> (target as MatchGroupCollection)[p1 as Int]
            12 -> { (target as OptionAccountActivity).handleBackNav(); Unit }
            13 -> { (target as OptionDisplayActivity).handleBackNav(); Unit }
            14 -> {
                val activity = target as OptionEtcActivity
                activity.finish()
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
                }
                Unit
            }
            15 -> {
                val activity = target as OptionMenuActivity
                activity.finish()
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
                }
                Unit
            }
            16 -> { (target as OptionPushNotificationActivity).handleBackPress(); Unit }
            17 -> { (target as OptionPushNotificationAnderOreoActivity).handleBackPress(); Unit }
            // Setting the flag through k writes true into the cache's private hasJournalErrors
            // field.
            18 -> { (target as DiskLruCache).k = true; Unit }
            19 -> {
                val papersJson = p1 as String?
                val fragment = target as PaperFragment
                if (papersJson != "ERROR") {
                    try {
                        // Only JSONException is caught here; other exceptions propagate to the
                        // caller.
                        val papersArray = JSONObject(papersJson).getJSONArray("list")

                        // A fresh vertical LinearLayoutManager is installed on each successful
                        // load, and 50 item views are cached.
                        fragment.binding!!.recyclerView!!.layoutManager = LinearLayoutManager(fragment.context)
                        fragment.binding!!.recyclerView!!.setItemViewCacheSize(50)
                        fragment.binding!!.recyclerView!!.adapter =
                            ContentAdapter(fragment, PaperFragment.parsePapers(papersArray))

                        fragment.binding!!.progressView!!.visibility = View.GONE
                        fragment.binding!!.progressBar!!.visibility = View.GONE
                    } catch (e: JSONException) {
                        Log.d("app_paper_json", "paper_error")
                        NavigationHelper.findNavController(fragment).navigate(R.id.navigation_error, null)
                    }
                } else {
                    fragment.binding!!.progressBar!!.visibility = View.GONE
                    Log.d("app_paper_json", "json == ERROR")
                    // The refresh spinner is stopped after navigating to the error destination, so
                    // a pull-to-refresh that failed does not keep spinning.
                    NavigationHelper.findNavController(fragment).navigate(R.id.navigation_error, null)
                    fragment.binding!!.refreshLayout!!.isRefreshing = false
                }
                Unit
            }
            // The observer is only built and returned; it acts once the caller adds it to a
            // lifecycle.
            20 -> FragmentViewObserver(target as FragmentNavigator, p1 as NavBackStackEntry)
            else -> if (p1 === target) "(this Collection)" else p1.toString()
        }
    }
}

// The cache records that its journal could not be written (hasJournalErrors is private to it).
private var DiskLruCache.k: Boolean
    get() = DiskLruCache::class.java.getDeclaredField("hasJournalErrors").apply { isAccessible = true }.getBoolean(this)
    set(value) = DiskLruCache::class.java.getDeclaredField("hasJournalErrors").apply { isAccessible = true }.setBoolean(this, value)

/** Watches a fragment's view: once it is destroyed and its entry has left the back stack, its transition is complete. */
private class FragmentViewObserver(private val navigator: FragmentNavigator, private val entry: NavBackStackEntry) : LifecycleEventObserver {
    // The state is fetched reflectively on every lifecycle event, not cached in the constructor.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The navigator's state is protected, so it is read through its getter.
        val state = Navigator::class.java.getDeclaredMethod("getState").apply { isAccessible = true }.invoke(navigator) as NavigatorState
        // Both conditions are needed: a destroyed view whose entry is still on the back stack is
        // left pending.
        if (event == Lifecycle.Event.ON_DESTROY && !state.backStack.value.contains(entry)) {
            state.markTransitionComplete(entry)
        }
    }
}
