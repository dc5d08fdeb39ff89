/*
 * Routes callbacks from several Android, AndroidX, Material, Play services and event-transport
 * listener interfaces to one wrapped target object. In the methods that handle several kinds of
 * target, the integer targetType picks which cast and which branch runs. Each branch casts target
 * to the class it expects, so a target that does not match its type code throws ClassCastException
 * only when the callback fires. Activity results finish, restart, re-navigate or only set a
 * result; critical sections read or prune event-store tables inside one database transaction;
 * refreshes delete a cache file, reset paging fields and reload through a view model. The private
 * extensions at the end map short names onto real members, several of them by looking up field and
 * method names at run time.
 */
package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.JsonResponseHandler
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.binding.ContentsBaseBinding
import app.binding.FeaturedLatestTabBaseBinding
import app.binding.MovieTabBase
import app.binding.PaperListBindingBase
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.time.Clock
import javax.inject.Provider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import util.NetworkUtils
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnSuccessListener
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import jp.velsalor.kachimainewsweb.AddCategoryMiddleActivity
import jp.velsalor.kachimainewsweb.EditorListActivity
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddActivity
import jp.velsalor.kachimainewsweb.ui.feature.FeatureFragment
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedSeriesTabFragment
import jp.velsalor.kachimainewsweb.ui.home.HomeFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment
import jp.velsalor.kachimainewsweb.ui.home.TabAddFragment
import jp.velsalor.kachimainewsweb.ui.home.TabWebViewFragment
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment
import jp.velsalor.kachimainewsweb.ui.movie.MovieFragment
import jp.velsalor.kachimainewsweb.ui.paper.PaperFragment

/**
 * 按 targetType 将各类回调分派给对应的目标对象。
 */
