/*
 * Adapts several framework callback interfaces onto one class, where kind picks what each callback
 * does with the untyped target and extra it was built with. attachCompleter runs a block on an
 * executor and completes a CallbackToFutureAdapter future with the block's result. It shares an
 * AtomicBoolean with a cancellation listener so that a cancelled future skips the block. apply
 * loads a batch of persisted transport events with their metadata, and execute deletes events or
 * records dropped counts. onActivityResult reacts to the notification permission prompt, and
 * onCancel stops a coroutine Job. The helpers at the bottom use reflection to reach the event
 * store's config, batch loader and database.
 */
package app.callbacks

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.activity.result.ActivityResultCallback
import app.api.AppPreferences
import app.api.PushType
import android.os.CancellationSignal.OnCancelListener as CancelListener
import util.AppUtils
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.TransportContext as EventContext
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import com.google.android.datatransport.Priority
import android.database.sqlite.SQLiteDatabase as SQLiteDb
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// One callback class shared by several call sites; [kind] selects the behaviour.
class ActionCallback(val kind: Int, val target: Any, val extra: Any) : ResultCallback, GuardedAction,
    DatabaseFunction, CancelListener, CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * Kind 7 has no branch of its own, so this constructor always ends up in the else branch of
     * attachCompleter, with the executor as target and the block as extra.
     */
    constructor(executor: Executor, block: ThrowingBooleanSupplier)
            : this(7, executor, block)


    /**
     * The cancellation listener is registered before the task is queued, so a cancel that arrives
     * while the task waits in the executor sets the flag and CancellableRun then skips the block.
     * The value returned serves as the future's debug label: a fixed string for kind 6 and Unit
     * otherwise.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            6 -> {
                val executor = target as Executor
                val task = extra as ForegroundTask
                val completed = AtomicBoolean(false)
                val value = CancelFlagRunnable(completed, 0)
                val mFuture = completer.c
                if (mFuture != null) {
                    // ImmediateExecutor runs the flag setter synchronously on the thread that
                    // completes the cancellation.
                    mFuture.addListener(value, ImmediateExecutor.INSTANCE)
                }
                executor.execute(CancellableRun(completed, completer, task))
                return "setForegroundAsync"
            }

            else -> {
                val executor = target as Executor
                val block = extra as ThrowingBooleanSupplier
                val completed = AtomicBoolean(false)
                val value = CancelFlagRunnable(completed, 1)
                val mFuture = completer.c
                if (mFuture != null) {
                    mFuture.addListener(value, ImmediateExecutor.INSTANCE)
                }
                executor.execute(CancellableRun(completed, completer, block))
                return Unit
            }
        }
    }

    /**
     * Returns up to loadBatchSize events, first those for the given context and then, while room
     * remains, those for the same backend and extras at each other priority, each with its stored
     * metadata attached. input must be an open SQLiteDatabase, and the returned list is the
     * mutable one from loadEvents, rewritten in place.
     */
    override fun apply(input: Any?): Any {
        val metadataDao = target as EventStore
        val task = extra as EventContext
        val db = input as SQLiteDatabase
        val config = metadataDao.config
        val events = metadataDao.loadEvents(db, task, config.loadBatchSize)
        // Fill the remaining capacity with events of the other priorities.
        for (priority in Priority.values()) {
            if (priority != task.priority) {
                // Example: with a batch size of 200 and 150 events already loaded, this priority
                // may add 50; if it fills all 50, the next pass computes 0 and the loop stops.
                val limit = config.loadBatchSize - events.size
                if (limit <= 0) break
                val taskBuilder = EventContext.builder()
                taskBuilder.setBackendName(task.backendName)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                taskBuilder.setPriority(priority)
                taskBuilder.setExtras(task.extras)
                events.addAll(metadataDao.loadEvents(db, taskBuilder.build(), limit))
            }
        }
        // Metadata rows are grouped by event id, and the set drops duplicate name and value pairs.
        val eventIds = HashMap<Long, HashSet<MetadataEntry>>()
        // Builds a clause such as "event_id IN (4,7,9)", with a comma only between ids.
        val queryBuilder = StringBuilder("event_id IN (")
        for (k in events.indices) {
            queryBuilder.append(events[k].id)
            if (k < events.size - 1) queryBuilder.append(',')
        }
        queryBuilder.append(')')
        val cursor = db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            queryBuilder.toString(),
            null,
            null,
            null,
            null
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var pairs: HashSet<MetadataEntry>? = eventIds[eventId]
                if (pairs == null) {
                    pairs = HashSet()
                    eventIds[eventId] = pairs
                }
                pairs.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed in finally, so a failing read still releases it.
            cursor.close()
        }
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val persistedEvent = iterator.next()
            val eventId = persistedEvent.id
            // Events without metadata rows keep their original object.
            if (!eventIds.containsKey(eventId))
                continue
            val builder = persistedEvent.event.toBuilder()
            for (pair in eventIds[eventId]!!) {
                builder.putMetadata(
                    pair.name,
                    pair.value
                )
            }
            // PersistedEvent is rebuilt with the same id and context around the event that now
            // carries the metadata, and iterator.set keeps it at the same position.
            iterator.set(
                PersistedEvent.create(
                    eventId,
                    persistedEvent.context,
                    builder.build()
                )
            )
        }
        return events
    }

    /**
     * Kind 0 handles the prompt started from MainActivity, where a grant only reports "1" to
     * AppUtils and a denial also stores "0" under the push key. Other kinds serve the options
     * screen, mirroring the answer in the switch and storing "1" or "0".
     */
    override fun onActivityResult(result: Boolean) {
        val pushKey = PushType.PUSH_PUSH
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val preferences = extra as AppPreferences
                val flag = result as Boolean
                val isStatus = MainActivity.STATE_NONE
                if (flag) {
                    Log.d("app_push_isGranted", "isGranted")
                    AppUtils.pushNotificationConfig(activity, "1")
                } else {
                    Log.d("app_push_isGranted", "isDenied")
                    preferences.putValue(pushKey, "0")
                    AppUtils.pushNotificationConfig(activity, "0")
                }
            }

            else -> {
                val activity = target as OptionPushNotificationAnderOreoActivity
                val preferences = extra as AppPreferences
                val flag = result as Boolean
                val isStatus = OptionPushNotificationAnderOreoActivity.STATE_NONE
                if (flag) {
                    Log.d("app_push_isGranted", "isGranted")
                    activity.binding.pushInfoSwitch.isChecked = true
                    preferences.putValue(pushKey, "1")
                } else {
                    Log.d("app_push_isGranted", "isDenied")
                    activity.binding.pushInfoSwitch.isChecked = false
                    preferences.putValue(pushKey, "0")
                }
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            1 -> {
                val uploader = target as EventStore
                val eventIds = extra as Iterable<*>
                val eventTable = uploader
                // An empty id collection issues no statement; otherwise toInList turns ids 3 and 5
                // into "(3,5)" for the IN clause.
                if (eventIds.iterator().hasNext()) {
                    val sql = ("DELETE FROM events WHERE _id in " + toInList(eventIds))
                    eventTable.database().compileStatement(sql).execute()
                }
                return null
            }

            else -> {
                val uploader = target as ClientHealthMetricsStore
                val priorityByBackend = extra as HashMap<*, *>
                // Each entry maps a backend name to a dropped-event count, which is widened to
                // Long and recorded with the invalid-payload reason. A non-Int value or a
                // non-String key throws ClassCastException.
                for (entry in priorityByBackend.entries) {
                    uploader.recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        DropReason.INVALID_PAYLOD,
                        entry.key as String
                    )
                }
                return null
            }
        }
    }


    /**
     * The Job is cancelled before the runnable runs, so the runnable always follows the cancel
     * request.
     */
    override fun onCancel() {
        val timeoutFuture = target as kotlinx.coroutines.Job
        val keepAwakeRunnable = extra as Runnable
        timeoutFuture.cancel()
        keepAwakeRunnable.run()
    }
}

