/*
 * Runs one of several coroutine tasks chosen by kind, casting the four stored values to whatever
 * that task needs: a session check that opens a login screen, a worker's foreground notification
 * update, waiting for a work constraint to stop holding, running a constraint-tracking worker,
 * cached JSON loading for two view models, an account check that clears credentials on failure,
 * and keeping a database table observer registered while a flow is collected. The constructors
 * only reorder their arguments into target, first, second and third and fix kind. Futures are
 * turned into suspension through awaitFuture, and constraint polling goes through
 * awaitConstraintsNotMet.
 */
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
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.InvalidationTracker
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.model.WorkSpec
import app.binding.AccountSettingsBindingBase
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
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
        // Forwards to the Any? overload with the scope as the receiver, so kind picks the work and
        // the returned value is dropped.
        invoke(scope as Any?)
    }

    /**
     * Builds the kind 7 task, which reaches the else branch: no target, the database in first, the
     * table names in second and the observer in third.
     */
    constructor(database: WorkDatabase_Impl, tableNames: Array<String>, observer: InvalidationTracker.Observer) :
        this(null, database, tableNames, observer, 7)

    /**
     * Swaps name and context so that second holds the name and third the context, which is the
     * layout kinds 4 and 5 read; kind is passed through unchanged.
     */
    constructor(file: File, viewModel: ViewModel, context: Context, name: String, kind: Int) :
        this(file, viewModel, name, context, kind)

    /** OptionAccountActivity's account check (kind 6). */
    constructor(activity: OptionAccountActivity, prefs: AppPreferences, id: String, token: String, completion: kotlin.coroutines.Continuation<*>?) :
        this(activity, prefs, id, token, 6)

    /** The six-argument form of the callers (extra is not read). */
    constructor(target: Any?, first: Any?, second: Any?, third: Any?, extra: Any?, kind: Int) :
        this(target, first, second, third, kind)

    /**
     * Each branch casts the stored values to the types it expects, so callers must fill the slots
     * in the order that kind reads; a mismatch throws ClassCastException here, not at
     * construction.
     */
    suspend operator fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as MovieWebViewActivity
                // The request runs on the default dispatcher with ApiRequestTask built from second
                // and third; the response must be a JSON object containing a results object with a
                // result string, or JSONObject throws.
                val response = withContext(
                    Dispatchers.Default,
                    ApiRequestTask(second as String, third as String, null, 0)
                )
                // A result of "NG" means the session is no longer valid, so ask the user to log in again
                if (JSONObject(response).getJSONObject("results").getString("result") == "NG") {
                    val intent = Intent(activity.applicationContext, LoginFormActivity::class.java)
                    (first as ActivityResultLauncher<Intent>).launch(intent)
                    // The slide-in transition is applied through overridePendingTransition only
                    // below API level 34.
                    if (Build.VERSION.SDK_INT < 34) {
                        activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
                    }
                }
                return Unit
            }

            1 -> {
                val workerClassName = (first as WorkSpec).workerClassName
                val worker = target as ListenableWorker
                // Suspends on the worker's ForegroundInfo future; a null result fails the task
                // with the message naming the worker class.
                val foregroundInfo = worker.foregroundInfoAsync.awaitFuture() as ForegroundInfo?
                    ?: throw IllegalStateException(
                        "Worker was marked important ($workerClassName) but did not provide ForegroundInfo"
                    )
                Logger.get().debug(Logger.tagWithPrefix("WorkForegroundRunnable"), "Updating notification for $workerClassName")
                val updater = second as ForegroundUpdater
                val context = third as Context
                val id = worker.id
                val executor = worker.taskExecutor.serialTaskExecutor
                // The lambda blocks on the future from setForegroundAsync, so it is handed to
                // ActionCallback together with the worker's serial task executor, and the adapted
                // future is then awaited without blocking the coroutine.
                val task = { updater.setForegroundAsync(context, id, foregroundInfo).get() }
                val future = CallbackToFutureAdapter.getFuture(ActionCallback(6, executor, task))
                return future.awaitFuture()
            }

            2 -> {
                // Suspends until a constraint stops holding, publishes the returned reason through
                // the AtomicInteger, then cancels the future in third with interruption allowed.
                val count = awaitConstraintsNotMet(target as WorkConstraintsTrackerImpl, first as WorkSpec)
                (second as AtomicInteger).set((count as Number).toInt())
                (third as ListenableFuture<*>).cancel(true)
                return Unit
            }

            3 -> {
                // 2.8.1's worker tracks its constraints and runs its delegate itself.
                return (target as ConstraintTrackingWorker).startWork().awaitFuture()
            }

            4 -> {
                val name = second as String
                val file = target as File
                // Only a JSONException is turned into the ERROR value; file or network I/O
                // failures are not caught here and reach the caller.
                val jsonData = (first as ArticleListViewModel).jsonResult
                // Serve the cached JSON if present, otherwise download it and cache it
                try {
                    if (file.exists()) {
                        val json = BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192)
                            .use { it.readText() }
                        jsonData.postValue(json)
                        return Unit
                    }
                    // On a cache miss the fetch runs on the IO dispatcher, and the text is written
                    // to cacheDir under the name plus "_json" before it is posted.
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
                // Same flow as kind 4, but posts to FeatureViewModel's jsonData and passes 1
                // instead of 0 as the last argument of JsonFetchTask.
                val jsonData = (first as FeatureViewModel).jsonData
                // Serve the cached JSON if present, otherwise download it and cache it
                try {
                    if (file.exists()) {
                        val json = BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192)
                            .use { it.readText() }
                        jsonData.postValue(json)
                        return Unit
                    }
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
                    // An ERROR response skips parsing and goes straight to the failure path, as
                    // does any result other than OK or an sw of 0; for example, result OK with sw
                    // 1 hides the error view and returns.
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
                // -1 is the value of Activity.RESULT_OK.
                activity.setResult(-1)
                activity.closeScreen()
                return Unit
            }

            else -> {
                // coroutineScope keeps the cleanup inside this call: the observer is added before
                // the single Unit emission, and the finally block removes it on every exit,
                // including cancellation or a failing emit.
                coroutineScope {
                    val database = first as WorkDatabase_Impl
                    val collector = receiver as FlowCollector<Any?>
                    val observer = third as InvalidationTracker.Observer
                    // The observer of the tables (second) stays registered until the collector is cancelled.
                    database.invalidationTracker.addObserver(observer)
                    try {
                        collector.emit(Unit)
                        awaitCancellation()
                    } finally {
                        database.invalidationTracker.removeObserver(observer)
                    }
                }
                return Unit
            }
        }
    }
}

/**
 * The binding's progressOverlay serves as the error view, so a successful account check hides that
 * overlay.
 */
private val AccountSettingsBindingBase.errorView get() = progressOverlay

/** Awaits a future without blocking; a cancelled coroutine cancels the future. */
private suspend fun <T> ListenableFuture<T>.awaitFuture(): T = suspendCancellableCoroutine { cont ->
    addListener({
        // Runnable::run runs the listener on whichever thread completes the future, so get()
        // returns at once; an ExecutionException is unwrapped so that the task's own exception
        // reaches the caller.
        try {
            cont.resume(get())
        } catch (e: ExecutionException) {
            cont.resumeWithException(e.cause ?: e)
        }
    }, Runnable::run)
    // cancel(false) stops the future without interrupting a task that is already running.
    cont.invokeOnCancellation { cancel(false) }
}

/** Suspends while every constraint of the spec is met and returns the stop reason once one is not. */
private suspend fun awaitConstraintsNotMet(tracker: WorkConstraintsTrackerImpl, spec: WorkSpec): Int {
    // Polls once a second, so a constraint that stops holding 2.5 seconds in is seen on the third
    // check, about 3 seconds after the start.
    while (tracker.areAllConstraintsMet(spec.id)) delay(1000L)
    return -256
}
