/*
 * Scroll view that measures its child at an exact width, equal to its own available width times
 * widthFraction, optionally capped at its height times heightFraction, while letting the child's
 * height grow without limit so it can scroll. Both fractions are read once from the layout
 * attributes in the constructor. measureChild forwards to measureChildWithMargins, so both
 * measuring paths share one rule. A child shorter than the viewport is measured a second time at
 * exactly the viewport height, so it always fills the visible area.
 */
package com.dorderia.inapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import jp.velsalor.kachimainewsweb.R;

/**
 * A ScrollView that measures its child with a width that is a fraction of its own width,
 * optionally capped by a fraction of its own height.
 */
public class InAppScrollView extends ScrollView {

    public final float widthFraction;
    public final float heightFraction;

    public InAppScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.InAppScrollView,
                0, 0);
        // With base and parent base of 1 the attribute is taken as a plain fraction; the default
        // of 1 gives the child the full width.
        widthFraction = attributeArray.getFraction(R.styleable.InAppScrollView_widthFraction, 1, 1, 1);
        // The default of 0 turns the height cap off, because measureChildWithMargins applies the
        // cap only when this is above zero.
        heightFraction = attributeArray.getFraction(R.styleable.InAppScrollView_heightFraction, 1, 1, 0);
        attributeArray.recycle();
        // Stretching a short child is done by hand in measureChildWithMargins, so the built-in
        // viewport filling stays off.
        setFillViewport(false);
    }

    @Override
    public final void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Zero width and height used means margins and used space are ignored here, just as in the
        // overriding method.
        measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
    }

    @Override
    public final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        int originalWidth = View.MeasureSpec.getSize(parentWidthMeasureSpec);
        int originalHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // Example: a 1000 px wide, 600 px high parent with widthFraction 0.8 gives 800; with
        // heightFraction 1.0 the cap is 600, so the child ends up 600 wide.
        int scaledWidth = (int) (originalWidth * widthFraction);
        if (heightFraction > 0.0f) {
            int heightLimit = (int) (originalHeight * heightFraction);
            if (scaledWidth > heightLimit) {
                scaledWidth = heightLimit;
            }
        }
        int scaledWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(scaledWidth, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the child report its full content height; the size passed along is only
        // a hint.
        int criticalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentHeightMeasureSpec), View.MeasureSpec.UNSPECIFIED);
        child.measure(scaledWidthMeasureSpec, criticalHeightMeasureSpec);

        final int measuredHeight = child.getMeasuredHeight();
        // Example: content measuring 400 px in a 600 px viewport is measured again at exactly 600;
        // content of 900 px keeps its own height and scrolls.
        if (measuredHeight < originalHeight) {
            child.measure(scaledWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(originalHeight, View.MeasureSpec.EXACTLY));
        }
    }
}
