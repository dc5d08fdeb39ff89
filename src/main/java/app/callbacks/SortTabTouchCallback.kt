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

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val v = viewHolder.itemView
        (v.getTag(R.id.item_touch_helper_previous_elevation) as? Float)?.let {
            ViewCompat.setElevation(v, it)
        }
        v.setTag(R.id.item_touch_helper_previous_elevation, null)

        // Recycled views must not keep drag offsets or fading.
        v.translationX = 0f
        v.translationY = 0f
        v.alpha = ALPHA_FULL
    }
}
