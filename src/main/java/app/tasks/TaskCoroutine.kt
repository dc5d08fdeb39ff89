/*
 * Runs one of eleven numbered suspend jobs, or a fallback for any other value, chosen by the
 * integer branch. Each branch reads the three constructor slots subject, first and second by
 * casting them to the types it expects, so a branch paired with the wrong values throws
 * ClassCastException when invoked. Callers build a TaskCoroutine with one of the constructors,
 * then call run or invoke. Branch 9 awaits a worker's future through awaitWork. Branch 10 sends
 * network constraint states into a producer channel through ConstraintStateCallback, using
 * SharedNetworkCallback from API 30 and IndividualNetworkCallback below it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import android.view.View
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import coil.ImageLoader
import coil.target.ViewTarget
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.work.ForegroundUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import coil.util.requestManager
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import coil.imageLoader
import coil.request.ImageRequest
import java.util.concurrent.CancellationException
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.app.WebViewErrorDialog
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity
import jp.velsalor.kachimainewsweb.ui.option.loginButton
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity
import jp.velsalor.kachimainewsweb.widget.WidgetSimpleProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext
import listeners.OptionClickListener
import org.json.JSONException
import org.json.JSONObject
import tasks.RequestTask
import app.callbacks.SubmitLoginJob as SettingTask
import app.callbacks.ContinuationTask
import app.widget.ImageLoadCallback as RemoteViewsTarget
import app.widget.WidgetDataFactory as WidgetImageLoader

/**
 * branchごとに異なるsuspend処理を実行する。
 * subject・first・secondには各処理で使う値を保持する。
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class TaskCoroutine(
    private val subject: Any?,
    private val first: Any?,
    private val second: Any?,
    private val branch: Int
) {

    /**
     * Leaves subject null, so it only fits branches that never read subject, such as 0, 6, 8 and
     * 10; branches 2 and 3 apply !! to subject and would throw.
     */
    constructor(first: Any?, second: Any?, branch: Int) : this(null, first, second, branch)

    /** The option menu's member-status check (branch 1). */
    constructor(activity: OptionMenuActivity, id: String, token: String) : this(activity, id, token, 1)

    /**
     * Passes a null receiver, so branches that cast the receiver to a scope (0, 6, 8, 10) throw on
     * that cast; run only suits the other branches.
     */
    suspend fun run(): Any? = invoke(null)

    /**
     * Puts values in subject, parameter in first and activity in second, which is the layout
     * branches 2 and 3 read.
     */
    constructor(
        parameter: String,
        activity: AppCompatActivity,
        values: Map<*, *>,
        branch: Int
    ) : this(values, parameter, activity, branch)

    /**
     * Branch 8 calls the block with invoke's receiver as its scope, so this form must be invoked
     * with a real CoroutineScope rather than through run.
     */
    constructor(
        block: suspend CoroutineScope.() -> Any?,
        completer: CallbackToFutureAdapter.Completer<Any?>
    ) : this(null, block, completer, 8)

    /**
     * Returns the image result for branches 0 and 4, the worker's result for branch 9, and Unit
     * for every other branch.
     */
    suspend operator fun invoke(receiver: Any?): Any? {
        when (branch) {
            0 -> {
                val request = first as ImageRequest
                val scope = receiver as CoroutineScope
                // Main.immediate starts the load without a dispatch when already on the main
                // thread, and the job goes to the target view's request manager before await so
                // the view can dispose it while it runs.
                val job = scope.async(Dispatchers.Main.immediate) {
                    (second as ImageLoader).execute(request)
                }
                (request.target as ViewTarget<*>).view.requestManager.getDisposable(job)
                return job.await()
            }
            1 -> {
                val activity = subject as OptionMenuActivity
                try {
                    // The request runs on IO and its result is cast to String; the literal "ERROR"
                    // marks a failed request and is checked before any parsing.
                    val s3 = withContext(Dispatchers.IO) {
                        RequestTask(first as String, second as String, 3)(this)
                    } as String
                    if (s3 != "ERROR") {
                        val jsonResults = JSONObject(s3).getJSONObject("results")

                        // A result of "OK" with sw 1 or 2 shows the full member section; "OK" with
                        // sw 3 shows only the name and login info; any other case only rebinds
                        // loginButton. A missing key makes getString or getInt throw
                        // JSONException, which the catch below handles.
                        if (jsonResults.getString("result") == "OK" && (jsonResults.getInt("sw") == 1 || jsonResults.getInt("sw") == 2)) {
                            activity.binding.memberSection.visibility = View.VISIBLE
                            activity.binding.memberLink.visibility = View.VISIBLE
                            activity.binding.loginInfo.visibility = View.VISIBLE
                            activity.binding.memberSettings.visibility = View.VISIBLE
                            activity.binding.loginName.text = activity.resources.getString(R.string.login_name, jsonResults.getString("name"))
                            activity.binding.memberNotice.visibility = View.VISIBLE
                            activity.binding.loginButton.setOnClickListener(OptionClickListener(activity, 12))
                        } else if (jsonResults.getString("result") == "OK" && jsonResults.getInt("sw") == 3) {
                            activity.binding.loginName.text = activity.resources.getString(R.string.login_name, jsonResults.getString("name"))
                            activity.binding.loginInfo.visibility = View.VISIBLE
                        } else {
                            activity.binding.loginButton.setOnClickListener(OptionClickListener(activity, 13))
                        }

                        // The progress bar is hidden on every exit path, including both error
                        // paths.
                        activity.binding.progressBar.visibility = View.GONE
                        return Unit

                    } else {
                        activity.binding.progressBar.visibility = View.GONE
                        WebViewErrorDialog().show(activity.supportFragmentManager, "network-error")

                        return Unit
                    }
                } catch (e: JSONException) {
                    // Malformed JSON or a missing field is reported with the same dialog as a
                    // failed request.
                    activity.binding.progressBar.visibility = View.GONE
                    WebViewErrorDialog().show(activity.supportFragmentManager, "network-error")
                    return Unit
                }
            }
            2 -> {
                withContext(Dispatchers.IO) {
                    // Runs SettingTask on IO; a null subject fails here on the !!.
                    SettingTask(first as String, second as OptionPushNotificationActivity, subject!!, 1)()
                }
                return Unit
            }
            3 -> {
                withContext(Dispatchers.IO) {
                    // Same as branch 2 but for the other activity type, with a different mode
                    // number.
                    SettingTask(first as String, second as OptionPushNotificationAnderOreoActivity, subject!!, 2)()
                }
                return Unit
            }
            4 -> {
                val context = (subject as WidgetImageLoader).context
                val imageLoader = context.imageLoader
                // A map without an "image" key still builds a request, because toString on null
                // gives the text "null" as the data.
                val request = ImageRequest.Builder(context)
                    .data((first as Map<*, *>)["image"].toString())
                    .target(RemoteViewsTarget(second as RemoteViews, 0))
                    .build()
                return imageLoader.execute(request)
            }
            5 -> {
                // 現在のデータからタイトルと画像を設定
                val provider = first as WidgetSimpleProvider
                val views = subject as RemoteViews
                val context = second as Context
                // pageIndex must be a valid index into dataList, or both lookups throw
                // IndexOutOfBoundsException.
                views.setTextViewText(
                    R.id.widget_article_title,
                    (provider.dataList[provider.pageIndex] as Map<*, *>)["title"].toString()
                )
                val imageLoader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data((provider.dataList[provider.pageIndex] as Map<*, *>)["image"].toString())
                    .target(RemoteViewsTarget(views, 3))
                    .build()
                // execute suspends until the load ends, so whatever the target sets on views is
                // already there when updateAppWidget sends them below.
                imageLoader.execute(request)
                provider.bindClickIntents(context, views, provider.pageIndex)

                // Updating by ComponentName pushes the same views to every instance of this widget
                // provider.
                val thisWidget = ComponentName(context, WidgetSimpleProvider::class.java)
                // Instruct the widget manager to update the widget
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.updateAppWidget(thisWidget, views)

                return Unit
            }
            6 -> {
                val scope = receiver as CoroutineScope
                val collector = first as FlowCollector<Any?>
                val channelFlow = second as ChannelFlow<Any?>
                // 容量-3は-2として扱う
                val capacity = if (channelFlow.capacity == -3) -2 else channelFlow.capacity
                // The producer's context joins the collecting scope's context with the flow's own
                // context, and its channel uses the adjusted capacity and the flow's overflow
                // policy.
                val producer = ProducerCoroutine(
                    scope.newCoroutineContext(channelFlow.context),
                    Channel<Any?>(capacity, channelFlow.onBufferOverflow)
                )
                // ATOMIC scheduling means the producer body is started even if cancellation
                // arrives before it is dispatched, and the producer acts as its own receiver
                // scope.
                producer.start(CoroutineStart.ATOMIC, producer) {
                    ContinuationTask(3, channelFlow)(this)
                }
                // Suspends, forwarding every element the producer sends, until the producer's
                // channel is closed.
                collector.emitAll(producer)
                return Unit
            }
            7 -> {
                // Registers the uri and input event as an attribution source and returns Unit on
                // success.
                val uri = first as Uri
                val event = second as InputEvent
                (subject as MeasurementManager).registerSource(uri, event)
                return Unit
            }
            8 -> {
                val completer = second as CallbackToFutureAdapter.Completer<Any?>
                // The cancellation catch must come before the Throwable catch, or a cancelled
                // block would complete the future with an exception instead of as cancelled.
                try {
                    // The block runs in the caller's scope, and its return value completes the
                    // future.
                    val value = (first as suspend CoroutineScope.() -> Any?)(receiver as CoroutineScope)
                    completer.set(value)
                } catch (cancellation: CancellationException) {
                    // cancelled
                    completer.setCancelled()
                } catch (throwable: Throwable) {
                    completer.setException(throwable)
                }

                return Unit
            }
            9 -> {
                val worker = first as ListenableWorker
                val wrapper = subject as WorkerWrapper
                val workSpec = wrapper.workSpec
                val context = worker.applicationContext
                val updater = second as ForegroundUpdater
                val taskExecutor = worker.taskExecutor
                // Only expedited work below API 31 runs WorkForegroundRunnable, and it finishes on
                // the main-thread executor before startWork is called.
                if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
                    val mainThreadExecutor = taskExecutor.mainThreadExecutor
                    withContext(mainThreadExecutor.asCoroutineDispatcher()) {
                        WorkForegroundRunnable(context, workSpec, worker, updater, taskExecutor).run()
                    }
                }
                Logger.get().debug(WORKER_TAG, "Starting work for " + workSpec.workerClassName)
                val future = worker.startWork()
                // Suspends until the worker's future finishes; cancelling this coroutine stops the
                // worker.
                return future.awaitWork(worker)
            }
            10 -> {
                val scope = receiver as ProducerScope<Any?>
                // A null request closes the channel at once, so the flow ends without emitting any
                // state.
                val request = first as NetworkRequest?
                if (request == null) {
                    scope.close()
                    return Unit
                }
                val controller = second as ConnectivityManager
                // A timeout job starts first; the first reported state cancels it through
                // ConstraintStateCallback.
                val timeoutJob = scope.launch {
                    ContinuationTask(7, controller, scope)(this)
                }
                val onConstraintState = ConstraintStateCallback(timeoutJob, scope)
                val unregister: () -> Unit
                if (Build.VERSION.SDK_INT >= 30) {
                    val sharedCallback = SharedNetworkCallback
                    val connectivityManager = controller
                    // The lock covers the map update, the registration and the initial state, so
                    // the shared callback cannot report to this listener before it has received
                    // its first state. For example, the first request registers the shared
                    // callback, and a second one only adds its map entry.
                    synchronized(SharedNetworkCallback.lock) {
                        val callbacks = SharedNetworkCallback.requests
                        val wasEmpty = callbacks.isEmpty()
                        callbacks.put(onConstraintState, request)
                        if (wasEmpty) {
                            Logger.get().debug(NETWORK_TAG, "NetworkRequestConstraintController register shared callback")
                            connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                        }
                        Logger.get().debug(NETWORK_TAG, "NetworkRequestConstraintController send initial capabilities")
                        val capabilities: NetworkCapabilities?
                        if (SharedNetworkCallback.cached) {
                            capabilities = SharedNetworkCallback.capabilities
                        } else {
                            capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            SharedNetworkCallback.capabilities = capabilities
                            SharedNetworkCallback.cached = true
                        }
                        onConstraintState.invoke(
                            request.canBeSatisfiedBy(capabilities)
                        )
                    }
                    // Removing the last listener unregisters the shared callback and clears the
                    // cache, so the next first listener queries fresh capabilities.
                    unregister = {
                        synchronized(SharedNetworkCallback.lock) {
                            SharedNetworkCallback.requests.remove(onConstraintState)
                            if (SharedNetworkCallback.requests.isEmpty()) {
                                connectivityManager.unregisterNetworkCallback(sharedCallback)
                                SharedNetworkCallback.capabilities = null
                                SharedNetworkCallback.cached = false
                            }
                        }
                    }
                } else {
                    val connectivityManager = controller
                    val networkCallback = IndividualNetworkCallback(onConstraintState)
                    // Records whether registration succeeded, so unregister is only called for a
                    // callback that was actually registered.
                    val registered = Ref.BooleanRef()
                    try {
                        Logger.get().debug(NETWORK_TAG, "NetworkRequestConstraintController register callback")
                        connectivityManager.registerNetworkCallback(request, networkCallback)
                        registered.element = true
                    } catch (e: RuntimeException) {
                        // Only an exception whose class name ends in TooManyRequestsException
                        // (case-sensitive) is absorbed, and it is reported as an unmet constraint;
                        // every other RuntimeException propagates.
                        if (!e.javaClass.name.endsWith("TooManyRequestsException", false)) {
                            throw e
                        }
                        Logger.get().debug(NETWORK_TAG, "NetworkRequestConstraintController couldn't register callback", e)
                        onConstraintState.invoke(false)
                    }
                    unregister = {
                        if (registered.element) connectivityManager.unregisterNetworkCallback(networkCallback)
                    }
                }
                // Suspends until the channel closes or the scope is cancelled, then unregisters
                // whichever callback this path set up.
                scope.awaitClose { unregister.invoke() }
                return Unit
            }
            else -> {
                // Reached for every branch value outside 0 to 10; first must hold a WorkSpec.
                val workSpec = first as WorkSpec
                // 2.8.1's tracker reports to the callback it was built with.
                (subject as WorkConstraintsTracker).replace(listOf(workSpec))
                return Unit
            }
        }
    }
}

