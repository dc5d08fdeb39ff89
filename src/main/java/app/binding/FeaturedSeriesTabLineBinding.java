/*
 * Binds a tab row made of a LinearLayout root with an image, a title, a text and an under line.
 * mapBindings fills a five-slot array. The private constructor then passes the root and three
 * views to a base constructor that takes the root View first and the binding component last.
 * dirtyFlags starts at -1, so the row counts as pending until its first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;

public final class FeaturedSeriesTabLineBinding extends FeaturedSeriesTabLineBindingBase {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slot 0 is the LinearLayout root; these four ids take slots 1 to 4.
        sViewIds.put(R.id.featured_series_tab_line_image, 1);
        sViewIds.put(R.id.featured_series_tab_line_title, 2);
        sViewIds.put(R.id.featured_series_tab_line_text, 3);
        sViewIds.put(R.id.under_line, 4);
    }

    public long dirtyFlags = -1L;

    public FeaturedSeriesTabLineBinding(View root) {
        // 5 slots: the root plus four ids.
        this(root, mapBindings(null, root, 5, null, sViewIds));
    }

    private FeaturedSeriesTabLineBinding(View root, Object[] bindings) {
        // The base takes the root first and the DataBindingComponent last, here null; slot 3 (the
        // text id) fills nameText and slot 2 (the title id) fills titleText.
        super(root
    , (ImageView) bindings[1]
    , (LinearLayout) bindings[0]
    , (TextView) bindings[3]
    , (TextView) bindings[2]
    , null
        );
        // Clears the inflater's tag on the root LinearLayout before setRootTag stores this binding
        // on it.
        this.liner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // clears the dirty flags
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // true while changes are pending
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    // marks everything dirty and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules executeBindings, which returns dirtyFlags to 0.
        requestRebind();
    }
}
