/*
 * Creates a ContentsListBase for one list line by mapping the inflated layout's views into a
 * 6-slot array and handing them to the base class. A single dirtyFlags value, guarded by this
 * object's lock, records whether a rebind is outstanding. Construction ends with invalidateAll, so
 * the binding reports pending bindings until executeBindings runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class ContentsListLineBinding extends ContentsListBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Assigns slot indices 1 to 5 to the view ids; slot 0 receives the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contents_list_line_image, 1);
    sViewsWithIds.put(R.id.negative_space, 2);
    sViewsWithIds.put(R.id.contents_list_free_icon, 3);
    sViewsWithIds.put(R.id.contents_list_line_text, 4);
    sViewsWithIds.put(R.id.contents_list_line_title, 5);
  }

  // non-zero while bindings are pending
  public long dirtyFlags = -1L;

  public ContentsListLineBinding(final View root) {
    // 6 is the array length needed so the largest index, 5, fits.
    this(root, mapBindings(null, root, 6, null, sViewsWithIds));
  }

  private ContentsListLineBinding(final View root, final Object[] bindings) {
    // The trailing null is the DataBindingComponent, because ContentsListBase takes that argument
    // last.
    super(root, (ImageView)bindings[3], (ImageView)bindings[1], (TextView)bindings[4], (TextView)bindings[5],
        (ConstraintLayout)bindings[0], null);
    // mapped but not kept as a field
    final Space negativeSpace = (Space)bindings[2];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // clears the pending flag
  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  // marks everything dirty and requests a rebind
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  // true while bindings are pending
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