/**
 * Both tags are built once, when the file's properties are first initialised.
 */
private val WORKER_TAG = Logger.tagWithPrefix("WorkerWrapper")
private val NETWORK_TAG = Logger.tagWithPrefix("NetworkRequestConstraintController")

/** Passes a constraint state (true = met) to the channel once the timeout is no longer needed. */
private class ConstraintStateCallback(private val timeoutJob: Job, private val scope: ProducerScope<Any?>) : (Boolean) -> Unit {
    // The timeout is cancelled before sending. trySend never suspends, so it can run inside
    // SharedNetworkCallback's synchronized blocks; a state that cannot be sent is dropped.
    override fun invoke(met: Boolean) {
        timeoutJob.cancel(null)
        scope.trySend(met)
    }
}

/** The default-network callback shared by every request from API 30 on. */
private object SharedNetworkCallback : ConnectivityManager.NetworkCallback() {
    /**
     * Guards requests, capabilities and cached, which are used both by caller coroutines and by
     * network callback threads.
     */
    val lock = Any()
    /**
     * Keyed by listener instance, so each ConstraintStateCallback has at most one entry; insertion
     * order sets the order in which listeners are notified.
     */
    val requests = LinkedHashMap<(Boolean) -> Unit, NetworkRequest>()
    var capabilities: NetworkCapabilities? = null
    /**
     * Separates never queried from queried and found null, since capabilities is also null after
     * onLost.
     */
    var cached = false

