package app.callbacks

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.api.AppPreferences
import app.api.PushType
import app.feature.FeatureViewModel
import kotlinx.coroutines.CoroutineScope
import app.home.ArticleListViewModel
import app.home.JsonFetchTask
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicInteger

/** Coroutine body shared by several screens and workers; [kind] selects the task that runs. */
class AsyncTaskCoroutine(
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** Lets the task be given to launch as its block; the scope is the receiver. */
    override suspend fun invoke(scope: CoroutineScope) {
        invoke(scope as Any?)
    }

    /**
     * Kind 7 leaves target null and moves the database, table names and observer into first,
     * second and third. Any kind outside 0 to 6 reaches the else branch.
     */
    constructor(database: WorkDatabase_Impl, tableNames: Array<String>, observer: b3.o_2) :
        this(null, database, tableNames, observer, 7)

    /**
     * The order of name and context is swapped here. Kinds 4 and 5 read second as the name and
     * third as the context.
     */
    constructor(file: File, viewModel: ViewModel, context: Context, name: String, kind: Int) :
        this(file, viewModel, name, context, kind)

    /**
     * Each branch casts target, first, second and third to the types for its kind, so a mismatch
     * throws ClassCastException. Only the else branch reads receiver.
     */
    suspend operator fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as MovieWebViewActivity
                val response = withContext(
                    Dispatchers.Default,
                    ApiRequestTask(second as String, third as String, null, 0)
                )
                // A result of "NG" means the session is no longer valid, so ask the user to log in again
                if (JSONObject(response).getJSONObject("results").getString("result") == "NG") {
                    val intent = Intent(activity.applicationContext, LoginFormActivity::class.java)
                    (first as ActivityResultLauncher<Intent>).launch(intent)
                    // overridePendingTransition is deprecated from API 34, so it runs only on
                    // older releases.
                    if (Build.VERSION.SDK_INT < 34) {
                        activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                    }
                }
                return Unit
            }

            1 -> {
                val workerClassName = (first as b3.n_2).c
                val worker = target as s2.r_2
                // A null ForegroundInfo throws, so the notification update below always has one.
                val foregroundInfo = t2.d0_2.a(worker.a(), worker) as s2.k_2?
                    ?: throw IllegalStateException(
                        "Worker was marked important ($workerClassName) but did not provide ForegroundInfo"
                    )
                s2.s.e().a(c3.q_2.a, "Updating notification for $workerClassName")
                val updater = second as c3.s
                val context = third as Context
                val id = worker.b.a
                val executor = updater.a.a as c3.m_2
                val task = c3.r_2(updater, id, foregroundInfo, context)
                val future = android.support.v4.media.session.a_2.x(FutureResolver(6, executor, task))
                return b3.f_2.b(future)
            }

            2 -> {
                val count = e3.g_2.a(target as s7.m_2, first as b3.n_2)
                (second as AtomicInteger).set((count as Number).toInt())
                (third as r5.c_2).cancel(true)
                return Unit
            }

            3 -> {
                return ConstraintTrackingWorker.d(
                    target as ConstraintTrackingWorker,
                    first as s2.r_2,
                    second as s7.m_2,
                    third as b3.n_2
                )
            }

            4 -> {
                val name = second as String
                val file = target as File
                val jsonData = (first as ArticleListViewModel).jsonResult
                // Serve the cached JSON if present, otherwise download it and cache it
                try {
                    // A later run finds this cache only if file is the path written below:
                    // cacheDir plus name + "_json".
                    if (file.exists()) {
                        val json = BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192)
                            .use { it.readText() }
                        jsonData.postValue(json)
                        return Unit
                    }
                    val json = withContext(Dispatchers.IO, JsonFetchTask(name, null, 0))
                    val cacheFile = File((third as Context).cacheDir, name + "_json")
                    OutputStreamWriter(FileOutputStream(cacheFile), Charsets.UTF_8).use { it.write(json) }
                    jsonData.postValue(json)
                    return Unit
                } catch (e: JSONException) {
                    jsonData.postValue("ERROR")
                    return Unit
                }
            }

            5 -> {
                val name = second as String
                val file = target as File
                val jsonData = (first as FeatureViewModel).jsonData
                // Serve the cached JSON if present, otherwise download it and cache it
                try {
                    if (file.exists()) {
                        val json = BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192)
                            .use { it.readText() }
                        jsonData.postValue(json)
                        return Unit
                    }
                    // This is the same flow as kind 4, except the fetch passes 1 and the result
                    // goes to FeedViewModel.
                    val json = withContext(Dispatchers.IO, JsonFetchTask(name, null, 1))
                    val cacheFile = File((third as Context).cacheDir, name + "_json")
                    OutputStreamWriter(FileOutputStream(cacheFile), Charsets.UTF_8).use { it.write(json) }
                    jsonData.postValue(json)
                    return Unit
                } catch (e: JSONException) {
                    jsonData.postValue("ERROR")
                    return Unit
                }
            }

            6 -> {
                val preferences = first as AppPreferences
                val activity = target as OptionAccountActivity
                try {
                    val response = withContext(
                        Dispatchers.Default,
                        ApiRequestTask(second as String, third as String, null, 2)
                    )
                    // "ERROR" is checked before parsing. Success needs result "OK" and a nonzero
                    // sw. Anything else falls through and clears the credentials.
                    if (response != "ERROR") {
                        val results = JSONObject(response).getJSONObject("results")
                        if (results.getString("result") == "OK" && results.getInt("sw") != 0) {
                            activity.binding.errorView.visibility = View.GONE
                            Log.d("app_op", "ok")
                            return Unit
                        }
                    }
                } catch (e: JSONException) {
                    // Unreadable response: handled like a rejected account below
                }
                // The account check failed, so clear the stored credentials and close the screen
                preferences.putAll(
                    mapOf(
                        PushType.PERMISSION_ID to "ERROR",
                        PushType.PERMISSION_TOKEN to "ERROR"
                    )
                )
                // -1 is Activity.RESULT_OK, so the caller receives RESULT_OK here even though the
                // account check failed.
                activity.setResult(-1)
                activity.closeScreen()
                return Unit
            }

            else -> {
                // Kinds outside 0 to 6 run this block, with receiver cast to l7.h_2.
                coroutineScope(
                    androidx.window.layout.f0_2(
                        first as WorkDatabase_Impl,
                        receiver as l7.h_2,
                        second as Array<String>,
                        third as b3.o_2,
                        null
                    )
                )
                return Unit
            }
        }
    }
}