class ActionDispatcher(
    @JvmField val target: Any?,
    @JvmField val targetType: Int
) : TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<ActivityResult>, SynchronizationGuard.CriticalSection<Any?>, InputConnectionCompat.OnCommitContentListener, SwipeRefreshLayout.OnRefreshListener, OnSuccessListener<Any?>, OnApplyWindowInsetsListener {

    // 窗口 Insets：把上下边距设为系统栏高度
    override fun onApplyWindowInsets(root: View, p2: WindowInsetsCompat): WindowInsetsCompat {
        // The target must be a View whose parent gives it MarginLayoutParams, or the cast at the
        // next step throws.
        val targetView = target as View
        // 647 = statusBars | navigationBars | captionBar | displayCutout | systemOverlays
        val insets = p2.getInsets(647)
        Log.d("app_insets", insets.toString())
        val mlp = targetView.layoutParams as ViewGroup.MarginLayoutParams
        // Only top and bottom are copied: with a 63 px status bar and a 126 px navigation bar the
        // margins become 63 and 126, and any side insets are ignored.
        mlp.topMargin = insets.top
        mlp.bottomMargin = insets.bottom
        // Assigning the same params object back is what requests a new layout; changing the margin
        // fields alone would not make the view re-measure.
        targetView.layoutParams = mlp
        // Returning CONSUMED means child views receive no remaining insets, so they do not add
        // their own system-bar spacing on top of these margins.
        return WindowInsetsCompat.CONSUMED
    }

    // 标签配置：按位置设置标签文字
    override fun onConfigureTab(p1: TabLayout.Tab, p2: Int) {
        // targetType is not checked here, so this callback only works when target is a
        // HomeFragment.
        val fragment = target as HomeFragment
        // The position comes from TabLayoutMediator, so items must hold at least as many entries
        // as the pager has pages; a shorter list throws an index error.
        val item = fragment.items[p2.toInt()]
        val categoryItem = item as CategoryItem
        // a is the local extension that sets the tab text.
        p1.a(categoryItem.title)
    }

    // ActivityResultCallback
    override fun onActivityResult(p1: ActivityResult) {
        // Codes 0 to 4 each expect a specific activity; 5 and every other code treat target as a
        // TabAddFragment.
        when (targetType) {
            0 -> {
                val req = p1 as ActivityResult?
                val activity = target as AddCategoryMiddleActivity
                // req is nullable, so a null result compares unequal to RESULT_OK and the screen
                // is left as it is.
                if (req?.resultCode == Activity.RESULT_OK) {
                    // The result is set before finish so the calling screen receives OK; starting
                    // the activity's own intent afterwards reopens the same screen with its
                    // original extras.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                    activity.startActivity(activity.intent)
                }
            }
            1 -> {
                val req = p1 as ActivityResult?
                val activity = target as EditorListActivity
                if (req?.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                    activity.startActivity(activity.intent)
                }
            }
            2 -> {
                val req = p1 as ActivityResult?
                val activity = target as MainActivity
                // -1 is the value of Activity.RESULT_OK.
                if (req?.resultCode == -1) {
                    val navController = activity.navController
                    val currentDest = navController.currentDestination
                    // The current destination is popped and then navigated to again, so its
                    // fragment is rebuilt from scratch; a null or unlisted destination falls
                    // through to the home branch.
                    if (currentDest?.id == R.id.navigation_feature) {
                        // Each call looks up the NavHostFragment again, and the !! throws if
                        // nav_host_fragment is not in the activity's fragment manager.
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).popBackStack()
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).navigate(R.id.navigation_feature, null)
                    } else if (currentDest?.id == R.id.navigation_movie) {
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).popBackStack()
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).navigate(R.id.navigation_movie, null)
                    } else if (currentDest?.id == R.id.navigation_paper) {
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).popBackStack()
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).navigate(R.id.navigation_paper, null)
                    } else {
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).popBackStack()
                        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).navigate(R.id.navigation_home, null)
                    }
                }
            }
            3 -> {
                val req = p1 as ActivityResult?
                val activity = target as MovieWebViewActivity
                // This test is inverted compared with the other branches: a cancel result, or a
                // null result (null is not equal to -1), closes the web view activity.
                if (req?.resultCode != Activity.RESULT_OK) {
                    activity.finish()
                }
            }
            4 -> {
                val req = p1 as ActivityResult?
                val activity = target as TabAddActivity
                // Only the result is set here; the activity stays open.
                if (req?.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK)
                }
            }
            else -> { // 5 或其他
                val req = p1 as ActivityResult?
                val fragment = target as TabAddFragment
                // Popping before navigating replaces the add-tab screen with a newly built home
                // destination.
                if (req?.resultCode == -1) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                    NavHostFragment.findNavController(fragment).navigate(R.id.navigation_home, null)
                }
            }
        }
    }

    // CriticalSection：在事务中读写事件数据库
    override fun execute(): Any? {
        // Code 7 builds client metrics, 8 prunes events older than the clean-up age, 9 clears
        // dropped counts after an upload, and any other code reschedules work for stored contexts.
        when (targetType) {
            7 -> {
                val store = target as SQLiteEventStore
                val builder = ClientMetrics.newBuilder()
                // These extension setters put the builder into the starting state that
                // clientMetricsRows then fills.
                builder.a = null
                builder.b = ArrayList()
                builder.c = null
                builder.d = ""
                // The map is shared with the row lambda and groups dropped-event entries by log
                // source string.
                val metricsMap = HashMap<Any?, Any?>()
                // a() fetches the store's database by calling its getDb method by name.
                val database = store.a()
                database.beginTransaction()
                val metrics: ClientMetrics
                try {
                    // tryWithCursor closes the cursor even if the lambda throws, and
                    // setTransactionSuccessful is reached only if the lambda returns normally.
                    metrics = tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        clientMetricsRows(store, metricsMap, builder)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                } finally {
                    // endTransaction in finally commits when the success flag was set and rolls
                    // back otherwise.
                    database.endTransaction()
                }
                return metrics
            }
            8 -> {
                val store = target as SQLiteEventStore
                // The cutoff is the store's wall-clock time minus the config's clean-up age: at
                // 700,000,000 ms with an age of 604,800,000 the cutoff is 95,200,000, and older
                // events are counted and deleted.
                val cutoff = store.b.r() - store.d.d
                val database = store.a()
                database.beginTransaction()
                val deleted: Int
                try {
                    // One args array binds both the count query and the delete, so both use
                    // exactly the same cutoff.
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        // The query returns one row per transport name, and each count is recorded
                        // as MESSAGE_TOO_OLD before the rows are removed; if recording throws, the
                        // delete is rolled back with it.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // delete returns the number of removed rows, which execute returns boxed.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // This is the count from the delete, not the sum of the counts recorded above,
                // although both use the same condition.
                return deleted
            }
            9 -> {
                // The Uploader's clientHealthMetricsStore field is read by name and must be a
                // SQLiteEventStore.
                val store = (target as Uploader).i as SQLiteEventStore
                val database = store.a()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so either both happen or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The current time is appended to the SQL text as a number rather than bound
                    // as an argument.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.r())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Unlike the other branches, this one opens no transaction of its own.
                val initializer = target as WorkInitializer
                val store = initializer.b as SQLiteEventStore
                // Every context the store returns gets one schedule call with the same two
                // arguments.
                val persistedEvents = store.loadActiveContexts()
                for (event in persistedEvents) {
                    (initializer.c as WorkScheduler).schedule(event, 1, false)
                }
                return null
            }
        }
    }

    // 输入法内容提交
    override fun onCommitContent(p1: InputContentInfoCompat, p2: Int, p3: Bundle?): Boolean {
        // The target is the view that receives the committed content.
        val callback = target as View
        val linkUri = p1
        var bundle = p3

        // On API 25 and above, when bit 1 of the flags is set, read permission is requested before
        // the content is passed on; a failure is logged and false tells the input method the
        // content was not taken.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((p2 and 1) != 0) {
                try {
                    linkUri.d()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                // The unwrapped platform object is added to the extras under a fixed key so that
                // the receiver can reach it.
                val linkUri2 = linkUri.a() as Parcelable
                // The caller's bundle is copied, not changed, and a null bundle becomes an empty
                // one.
                val extras = if (bundle == null) Bundle() else Bundle(bundle)
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", linkUri2)
                bundle = extras
            }
        }

        // The clip carries the input method's description and the content URI as its only item.
        val clipData = ClipData(linkUri.description, ClipData.Item(linkUri.b()))
        // Source code 2 is passed on every API level.
        val builder: ContentInfoCompat.Builder = if (Build.VERSION.SDK_INT >= 31) {
            ContentInfoCompat.Builder(clipData, 2)
        } else {
            ContentInfoCompat.Builder(clipData, 2)
        }
        // The link URI may be null; it is passed on as given.
        builder.p(linkUri.e())
        builder.setExtras(bundle)
        // performReceiveContent returns the part it did not consume, so true means the view
        // accepted all of it.
        return ViewCompat.performReceiveContent(callback, builder.build()) == null
    }

    // 下拉刷新：删除缓存后重新加载
    override fun onRefresh() {
        // Most branches delete a cache file named by the same key they reload with plus "_json",
        // then clear the spinner at once, leaving the progress views shown earlier as the loading
        // sign. Codes 17 and 20 have no branch and reach the else branch.
        when (targetType) {
            11 -> {
                val fragment = target as FeatureFragment
                fragment.binding!!.progressView.visibility = View.VISIBLE
                fragment.binding!!.progressBarUnder.visibility = View.VISIBLE
                // Removing queued runnables keeps a delayed action from an earlier load from
                // running after the refresh starts.
                if (fragment.pendingTask != null) {
                    fragment.pendingHandler.removeCallbacks(fragment.pendingTask!!)
                }
                if (fragment.pendingTaskAlt != null) {
                    fragment.refreshHandler.removeCallbacks(fragment.pendingTaskAlt!!)
                }
                // The file name matches the "contents" key used in the reload below.
                File(fragment.requireContext().cacheDir, "contents_json").delete()
                val vm = fragment.viewModel
                vm.fetchArticleList(fragment.requireContext(), "contents")
                fragment.binding!!.refreshLayout.isRefreshing = false
            }
            12 -> {
                val fragment = target as ArticleListTabFragment
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                // The file name comes from the tab title, so a title "news" deletes "news_json".
                File(fragment.requireContext().cacheDir, "${fragment.title}_json").delete()
                // Paging starts again at page 1 with an empty category and a fresh value from
                // PagingDefaults.
                fragment.page = 1
                fragment.category = ""
                fragment.lastUpdated = PagingDefaults.initialValue()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), fragment.title)
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            13 -> {
                val fragment = target as BreakingAllTabFragment
                // Both breaking tabs use the same cache file and key, so refreshing either one
                // also deletes the other's cache.
                File(fragment.requireContext().cacheDir, "\u65b0\u7740_json").delete()
                fragment.page = 1
                fragment.category = ""
                fragment.lastUpdated = PagingDefaults.initialValue()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), "\u65b0\u7740")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            14 -> {
                val fragment = target as BreakingVelsalorTabFragment
                File(fragment.requireContext().cacheDir, "\u65b0\u7740_json").delete()
                fragment.page = 1
                fragment.category = ""
                fragment.lastUpdated = PagingDefaults.initialValue()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), "\u65b0\u7740")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            15 -> {
                val fragment = target as FeaturedLatestTabFragment
                File(fragment.requireContext().cacheDir, "\u7279\u96c6_json").delete()
                fragment.page = 1
                // This tab resets sectionName instead of a category.
                fragment.sectionName = ""
                fragment.lastUpdated = PagingDefaults.initialValue()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), "\u7279\u96c6")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            16 -> {
                // This tab resets no paging fields before reloading.
                val fragment = target as FeaturedSeriesTabFragment
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                File(fragment.requireContext().cacheDir, "\u7279\u96c6_json").delete()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), "\u7279\u96c6")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            18 -> {
                val fragment = target as SportsAllTabFragment
                // Both sports tabs share this cache file and key, like the two breaking tabs.
                File(fragment.requireContext().cacheDir, "\u30b9\u30dd\u30fc\u30c4_json").delete()
                fragment.page = 1
                fragment.query = ""
                fragment.lastUpdated = PagingDefaults.initialValue()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), "\u30b9\u30dd\u30fc\u30c4")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            19 -> {
                val fragment = target as SportsRecordTabFragment
                File(fragment.requireContext().cacheDir, "\u30b9\u30dd\u30fc\u30c4_json").delete()
                // The same reset as the other tabs, through differently named fields.
                fragment.pageNumber = 1
                fragment.currentQuery = ""
                fragment.timestamp = PagingDefaults.initialValue()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), "\u30b9\u30dd\u30fc\u30c4")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            21 -> {
                // Nothing is deleted here; the view model reloads straight from the title and tab
                // type.
                val fragment = target as TabWebViewFragment
                val vm = fragment.viewModel
                vm.loadTab(fragment.title, fragment.tabType)
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            22 -> {
                val fragment = target as TopTabFragment
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                fragment.binding!!.headerView.visibility = View.VISIBLE
                if (fragment.pendingRunnable != null) {
                    fragment.handler.removeCallbacks(fragment.pendingRunnable!!)
                }
                // The "TOP" file and key are fixed rather than taken from the title.
                File(fragment.requireContext().cacheDir, "TOP_json").delete()
                val vm = fragment.viewModel
                vm.readCache(fragment.requireContext(), "TOP")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            23 -> {
                val fragment = target as MovieFragment
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                fragment.binding!!.frameProgress.visibility = View.VISIBLE
                if (fragment.pendingRunnable != null) {
                    fragment.mainHandler.removeCallbacks(fragment.pendingRunnable!!)
                }
                // The movie and paper branches call fetchArticleList instead of readCache.
                File(fragment.requireContext().cacheDir, "movie_json").delete()
                val vm = fragment.viewModel
                vm.fetchArticleList(fragment.requireContext(), "movie")
                fragment.binding!!.swipeRefresh.isRefreshing = false
            }
            else -> {
                // Any code without its own branch expects a PaperFragment here.
                val fragment = target as PaperFragment
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                fragment.binding!!.frameProgress.visibility = View.VISIBLE
                File(fragment.requireContext().cacheDir, "paper_json").delete()
                val vm = fragment.viewModel
                vm.fetchArticleList(fragment.requireContext(), "paper")
                fragment.binding!!.refreshLayout.isRefreshing = false
            }
        }
    }

    // OnSuccessListener
    override fun onSuccess(p1: Any?) {
        // Codes 24 and any other code except 6 pass the value to a JsonResponseHandler; only 6
        // uses a plain function.
        when (targetType) {
            24 -> (target as JsonResponseHandler).invoke(p1)
            6 -> {
                // Function types are erased at run time, so this cast only checks that target is a
                // one-argument function.
                val callback = target as SuccessHandler
                callback.invoke(p1)
            }
            else -> (target as JsonResponseHandler).invoke(p1)
        }
    }
}