    /**
     * Each listener is checked against its own request, so one change can report met to some
     * listeners and unmet to others.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        synchronized(lock) {
            capabilities = networkCapabilities
            cached = true
            for ((callback, request) in requests) callback(request.canBeSatisfiedBy(networkCapabilities))
        }
    }

    /**
     * Marks the cache valid with no capabilities, so a listener added later gets its initial state
     * from null without querying the network.
     */
    override fun onLost(network: Network) {
        synchronized(lock) {
            capabilities = null
            cached = true
            for (callback in requests.keys) callback(false)
        }
    }
}

/** Below API 30 each request has its own callback. */
private class IndividualNetworkCallback(private val onConstraintState: (Boolean) -> Unit) : ConnectivityManager.NetworkCallback() {
    /**
     * The callback is registered with the request itself, so any capabilities change is reported
     * as met without another check.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        onConstraintState(true)
    }

    override fun onLost(network: Network) {
        onConstraintState(false)
    }
}

/** Awaits the worker's future; cancelling the coroutine stops the worker. */
private suspend fun <T> ListenableFuture<T>.awaitWork(worker: ListenableWorker): T =
    suspendCancellableCoroutine { cont ->
        addListener({
            // The listener runs on the thread that completes the future, so get() returns without
            // blocking.
            try {
                cont.resume(get())
            } catch (e: ExecutionException) {
                // Unwraps the worker's failure so the caller sees the original exception.
                cont.resumeWithException(e.cause ?: e)
            } catch (e: CancellationException) {
                // A cancelled future cancels the awaiting coroutine.
                cont.cancel(e)
            }
        }, Runnable::run)
        // Stops the worker first, then cancels the future without interrupting it.
        cont.invokeOnCancellation {
            worker.stop()
            cancel(false)
        }
    }
