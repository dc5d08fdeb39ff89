package app.api

import android.content.Context
import android.content.SharedPreferences
import app.callbacks.TabItemData
import org.json.JSONArray
import preferences.PrefNameProvider

class AppPreferences(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PrefNameProvider.preferencesName(context), Context.MODE_PRIVATE
    )

    /**
     * getValue returns "ERROR" for a missing key instead of null, so callers detect absence by
     * comparing with it.
     */
    private val defaultValue = "ERROR"
    val defaultFlag = true

    fun saveTabList(customTabItems: ArrayList<TabItemData>) {
        // Each tab becomes an object with "title" and "xmlType" keys. Two tabs give a JSON array
        // holding two such objects, in list order.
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
            // The literal key "TAB-LIST" is removed in its own apply. The new list is written
            // under PushType.TAB_LIST's key.
            remove("TAB-LIST")
            apply()
        }
        putValue(PushType.TAB_LIST, jsonArray.toString())
    }

    fun getValue(spKey: PushType): String {
        // Because the default is non-null, getString returns non-null here.
        return prefs.getString(spKey.key, defaultValue)!!
    }

    fun putValue(spKey: PushType, value: String) {
        val prefsEditor = prefs.edit()
        prefsEditor.putString(spKey.key, value)
        prefsEditor.apply()
    }

    fun putAll(value: Map<PushType, String>) {
        val prefsEditor = prefs.edit()
        // Every entry goes through one editor, and a single apply commits them together.
        for ((key, value1) in value) {
            prefsEditor.putString(key.key, value1)
        }
        prefsEditor.apply()
    }

    fun saveInt(spKey: PushType, i: Int) {
        val keyString = spKey.key
        when (spKey) {
            (PushType.PUSH_MESSAGE_ID) -> {
                prefs.edit().apply {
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
