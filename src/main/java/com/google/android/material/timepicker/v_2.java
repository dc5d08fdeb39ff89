package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double-tap listener for a {@link TimePickerView}; forwards the gesture to the picker held in
 * {@link TimePickerView#E}.
 */
public final class v_2 extends GestureDetector.SimpleOnGestureListener {
  public final TimePickerView a;

  public v_2(TimePickerView pickerView) {
    this.a = pickerView;
  }

  @Override
  public final boolean onDoubleTap(MotionEvent e) {
    // When E is null the double tap is left unconsumed by returning false, so other gesture
    // handling still sees it.
    if (a.E != null) {
      a.E.A = 1;
      a.E.h(a.E.r);
      a.E.h.d();
      return true;
    }
    return false;
  }

}
