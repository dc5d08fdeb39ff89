package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jp.velsalor.kachimainewsweb.TabSortActivity;

public final class TabSortTouchListener implements View.OnTouchListener {
    public final TabSortActivity activity;
    public final SortTabViewHolder itemHolder;
    public final SortTabAdapter adapter;

    public TabSortTouchListener(TabSortActivity activity, SortTabViewHolder itemHolder, SortTabAdapter adapter) {
        this.activity = activity;
        this.itemHolder = itemHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN (masked action 0) changes anything. The list entry is removed before
        // the adapter is told, and all three calls use the holder's adapter position, read once.
        if (motionEvent.getActionMasked() == 0) {
            ArrayList list = activity.tabList;
            int position = itemHolder.getAdapterPosition();
            list.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.tabs.size());
        }
        // Returning true for every event consumes the whole gesture, so click or long-click
        // listeners on this view never run.
        return true;
    }
}
