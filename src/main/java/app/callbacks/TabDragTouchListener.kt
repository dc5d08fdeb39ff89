/*
 * Handles touches on a row of the tab sort list. In mode 0, a press selects the tab, saves the
 * current tab order if it changed, and closes the screen. Any other mode starts an ItemTouchHelper
 * drag for the row. Every touch event is consumed.
 */
package app.callbacks

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import app.api.AppPreferences
import jp.velsalor.kachimainewsweb.TabSortActivity
import jp.velsalor.kachimainewsweb.selectedTabIndex
import jp.velsalor.kachimainewsweb.tabList

/** The sortable row this listener belongs to; c() is its adapter position. */
private typealias TabItemHandler = SortTabViewHolder
private fun TabItemHandler.c() = adapterPosition

class TabDragTouchListener(
    private val activity: TabSortActivity,
    private val holder: TabItemHandler,
    private val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val position = holder.c()
                    val app = activity.app
                    // Selection is skipped only when option is exactly 1. A null or any other
                    // value lets the tap select.
                    if(activity.option == null || activity.option != 1) {
                        activity.setResult(Activity.RESULT_OK)
                        // Default tabs come before the sortable ones, so the row position is
                        // shifted by their count. For example, row 2 with 3 default tabs gives
                        // index 5.
                        app.selectedTabIndex = position + app.defaultTabs.size
                        // The lists are compared by content, so a copy is stored and saved only
                        // when the order actually changed.
                        if (activity.tabList != app.tabList) {
                            app.tabList = activity.tabList.toMutableList()
                            // AppPreferences の tabListを更新
                            AppPreferences(activity).saveTabList(activity.tabList)
                        }
                        activity.finish()
                    }
                }
                return true
            }
            else -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    activity.itemTouchHelper.startDrag(holder)
                }
                return true
            }
        }
    }

}