private typealias SuccessHandler = (Any?) -> Any?

private object PagingDefaults {
    // A new value is read on every call, so each refresh gets its own timestamp.
    fun initialValue(): Long = NetworkUtils.currentTimestamp()
}

/**
 * items is another name for the fragment's tabList.
 */
private val HomeFragment.items get() = tabList
private fun TabLayout.Tab.a(title: String) { text = title }
/**
 * requestPermission can throw; onCommitContent catches that and returns false.
 */
private fun InputContentInfoCompat.d() = requestPermission()
private fun InputContentInfoCompat.a() = unwrap()
private fun InputContentInfoCompat.b() = contentUri
private fun InputContentInfoCompat.e() = linkUri
private fun ContentInfoCompat.Builder.p(uri: android.net.Uri?) = setLinkUri(uri)
/**
 * progressView maps to the binding's root view, so showing it makes the whole root visible.
 */
private val ContentsBaseBinding.progressView get() = rootView
private val ContentsBaseBinding.progressBarUnder get() = progressBar
/**
 * For the movie binding, frameProgress is its backCover view.
 */
private val MovieTabBase.frameProgress get() = backCover
private val PaperListBindingBase.frameProgress get() = progressView
private val FeaturedLatestTabBaseBinding.swipeRefresh get() = refreshLayout
/**
 * lastUpdated reads and writes the fragment's timeStamp.
 */
