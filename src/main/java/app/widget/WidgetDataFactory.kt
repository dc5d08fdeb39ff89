/*
 * Supplies the widget's list rows. It parses a cached JSON file into a list of article maps and
 * builds each row on demand through WidgetItemTask, which reads this factory's context and
 * dataList. The list is loaded on creation and again whenever the data set changes, so getCount
 * and getViewAt see the latest load.
 */
package app.widget

import android.content.Context
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import navigation.NavigationHelper
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class WidgetDataFactory(val context: Context) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Every loadDataList call assigns this, and onCreate makes that call before the host asks for
     * a count or a row.
     */
    lateinit var dataList: java.util.ArrayList<Map<String, Any>>

    override fun onCreate() {// 生成時
        Log.d("app_widgetF", "onCreate")
        loadDataList()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onDataSetChanged() {// データセット変更時
        Log.d("app_widgetF", "onDataSetChanged")
        loadDataList()
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewAt(position: Int): RemoteViews {
        // runBlocking holds this thread until the row, including its suspending work, is done,
        // because this method must return the views directly.
        return runBlocking {
            WidgetItemTask(this@WidgetDataFactory, position).getView()
        }
    }

    override fun getViewTypeCount(): Int {
        return 1 // only one type of cell
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onDestroy() {}

    fun loadDataList() {
        Log.d("app_widgetF","setDataList")
        val cacheFile = File(context.cacheDir, "widget_json")
        val jsonString: String

        // A missing file gives the "ERROR" sentinel, which becomes the empty list below.
        jsonString = if (cacheFile.exists()) {
            try {
                cacheFile.bufferedReader().use { it.readText() }
            } catch (e: JSONException) {
                "ERROR"
            }
        } else {
            "ERROR"
        }

        // Parse failures, such as a missing article object or list array, also fall back to the
        // empty list.
        dataList = try {
            if(jsonString!="ERROR"){
                Log.d("app_widgetF","setDataList_OK")
                val json = JSONObject(jsonString)
                Log.d("app_widgetF",json.toString())
                val page = json.getJSONObject("article")
                val array = page.getJSONArray("list")
                NavigationHelper.parseArticles(array)
            }else{
                Log.d("app_widgetF","setDataList_ERROR")
                NavigationHelper.emptyArticles()
            }
        }catch (e : Exception){
            Log.d("app_widgetF","setDataList_ERROR")
            NavigationHelper.emptyArticles()
        }

    }
}
