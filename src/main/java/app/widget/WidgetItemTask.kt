/*
 * Builds one widget row, or in a second form copies one flow into a shared channel. With the
 * factory and a row index, getView fills the row's title, timestamp and free badge from its map.
 * It then runs a TaskCoroutine on the default dispatcher and sets a click fill-in intent with the
 * article URL. With flows, a counter and a channel, runTask sends each value tagged with its
 * index.
 */
package app.widget

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import app.tasks.TaskCoroutine
import jp.velsalor.kachimainewsweb.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class WidgetItemTask {
    /**
     * Each constructor sets only its own fields and nulls the rest, so calling the other form's
     * method throws at its !! checks.
     */
    private val owner: WidgetDataFactory?
    private val index: Int
    private val tasks: Array<Flow<*>>?
    private val counter: AtomicInteger?
    private val flow: Channel<*>?

    constructor(owner: WidgetDataFactory, index: Int){
        this.owner = owner
        this.index = index
        this.tasks = null
        this.counter = null
        this.flow = null
    }

    constructor(tasks: Array<Flow<*>>, index: Int, counter: AtomicInteger, flow: Channel<*>){
        this.owner = null
        this.index = index
        this.tasks = tasks
        this.counter = counter
        this.flow = flow
    }

    // Collects one flow into the shared channel; the last one to finish closes the channel
    suspend fun runTask() {

        try {
                tasks!![index].collect { (flow as Channel<Any?>).send(IndexedValue(index, it)) }
        }finally {
            // finally runs on completion, failure or cancellation, so the count still falls, and
            // only the task that takes it to zero closes the channel.
            if (counter!!.decrementAndGet() == 0) {
                flow!!.close(null)
            }
        }
    }

    suspend fun getView(): RemoteViews {
        val context = owner!!.context
        val rv = RemoteViews(context.packageName, R.layout.widget_line)
        val map = owner!!.dataList[index]
        // An "ERROR" id returns the bare layout, with no text and no click intent.
        if (map["id"] == "ERROR") {
            Log.d("app_widgetF", "getViewAt_ERROR")
            return rv
        }
        rv.setTextViewText(R.id.widget_article_title, map["title"].toString())
        rv.setTextViewText(R.id.widget_timestamp, map["timestamp"].toString())
        rv.setViewVisibility(R.id.widget_free, if (map["free"] == "1") View.VISIBLE else View.INVISIBLE)
        withContext(Dispatchers.Default) {
            TaskCoroutine(owner, map, rv, 4)(this)
        }
        //表示領域をクリックした際の挙動
        val intent = Intent()
        val bundle = Bundle()
        intent.putExtra("URL",context.resources.getString(R.string.url_article)+ map["id"])
        Log.d("app_widgetF",context.resources.getString(R.string.url_article)+ map["id"])
        rv.setOnClickFillInIntent(R.id.widget_line, intent)
        return rv
    }
}