private var ArticleListTabFragment.lastUpdated: Long
    get() = timeStamp
    set(value) { timeStamp = value }
private val ArticleListTabFragment.viewModel get() = vm
private val BreakingAllTabFragment.viewModel get() = vm
private val BreakingVelsalorTabFragment.viewModel get() = vm
private val FeaturedLatestTabFragment.viewModel get() = vm
private val FeaturedSeriesTabFragment.viewModel get() = vm
private val SportsAllTabFragment.viewModel get() = vm
private val SportsRecordTabFragment.viewModel get() = vm
private val TabWebViewFragment.viewModel get() = vm

// The event store's state and helpers are private or package-private in datatransport.
private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
/**
 * The method is looked up by name with one int parameter per argument, only on SQLiteEventStore
 * itself, and invoked with the arguments boxed; with no arguments it finds the zero-parameter
 * overload.
 */
private fun SQLiteEventStore.call(name: String, vararg args: Int): Any? =
    SQLiteEventStore::class.java.getDeclaredMethod(name, *Array(args.size) { Int::class.javaPrimitiveType }).apply { isAccessible = true }.invoke(this, *args.toTypedArray())
/**
 * Every branch of execute gets its database through this call.
 */
private fun SQLiteEventStore.a() = call("getDb") as SQLiteDatabase
private val SQLiteEventStore.b get() = field("wallClock") as Clock
/**
 * In store.d.d, the first d is this config object and the second is the Any extension below, which
 * calls its clean-up age getter.
 */
