/*
 * Builds a ContentsLatestBase by looking up the inflated row's views through an id-to-slot map,
 * then tracks with one flag whether a rebind is pending. The constructor maps the views, clears
 * the root layout's tag, attaches itself to the root view and calls invalidateAll. A new binding
 * therefore starts pending until executeBindings clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.velsalor.kachimainewsweb.R;

public final class ContentsLatestBinding extends ContentsLatestBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Pairs each view id with the slot it fills in the array that mapBindings returns. Slots 1 to
    // 6 are used here, and slot 0 is cast to the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contents_latest_line_image, 1);
    sViewsWithIds.put(R.id.negative_space, 2);
    sViewsWithIds.put(R.id.contents_latest_free_icon, 3);
    sViewsWithIds.put(R.id.contents_latest_line_text, 4);
    sViewsWithIds.put(R.id.contents_latest_line_title, 5);
    sViewsWithIds.put(R.id.contents_latest_new, 6);
  }

  // non-zero while bindings are pending
  public long dirtyFlags = -1L;

  public ContentsLatestBinding(final View root) {
    // Asks for 7 slots, one more than the highest index in sViewsWithIds, so index 6 stays in
    // range.
    this(root, mapBindings(null, root, 7, null, sViewsWithIds));
  }

  private ContentsLatestBinding(final View root, final Object[] bindings) {
    // Slot order and argument order differ: freeIcon comes from slot 3, lineImage from slot 1 and
    // root2 from slot 0.
    super(null, root, (ImageView)bindings[3], (ConstraintLayout)bindings[0], (ImageView)bindings[1],
        (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[6]);
    // mapped but not kept as a field
    final Space negativeSpace = (Space)bindings[2];
    // The root layout's tag is cleared after mapping, and then setRootTag stores this binding on
    // the outer root view so it can be fetched from that view later.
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
