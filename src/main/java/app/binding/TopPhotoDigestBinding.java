/*
 * Extends TopPhotoDigestBase with a pending-rebind flag, forwarding the views it is given in the
 * same order. No mapping or invalidateAll runs in the constructor, so the flag starts at 0.
 * hasPendingBindings stays false until invalidateAll sets the flag to 1 and requestRebind
 * schedules the pass that calls executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;
import androidx.databinding.DataBindingComponent;

public final class TopPhotoDigestBinding extends TopPhotoDigestBase {
  public static final SparseIntArray sViewsWithIds;

  static  {
    // Assigns slots 1 to 3 to the image, title and timestamp ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_photo_digest_image, 1);
    sViewsWithIds.put(R.id.top_photo_digest_title, 2);
    sViewsWithIds.put(R.id.top_photo_digest_timestamp, 3);
  }

  // non-zero while bindings are pending
  public long dirtyFlags;

  public TopPhotoDigestBinding(final View root, final ImageView thumbnail, final LinearLayout root2,
      final TextView titleText, final TextView timestampText,
      final DataBindingComponent bindingComponent) {
    super(root, thumbnail, root2, titleText, timestampText, bindingComponent);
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
