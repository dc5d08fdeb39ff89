/*
 * Binds the tab list to a RecyclerView in one of two layouts, chosen once by the constructor's
 * viewType rather than per item. In sortable mode each row shows its title and gets three touch
 * listeners: TabDragTouchListener with modes 0 and 1 on the title and delete icon, and
 * TabSortTouchListener holding this adapter on the icon. In the other mode each row shows the
 * tab's title formatted into the sort_taboo string.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SortTabBindingBase
import app.binding.SortTabListItemBase
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabSortActivity

// viewType 0 shows the sortable tab rows, any other value the top row
class SortTabAdapter(private val activity: TabSortActivity, @JvmField val tabs: List<TabItemData>,
                     private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both branches return tabs.size, so the row count is the same in either mode.
     */
    override fun getItemCount(): Int {
        return when(viewType) {
            0 -> tabs.size
            else -> tabs.size
        }
    }

    /**
     * RecyclerView's viewType parameter is ignored and this.viewType picks the layout, so all
     * holders from one adapter share a class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(this.viewType) {
            0 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.sort_tab_list, parent, false)
                return SortTabViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.sort_tab_list_top, parent, false)
                return TopViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                // The casts hold because onCreateViewHolder built this holder class for the same
                // mode.
                val viewHolder = holder as SortTabViewHolder
                val binding = viewHolder.binding as SortTabBindingBase
                val obj = tabs[position]
                binding.title.text = obj.title
                // Listeners are set on every bind, so a recycled holder drops the handlers from
                // the tab it showed before.
                binding.title.setOnTouchListener(TabDragTouchListener(activity, viewHolder, 0))
                binding.deleteIcon.setOnTouchListener(TabDragTouchListener(activity, viewHolder, 1))
                binding.icon.setOnTouchListener(TabSortTouchListener(activity, viewHolder, this))
            }
            else -> {
                val viewHolder = holder as TopViewHolder
                val binding = viewHolder.binding as SortTabListItemBase
                val obj = tabs[position]
                binding.titleView.text = activity.getString(R.string.sort_taboo, obj.title)
            }
        }
    }
}