/**
 * These aliases name the interfaces ActionCallback implements and the shapes its target and extra
 * are cast to.
 */
private typealias ResultCallback = ActivityResultCallback<Boolean>
private typealias GuardedAction = SynchronizationGuard.CriticalSection<Any?>
private typealias DatabaseFunction = androidx.arch.core.util.Function<Any?, Any>
private typealias ForegroundTask = () -> Any?
private typealias ThrowingBooleanSupplier = () -> Any?
private typealias MetadataEntry = Pair<String, String>
private typealias EventInternalBuilder = com.google.android.datatransport.runtime.EventInternal.Builder

/**
 * Short readers keep the metadata merge in apply terse; putMetadata forwards to
 * EventInternal.Builder.addMetadata.
 */
private val MetadataEntry.name get() = first
private val MetadataEntry.value get() = second
private val PersistedEvent.id get() = getId()
private val PersistedEvent.context get() = transportContext
private fun EventInternalBuilder.putMetadata(name: String, value: String) = addMetadata(name, value)

/** Sets the shared flag when the future is cancelled. */
private class CancelFlagRunnable(private val flag: AtomicBoolean, private val kind: Int) : Runnable {
    override fun run() = flag.set(true)
}

/** Runs listeners on the calling thread. */
private object ImmediateExecutor : Executor {
    val INSTANCE: Executor get() = this
    override fun execute(command: Runnable) = command.run()
}

