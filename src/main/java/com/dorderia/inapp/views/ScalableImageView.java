/*
 * Image view that places its drawable through the image matrix rather than a built-in scale type.
 * The constructor reads a scale mode index and an optional height-to-width ratio from the layout
 * attributes and forces matrix scaling. Each measure pass sizes the view from the drawable's
 * intrinsic aspect and the selected mode, computes one uniform scale factor, centres the scaled
 * drawable horizontally with its top edge at the top, and reports the resulting size. The matrix
 * is rebuilt only in onMeasure, so a mode set through setScale applies at the next measure pass,
 * not at the invalidate it triggers.
 */
package com.dorderia.inapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.velsalor.kachimainewsweb.R;

/**
 * An ImageView that scales its drawable through the image matrix according to a scale mode,
 * optionally deriving its height from its width by a fixed ratio.
 */
public final class ScalableImageView extends ImageView {

    public ImageScale scale;
    public final float heightRatio;

    public ScalableImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset, 0);
        TypedArray typedarray = context.getTheme().obtainStyledAttributes(attributeset, R.styleable.ScalableImageView, 0, 0);
        // The attribute is used as an index into ImageScale.values(), so it must lie within the
        // enum's range; the default 0 selects the first constant.
        scale = ImageScale.values()[typedarray.getInt(R.styleable.ScalableImageView_scale, 0)];
        // A ratio of 0 leaves the height to the measure spec; a positive ratio makes the height
        // follow the width.
        heightRatio = typedarray.getFloat(R.styleable.ScalableImageView_heightRatio, 0.0f);
        typedarray.recycle();
        // The super call sets MATRIX directly, so the matrix built in onMeasure is the one the
        // view draws with.
        super.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageScale getScale() {
        return scale;
    }

    @Override
    public final void onMeasure(int widthSpecSize, int heightSpecSize) {
        super.onMeasure(widthSpecSize, heightSpecSize);
        Drawable drawable = getDrawable();
        // Without a drawable the size computed by ImageView stands and no matrix is set.
        if (drawable == null)
            return;
        int widthSpecMeasureSize = MeasureSpec.getSize(widthSpecSize);
        int heightSpecMeasureSize = MeasureSpec.getSize(heightSpecSize);
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // sourceRatio is height over width; drawables that report no intrinsic width fall back to
        // 1, a square.
        float sourceRatio = drawableWidth <= 0 ? 1.0f : (float) drawableHeight / (float) drawableWidth;
        if (heightRatio > 0.0F) {
            // Example: a width of 720 and heightRatio 0.5 give a height of 360, whatever the
            // height spec said.
            heightSpecMeasureSize = (int) (widthSpecMeasureSize * heightRatio);
        }
        float scaleFactor;
        // Cases follow the enum's ordinal, so reordering the ImageScale constants changes which
        // rule applies.
        switch (scale.ordinal()) {
            case 0:
                // Fit both dimensions
                widthSpecMeasureSize = Math.min((int) ((float) heightSpecMeasureSize / sourceRatio), widthSpecMeasureSize);
                heightSpecMeasureSize = Math.min((int) ((float) widthSpecMeasureSize * sourceRatio), heightSpecMeasureSize);
                scaleFactor = Math.min((float) widthSpecMeasureSize / (float) drawableWidth, (float) heightSpecMeasureSize / (float) drawableHeight);
                break;
            case 1:
                // Scale to the width
                heightSpecMeasureSize = Math.min((int) ((float) widthSpecMeasureSize * sourceRatio), heightSpecMeasureSize);
                scaleFactor = (float) widthSpecMeasureSize / (float) drawableWidth;
                break;
            case 2:
                // Scale to the height
                widthSpecMeasureSize = Math.min((int) ((float) heightSpecMeasureSize / sourceRatio), widthSpecMeasureSize);
                scaleFactor = (float) heightSpecMeasureSize / (float) drawableHeight;
                break;
            default:
                scaleFactor = 1.0f;
                break;
        }
        Matrix matrix = getImageMatrix();
        matrix.reset();
        // The width left over is halved and rounded for a centred image; it goes negative when the
        // scaled drawable is wider than the view, which centres the crop instead.
        float translateX = widthSpecMeasureSize - ((float) drawableWidth * scaleFactor);
        float x = Math.round(translateX * 0.5f);
        matrix.setScale(scaleFactor, scaleFactor);
        matrix.postTranslate(x, 0.0f);
        setImageMatrix(matrix);
        // These sizes replace the ones that super.onMeasure reported at the start of the method.
        setMeasuredDimension(widthSpecMeasureSize, heightSpecMeasureSize);
    }

    public void setScale(ImageScale scale) {
        this.scale = scale;
        invalidate();
    }
}
