/*
 * Concrete sort tab binding whose layout includes simple_line twice. mapBindings fills a 13-slot
 * array: includedLayouts puts the two included bindings into slots 1 and 2, and viewIndexes places
 * ten id'd views in slots 3 to 12. The private constructor casts the slots into base fields, then
 * registers both included bindings as contained in this one. Execution, pending checks and
 * invalidation each cover this binding's dirtyFlags first and then both included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.velsalor.kachimainewsweb.R;

public final class SortTabBinding extends SortTabBaseBinding {

    // Describes the two included simple_line layouts.
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        // The size 13 matches the slot count passed to mapBindings.
        includedLayouts =
                new IncludedLayouts(13);
        // Index 0 is the view whose children hold the includes; the arrays pair each layout name
        // with its slot and layout id, so the first simple_line goes to slot 1 and the second to
        // slot 2.
        includedLayouts.setIncludes(0, new String[]{"simple_line", "simple_line"}, new int[]{1, 2}, new int[]{R.layout.simple_line, R.layout.simple_line});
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
        this(view, mapBindings(null, view, 13, includedLayouts, viewIndexes));
        setRootTag(view);
        invalidateAll();
    }

    private SortTabBinding(View root, Object[] binds) {
        super(null, root, (FrameLayout) binds[4], (SimpleLineBinding) binds[1],
                (SimpleLineBinding) binds[2], (ConstraintLayout) binds[0], (RecyclerView) binds[12], (RecyclerView) binds[10]);
        // All flags set until the first rebind.
        dirtyFlags = -1;
        // Registering the included binding as contained in this one makes its rebind requests
        // forward to this binding.
        androidx.databinding.ViewDataBinding topLine = leftItem;
        if (topLine != null) {
            setContainedBinding(topLine);
        }
        androidx.databinding.ViewDataBinding bottomLine = rightItem;
        if (bottomLine != null) {
            setContainedBinding(bottomLine);
        }
        // Clears the tag the root container carried for mapBindings.
        container.setTag(null);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs each included binding after clearing this one's flags, left first, then right.
        executeBindingsOn(leftItem);
        executeBindingsOn(rightItem);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; the first pending binding short-circuits the rest, so if this
        // binding is clean and left is pending, right is never queried.
        if (leftItem.hasPendingBindings()) {
            return true;
        }
        if (rightItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 has a single bit set; any nonzero value reads as pending.
            dirtyFlags = 4;
        }
        // Both included bindings are invalidated before this binding requests its rebind, so that
        // pass finds them dirty too.
        leftItem.invalidateAll();
        rightItem.invalidateAll();
        requestRebind();
    }
}