private val SQLiteEventStore.d get() = field("config")!!
/**
 * Because this is defined on Any, it applies to any object that declares getEventCleanUpAge and
 * throws for others.
 */
private val Any.d get() = javaClass.getDeclaredMethod("getEventCleanUpAge").apply { isAccessible = true }.invoke(this) as Long
/**
 * r() reads the clock's current time, used for both the cutoff and the upload stamp.
 */
private fun Clock.r() = time
/**
 * These extensions read private fields by name, so a renamed field throws at the point of use.
 */
private val Uploader.i get() = field("clientHealthMetricsStore")
private val WorkInitializer.b get() = field("store")
private val WorkInitializer.c get() = field("scheduler")
/**
 * Each of these builder properties reads the backing field directly but writes through the public
 * setter.
 */
private var ClientMetrics.Builder.a: TimeWindow? get() = field("window_") as TimeWindow?; set(value) { setWindow(value) }
@Suppress("UNCHECKED_CAST")
private var ClientMetrics.Builder.b: List<LogSourceMetrics> get() = field("log_source_metrics_") as List<LogSourceMetrics>; set(value) { setLogSourceMetricsList(value) }
private var ClientMetrics.Builder.c: GlobalMetrics? get() = field("global_metrics_") as GlobalMetrics?; set(value) { setGlobalMetrics(value) }
private var ClientMetrics.Builder.d: String get() = field("app_namespace_") as String; set(value) { setAppNamespace(value) }
/**
 * use closes the cursor whether the function returns or throws.
 */
private fun tryWithCursor(cursor: Cursor, function: (Cursor) -> Any?) = cursor.use(function)

/** The store's loadClientMetrics rows: dropped counts by log source, then its window, global metrics and namespace. */
@Suppress("UNCHECKED_CAST")
private fun clientMetricsRows(store: SQLiteEventStore, metricsMap: HashMap<Any?, Any?>, builder: ClientMetrics.Builder): (Cursor) -> ClientMetrics = { cursor ->
    while (cursor.moveToNext()) {
        // The stored int reason in column 1 is turned into the enum by the store's own
        // convertToReason method.
        val reason = store.call("convertToReason", cursor.getInt(1)) as LogEventDropped.Reason
        // getOrPut creates a list the first time a log source appears: rows (a,1,5), (a,2,3),
        // (b,1,7) give source a two entries and source b one.
        val dropped = metricsMap.getOrPut(cursor.getString(0)) { ArrayList<LogEventDropped>() } as ArrayList<LogEventDropped>
        dropped.add(LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(cursor.getLong(2)).build())
    }
    for ((logSource, dropped) in metricsMap) {
        // One LogSourceMetrics is added per distinct source, in HashMap order rather than query
        // order.
        builder.addLogSourceMetrics(LogSourceMetrics.newBuilder().setLogSource(logSource as String).setLogEventDroppedList(dropped as List<LogEventDropped>).build())
    }
    builder.setWindow(store.call("getTimeWindow") as TimeWindow).setGlobalMetrics(store.call("getGlobalMetrics") as GlobalMetrics)
        .setAppNamespace((store.field("packageName") as Provider<*>).get() as String).build()
}
