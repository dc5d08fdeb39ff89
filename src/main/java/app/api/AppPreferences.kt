/*
 * Keeps app settings in a private SharedPreferences file and routes each PushType key either to
 * that file or to a second "_secure" file. storeOf makes the choice: a key flagged encrypted uses
 * the secure file only once the plain file holds "AUTH-MIGRATED" = "DONE", so reads and writes
 * before then stay in the plain file. getValue, putValue, clear and putAll all go through storeOf.
 * saveInt writes to the plain file directly.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences
import app.callbacks.TabItemData
import org.json.JSONArray
import prefs.PrefNameProvider

class AppPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(
        PrefNameProvider.preferencesName(context), Context.MODE_PRIVATE
    )
    private val prefs: SharedPreferences get() = preferences

    /** Store of the keys marked encrypted; BaseApplication moves them here from [preferences]. */
    val encryptedPreferences: Lazy<SharedPreferences?> = lazy {
        context.getSharedPreferences(
            PrefNameProvider.getPreferencesName(context) + "_secure", Context.MODE_PRIVATE
        )
    }

    /**
     * getValue returns this for any key absent from its store. storeOf compares the migration flag
     * against it when that flag is missing.
     */
    val defaultValue = "ERROR"
    val defaultFlag = true

    /**
     * Turns each tab into an object with "title" and "xmlType", so two tabs give a two-element
     * JSON array string. It then stores that string under TAB_LIST through storeOf.
     */
    fun saveTabList(customTabItems: ArrayList<TabItemData>) {
        val objList: MutableList<Any> = ArrayList()
        val size = customTabItems.size
        for (i in 0 until size) {
            objList.add(
                mapOf(
                    "title" to customTabItems[i].title,
                    "xmlType" to customTabItems[i].tabType
                )
            )
        }
        val jsonArray = JSONArray(objList)
        prefs.edit().apply {
            // This literal key is removed from the plain file even when TAB_LIST routes to the
            // secure file.
            remove("TAB-LIST")
            apply()
        }
        putValue(PushType.TAB_LIST, jsonArray.toString())
    }

    private fun storeOf(spKey: PushType): SharedPreferences =
        if (spKey.encrypted && preferences.getString("AUTH-MIGRATED", defaultValue) == "DONE") {
            // The first call here creates the secure file. If the lazy store yields null, the
            // plain file is used instead.
            encryptedPreferences.value ?: prefs
        } else prefs

    fun getValue(spKey: PushType): String {
        return storeOf(spKey).getString(spKey.key, defaultValue)!!
    }

    fun putValue(spKey: PushType, value: String) {
        val prefsEditor = storeOf(spKey).edit()
        prefsEditor.putString(spKey.key, value)
        prefsEditor.apply()
    }

    fun clear(spKey: PushType) {
        storeOf(spKey).edit().remove(spKey.key).apply()
    }

    fun putAll(value: Map<PushType, String>) {
        val prefsEditors = mutableMapOf<SharedPreferences, SharedPreferences.Editor>()
        // Every entry goes through its store's editor, and one apply per store commits them together.
        for ((key, value1) in value) {
            val store = storeOf(key)
            prefsEditors.getOrPut(store) { store.edit() }.putString(key.key, value1)
        }
        prefsEditors.values.forEach { it.apply() }
    }

    /**
     * Always writes to the plain file and bypasses storeOf, even for keys flagged encrypted.
     */
    fun saveInt(spKey: PushType, i: Int) {
        val keyString = spKey.key
        when (spKey) {
            (PushType.PUSH_MESSAGE_ID) -> {
                prefs.edit().apply {
                    // Each id gets its own entry: with key "K" and i = 42 this writes "K42" = 42,
                    // so earlier ids are kept rather than overwritten.
                    putInt("$keyString$i", i)
                    apply()
                }
            }
            else -> {
                prefs.edit().apply {
                    putInt(keyString, i)
                    apply()
                }
            }
        }
    }
}
