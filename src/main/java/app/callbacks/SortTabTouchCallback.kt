/*
 * Drives drag reordering of the tab list through ItemTouchHelper. Each move is applied to the
 * activity's tabList and then reported to the adapter. When a drag ends, the row's elevation,
 * translation and alpha are restored.
 */
package app.callbacks

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabSortActivity

class SortTabTouchCallback(private val activity: TabSortActivity) : ItemTouchHelper.Callback() {
    companion object {
        const val ALPHA_FULL = 1.0f
    }

    /** Rows move up and down only; nothing is swiped away. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /** Drags start from the row's handle (TabDragTouchListener), not from a long press. */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // removeAt then add moves one element. For example, moving from 1 to 3 in [A,B,C,D,E]
        // gives [A,C,D,B,E].
        activity.tabList.add(to, activity.tabList.removeAt(from))
        // The list is changed before notifying, so rebinding reads the new order.
        recyclerView.adapter!!.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val v = viewHolder.itemView
        (v.getTag(R.id.item_touch_helper_previous_elevation) as? Float)?.let {
            ViewCompat.setElevation(v, it)
        }
        v.setTag(R.id.item_touch_helper_previous_elevation, null)

        v.translationX = 0f
        v.translationY = 0f
        v.alpha = ALPHA_FULL
    }
}
