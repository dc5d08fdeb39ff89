/*
 * Binds the add-tab layout. A static table gives each view id a slot, and mapBindings walks the
 * inflated root into an 11-slot array. The private constructor then casts five of those slots into
 * the ScrollContentBindingBase fields. The layout has no variables, so the dirty-flag methods only
 * track whether a rebind was requested, and executeBindings just clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import jp.velsalor.kachimainewsweb.R;

public final class AddTabBinding2 extends ScrollContentBindingBase {

    /**
     * Maps a layout view id to its index in the bindings array; slot 0 is the root, so these
     * indices start at 1.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.add_tab_layout, 1);
        viewIdMap.put(R.id.add_tab_top_line, 2);
        viewIdMap.put(R.id.add_tab_close_frame, 3);
        viewIdMap.put(R.id.add_tab_close, 4);
        viewIdMap.put(R.id.add_tab_title, 5);
        viewIdMap.put(R.id.add_tab_top_under_line, 6);
        viewIdMap.put(R.id.add_tab_attention_tag_title, 7);
        viewIdMap.put(R.id.add_tab_attention_tag_liner, 8);
        viewIdMap.put(R.id.add_tab_category_title, 9);
        viewIdMap.put(R.id.add_tab_category_liner, 10);
    }

	public AddTabBinding2(View root) {
        // The count 11 covers the root slot plus the ten mapped ids.
        this(root, mapBindings(null, root, 11, null, viewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private AddTabBinding2(View root, Object[] bindings) {
        // Slot 8 becomes container, 7 title, 10 body, 3 frame and the root slot 0 the scroll view,
        // following the base constructor's parameter order.
        super(null, root, (LinearLayout) bindings[8], (TextView) bindings[7], (LinearLayout) bindings[10],
                (FrameLayout) bindings[3], (NestedScrollView) bindings[0]);

        // Replaced by 1 when invalidateAll runs at the end of this constructor.
        dirtyFlags = -1;

        this.scrollView.setTag((Object)null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
