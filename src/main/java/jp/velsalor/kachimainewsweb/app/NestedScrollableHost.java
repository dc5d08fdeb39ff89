/*
 * Frame layout that wraps one scrollable child inside a ViewPager2 and, during touch interception,
 * decides whether that pager and the views above it may take the gesture. If the child can scroll
 * along the pager's axis, ACTION_DOWN records the touch point and blocks parent interception. Once
 * a move passes the touch slop, a drag that runs mainly across the pager's axis is released to the
 * parents, while one along the axis stays with the child only if the child can still scroll in
 * that direction. The view never intercepts touches itself; it only sets the parents' permission.
 */
package jp.velsalor.kachimainewsweb.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.NoWhenBranchMatchedException;

public final class NestedScrollableHost extends FrameLayout {
    /**
     * The system touch slop in pixels, scaled for the screen density.
     */
    public final int touchSlop;
    /**
     * The position at ACTION_DOWN; move deltas are measured from the down point, not from the
     * previous move.
     */
    public float lastTouchX;
    public float lastTouchY;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Only the first child is checked; with no children every scroll test returns false.
     */
    private final View getChild() {
        if (getChildCount() != 0) {
            return getChildAt(0);
        }
        return null;
    }

    /**
     * Walks up the ancestors and returns the nearest ViewPager2, or null when none exists, in
     * which case interception is left alone.
     */
    private final ViewPager2 getParentViewPager() {
        Object parent = getParent();
        Object viewParent = parent instanceof View ? (View) parent : null;
        while (viewParent != null && !(viewParent instanceof ViewPager2)) {
            ViewParent parent2 = ((View) viewParent).getParent();
            viewParent = parent2 instanceof View ? (View) parent2 : null;
        }
        return (ViewPager2) viewParent;
    }

    public final boolean canScrollInDirection(int orientation, float delta) {
        // The direction is the opposite sign of the drag: a delta of +1 (finger moving right or
        // down) asks whether the child can scroll toward its start (-1), and a delta of 0 gives 0.
        int direction = (int) (-Math.signum(delta));
        // 0 and 1 are the horizontal and vertical orientations of ViewPager2; any other value
        // throws.
        switch (orientation) {
            case 0:
                View child = getChild();
                return child != null ? child.canScrollHorizontally(direction) : false;
            case 1:
                View child2 = getChild();
                return child2 != null ? child2.canScrollVertically(direction) : false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager != null) {
            int orientation = parentViewPager.getOrientation();

            // Both directions are probed; a child that cannot scroll at all along the axis leaves
            // the pager's normal handling untouched.
            if (canScrollInDirection(orientation, -1.0F) || canScrollInDirection(orientation, 1.0F)) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    this.lastTouchX = ev.getX();
                    this.lastTouchY = ev.getY();
                    // Blocking at the down event lets the child keep the gesture until the slop is
                    // passed and a direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = ev.getX() - this.lastTouchX;
                    float dy = ev.getY() - this.lastTouchY;
                    boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

                    // Calculations using the orientation to determine which direction to check for intervention by the parent
                    float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5F : 1.0F);
                    float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1.0F : 0.5F);

                    if (scaledDx > this.touchSlop || scaledDy > this.touchSlop) {
                        // True when the dominant movement is across the pager's axis, for example
                        // vertical in a horizontal pager; the parents may then take it.
                        if (isVpHorizontal == scaledDy > scaledDx) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            // Along the axis the child keeps the gesture while it can scroll that
                            // way; at its edge, for example scrolled fully to the start with the
                            // finger moving right, the pager gets it and pages.
                            if (canScrollInDirection(orientation, isVpHorizontal ? dx : dy)) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
            }
        }
        // The result is FrameLayout's default, so this view never takes the touch stream itself.
        return super.onInterceptTouchEvent(ev);
    }
}
