package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.velsalor.kachimainewsweb.R;

public final class SortTabBinding extends SortTabBaseBinding {

    // Describes the two included simple_line layouts.
    public static final b3.m_2 includedLayouts;
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        // 13 slots: 1 and 2 for the two included layouts, 3 to 12 from viewIndexes, and 0 cast to
        // the container, so 13 covers 0 to 12.
        includedLayouts =
                new b3.m_2(13);
        includedLayouts.L(0, new String[]{"simple_line", "simple_line"}, new int[]{1, 2}, new int[]{R.layout.simple_line, R.layout.simple_line});
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.sort_tab_top_line, 3);
        viewIndexes.put(R.id.sort_tab_close_frame, 4);
        viewIndexes.put(R.id.sort_tab_close, 5);
        viewIndexes.put(R.id.sort_tab_title, 6);
        viewIndexes.put(R.id.sort_tab_top_under_line, 7);
        viewIndexes.put(R.id.sort_tab_guide_icon, 8);
        viewIndexes.put(R.id.sort_tab_guide_text, 9);
        viewIndexes.put(R.id.sort_tab_top_additional, 10);
        viewIndexes.put(R.id.blank_space, 11);
        viewIndexes.put(R.id.sort_tab_list, 12);
    }

    public SortTabBinding(View view) {
        this(view, W(view, 13, includedLayouts, viewIndexes));
        Y(view);
        U();
    }

    private SortTabBinding(View root, Object[] binds) {
        super(null, root, (FrameLayout) binds[4], (SimpleLineBinding) binds[1],
                (SimpleLineBinding) binds[2], (ConstraintLayout) binds[0], (RecyclerView) binds[12], (RecyclerView) binds[10]);
        // All flags set until the first rebind.
        dirtyFlags = -1;
        // Each included binding's l points back here; a null slot is skipped.
        v0.e_2 topLine = leftItem;
        if (topLine != null) {
            topLine.l = this;
        }
        v0.e_2 bottomLine = rightItem;
        if (bottomLine != null) {
            bottomLine.l = this;
        }
        container.setTag(null);
    }

    @Override
    public final void P() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The children are cleared after this object's lock is released.
        leftItem.Q();
        rightItem.Q();
    }

    @Override
    public final boolean S() {
        // Own flags are read under the lock; the children are read only after it is released, so
        // their state is never checked while this object is held.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (leftItem.S()) {
            return true;
        }
        if (rightItem.S()) {
            return true;
        }
        return false;
    }

    @Override
    public final void U() {
        synchronized (this) {
            // Sets 4 rather than 1; S only tests for non-zero, so either value marks it pending.
            dirtyFlags = 4;
        }
        // Both children are marked before X runs.
        leftItem.U();
        rightItem.U();
        X();
    }
}
