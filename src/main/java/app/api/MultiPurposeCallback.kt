/*
 * One object can serve as a failure listener, version extractor, task continuation, database
 * function, tab title strategy and transition notifier. The kind passed at construction picks what
 * each method does, and each method tests only a few kinds. All other kinds fall to a default
 * branch. The companion functions compute the SDK, device form and installer strings that extract
 * returns.
 */
package app.api

import android.content.Context
import android.os.Build
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.ServiceStarter
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.android.datatransport.runtime.util.PriorityMapping as PriorityCodes
import java.util.function.Function as DatabaseFunction
import com.google.android.material.tabs.TabLayout.Tab as TabEntry
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy as TabTitleStrategy
import androidx.transition.Transition as SceneTransition
import androidx.transition.Transition.TransitionListener as TransitionCallbacks
import com.google.android.datatransport.runtime.TransportContext as ContextInfo

// 複数のコールバックを kind で切り替えて処理する
class MultiPurposeCallback(val kind: Int) : OnFailureListener, LibraryVersionComponent.VersionExtractor<Context>,
    Continuation<Any?, Any?>, DatabaseFunction<SQLiteDatabase, Any>, TabTitleStrategy {
    override fun onFailure(e: Exception) {
        // Kind 0 logs a fixed push-token message and drops the exception. Every other kind logs
        // the exception text under "app_pushConf".
        when (kind) {
            0 -> {
                //プッシュ通知トークンの取得失敗
                Log.d("app_push_pushtoken", "プッシュ通知トークンの取得失敗")
            }
            12 -> {
                Log.d("app_pushConf", e.toString())
            }
            else -> {
                Log.d("app_pushConf", e.toString())
            }
        }
    }

    // Firebase ライブラリのバージョン情報を取得する
    override fun extract(context: Context): String {
        // Kind 1 gives the min SDK, 2 the device form and 3 the installer. Any other kind gives
        // the target SDK.
        return when (kind) {
            1 -> {
                minSdkVersion(context)
            }
            2 -> {
                platformName(context)
            }
            3 -> {
                installerName(context)
            }
            else -> { targetSdkVersion(context) }
        }
    }

    // 未送信イベントが残っている送信コンテキストを読み出す
    override fun apply(db: SQLiteDatabase): Any {
        val result: MutableList<Any> = ArrayList()
        // The join with events plus distinct returns each transport context once, and only
        // contexts used by at least one event row. Column 0 is selected but not read.
        val cursor: Cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>())
        try {
            while (cursor.moveToNext()) {
                val builder = ContextInfo.builder()
                builder.setBackendName(cursor.getString(1))
                // PriorityMapping turns the stored integer back into a priority value.
                builder.setPriority(PriorityCodes.valueOf(cursor.getInt(2)))
                val string = cursor.getString(3)
                // Extras are stored as Base64 text and decoded with flag 0, which is
                // Base64.DEFAULT. A null column gives null extras.
                builder.setExtras(if (string == null) null else Base64.decode(string, 0))
                result.add(builder.build())
            }
        } finally {
            // Closing in finally releases the cursor even if decoding or priority mapping throws.
            cursor.close()
        }
        return result
    }

    override fun onConfigureTab(tab: TabEntry, position: Int) {
        tab.setText(
                if (kind == 9) {
                    if ((position == 0)) "サンプル" else "すべて"
                } else if (kind == 10) {
                    if ((position == 0)) "特集" else "新着"
                } else {
                    if ((position == 0)) "すべて" else "スポーツ記録室"
                }
        )
    }


    override fun then(task: Task<Any?>): Any? {
        // The task's result is ignored. Kind 5 yields 403, and every other kind yields
        // ServiceStarter.SUCCESS.
        return if (kind == 5) {
            403
        } else {
            ServiceStarter.SUCCESS
        }
    }

    fun notifyListener(listener: TransitionCallbacks, transition: SceneTransition) {
        // Kinds 14 to 17 call start, end, cancel and pause. Any other kind calls resume.
        when (kind) {
            14 -> {
                listener.onTransitionStart(transition)
            }
            15 -> {
                listener.onTransitionEnd(transition)
            }
            16 -> {
                listener.onTransitionCancel(transition)
            }
            17 -> {
                listener.onTransitionPause(transition)
            }
            else -> {
                listener.onTransitionResume(transition)
            }
        }
    }

    companion object {
        // The library versions FirebaseCommonRegistrar reports (its extractors are private there)
        @JvmStatic
        fun targetSdkVersion(context: Context): String {
            // Returns an empty string when applicationInfo is null.
            val info = context.applicationInfo
            return if (info != null) info.targetSdkVersion.toString() else ""
        }

        @JvmStatic
        fun minSdkVersion(context: Context): String {
            val info = context.applicationInfo
            // ApplicationInfo has minSdkVersion only from API 24, so older devices report an empty
            // string.
            return if (info != null && Build.VERSION.SDK_INT >= 24) info.minSdkVersion.toString() else ""
        }

        @JvmStatic
        fun platformName(context: Context): String {
            val pm = context.packageManager
            // Features are checked in order, so a device reporting both watch and leanback gives
            // "watch". A device matching none gives "".
            return if (pm.hasSystemFeature("android.hardware.type.watch")) "watch"
            else if (pm.hasSystemFeature("android.hardware.type.automotive")) "auto"
            else if (pm.hasSystemFeature("android.software.leanback")) "tv"
            else if (Build.VERSION.SDK_INT >= 26 && pm.hasSystemFeature("android.hardware.type.embedded")) "embedded"
            else ""
        }

        @JvmStatic
        fun installerName(context: Context): String {
            val installer = context.packageManager.getInstallerPackageName(context.packageName)
            // Slashes become underscores, so "a/b" gives "a_b". A null installer gives "".
            return installer?.replace('/', '_') ?: ""
        }
    }
}