// The completer attaches cancellation listeners to its future.
private val CallbackToFutureAdapter.Completer<Any?>.c get() = this
/**
 * The listener fires only when the future is cancelled, not on normal completion.
 */
private fun CallbackToFutureAdapter.Completer<Any?>.addListener(listener: Runnable, executor: Executor) =
    addCancellationListener(listener, executor)

/** Runs the block unless the future was cancelled first, and completes the future with its outcome. */
private class CancellableRun(
    private val cancelled: AtomicBoolean,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val block: () -> Any?
) : Runnable {
    override fun run() {
        // A future cancelled before the executor reached this point is already complete, so
        // nothing is set on it.
        if (cancelled.get()) return
        try {
            // Any Throwable, including errors, becomes the future's failure instead of escaping to
            // the executor thread.
            completer.set(block())
        } catch (t: Throwable) {
            completer.setException(t)
        }
    }
}

// The store keeps its configuration, batch loading and database private to its package.
private class StoreConfig(val config: Any) {
    /**
     * The value is looked up by reflection on every read, so each pass of the loop in apply
     * repeats the method lookup and call.
     */
    val loadBatchSize: Int
        get() = Class.forName("com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig")
            .getDeclaredMethod("getLoadBatchSize").apply { isAccessible = true }.invoke(config) as Int
}
/**
 * Reads the store's private config field on each access and wraps it; the !! throws if the field
 * holds null.
 */
private val EventStore.config: StoreConfig
    get() = StoreConfig(EventStore::class.java.getDeclaredField("config").apply { isAccessible = true }.get(this)!!)
/**
 * Calls the store's private loadEvents(db, context, limit), and the result is cast to a mutable
 * list because apply appends to it and replaces its entries.
 */
@Suppress("UNCHECKED_CAST")
private fun EventStore.loadEvents(db: SQLiteDb, context: EventContext, limit: Int): MutableList<PersistedEvent> =
    EventStore::class.java.getDeclaredMethod("loadEvents", SQLiteDb::class.java, EventContext::class.java, Int::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, db, context, limit) as MutableList<PersistedEvent>
/**
 * Gets the store's database through its private getDb method, which execute uses for the delete.
 */
private fun EventStore.database(): SQLiteDb =
    EventStore::class.java.getDeclaredMethod("getDb").apply { isAccessible = true }.invoke(this) as SQLiteDb

private fun toInList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
