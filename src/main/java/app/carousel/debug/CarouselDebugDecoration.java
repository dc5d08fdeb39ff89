/*
 * Draws debug lines over a RecyclerView whose layout manager must be a CarouselLayoutManager. On
 * each onDraw it reloads the stroke width from a dimension resource. Then, for each entry of
 * keylines, it sets the paint to a fixed color and draws one line along a canvas edge: vertical at
 * x = 0 when K0() returns true, horizontal at y = 0 otherwise. Line endpoints come from the
 * KeylineState held in the manager's q field and depend on that state's type.
 */
package app.carousel.debug;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import colors.ThreadStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.velsalor.kachimainewsweb.R;

import decoration.CanvasDecoration;

/** A custom item decoration that draws keylines for a carousel to assist with debugging. */
public final class CarouselDebugDecoration extends CanvasDecoration {

  public final Paint debugPaint = new Paint();
  /**
   * Unmodifiable view over a fresh list, so add or remove calls on it throw
   * UnsupportedOperationException; onDraw draws one line per element.
   */
  public final List keylines = Collections.unmodifiableList(new ArrayList());

  /**
   * Starts the paint at a 5 px stroke and opaque magenta; onDraw replaces the width from resources
   * and sets the color again before drawing.
   */
  public CarouselDebugDecoration() {
    this.debugPaint.setStrokeWidth(5.0F);
    this.debugPaint.setColor(-65281);
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView parent) {
      // Reloaded on every draw, so the dimension resource, not the 5 px from the constructor,
      // decides the width actually used.
      this.debugPaint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));

      for(Keyline keyline : (List<Keyline>)this.keylines) {
        ThreadLocal colorBuffer = ThreadStore.local;
        // blend of magenta and blue with a fraction of 0
        float inverse = 1.0F - 0.0F;
        // With fraction 0, each channel equals the second color's: alpha is 255·0 + 255·1 = 255,
        // then red 255, green 0 and blue 255, so the blend always yields -65281.
        float alpha = Color.alpha(-16776961) * 0.0F + Color.alpha(-65281) * inverse;
        float red = Color.red(-16776961) * 0.0F + Color.red(-65281) * inverse;
        float green = Color.green(-16776961) * 0.0F + Color.green(-65281) * inverse;
        float blue = Color.blue(-16776961) * 0.0F + Color.blue(-65281) * inverse;
        this.debugPaint
            .setColor(
                Color.argb((int) alpha, (int) red, (int) green, (int) blue)
            );
        // The cast throws ClassCastException unless the RecyclerView uses a CarouselLayoutManager.
        if (((CarouselLayoutManager) parent.getLayoutManager()).K0()) {
          KeylineState startState = ((CarouselLayoutManager) parent.getLayoutManager()).q;
          // Type 0 starts the vertical line at y = 0; any other type starts it at L().
          int lineStart = startState.type == 0 ? 0 : startState.layoutManager.L();
          KeylineState endState = ((CarouselLayoutManager) parent.getLayoutManager()).q;
          // Example: type 1 with o = 800 and I() = 16 ends the line at 784; type 0 ends it at o.
          int lineEnd = endState.type == 0
              ? endState.layoutManager.o
              : endState.layoutManager.o - endState.layoutManager.I();
          canvas.drawLine(
              0.0F,
              (float) lineStart,
              0.0F,
              (float) lineEnd,
              this.debugPaint
         );
        } else {
          KeylineState startState = ((CarouselLayoutManager) parent.getLayoutManager()).q;
          // Here the rule is mirrored: type 0 starts the horizontal line at J(), and any other
          // type starts it at 0.
          int lineStart = startState.type == 0 ? startState.layoutManager.J() : 0;
          KeylineState endState = ((CarouselLayoutManager) parent.getLayoutManager()).q;
          // Example: type 0 with n = 1080 and K() = 24 ends at 1056; any other type ends at n.
          int lineEnd = endState.type == 0
              ? endState.layoutManager.n - endState.layoutManager.K()
              : endState.layoutManager.n;
          canvas.drawLine(
            (float) lineStart,
            0.0F,
            (float) lineEnd,
              0.0F,
              this.debugPaint
          );
        }
      }
    }
}
