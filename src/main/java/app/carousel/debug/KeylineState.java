/*
 * Pairs a CarouselLayoutManager with an int type, which the debug decoration reads, and a position
 * derived from that type. getOffset returns the manager's width only for a nonzero type under
 * right-to-left layout, and 0 otherwise.
 */
package app.carousel.debug;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class KeylineState {
  public final int position;
  public int type;
  public CarouselLayoutManager layoutManager;

  public KeylineState(int position) {
    this.position = position;
  }

  public final int getOffset() {
    if (type != 0) {
      return layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? layoutManager.getWidth() : 0;
    }
    return 0;
  }

  public KeylineState(CarouselLayoutManager layoutManager, int type) {
    // Type 1 yields position 0; any other type, such as 0, yields position 1.
    this(type == 1 ? 0 : 1);
    this.type = type;
    this.layoutManager = layoutManager;
  }
}
