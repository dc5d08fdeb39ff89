package drawable;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap drawn with rounded corners and an optional border, scaled into its bounds by scaleType
 * (CENTER_CROP, otherwise FIT_XY).
 */
public final class RoundedImageDrawable extends Drawable {

    public final Bitmap bitmap;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    public ColorStateList borderColor = ColorStateList.valueOf(0xFF000000);
    public float borderWidth;
    private float cornerRadius;
    private final RectF drawRect = new RectF();

    public RoundedImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.borderPaint.setStyle(Paint.Style.STROKE);
        refreshShader();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidateSelf();
    }

    /**
     * Rebuilds the bitmap shader for the current bounds and scale type.
     */
    public void refreshShader() {
        BitmapShader shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Rect bounds = getBounds();
        Matrix matrix = new Matrix();
        if (!bounds.isEmpty() && this.bitmap.getWidth() > 0 && this.bitmap.getHeight() > 0) {
            float sx = (float) bounds.width() / this.bitmap.getWidth();
            float sy = (float) bounds.height() / this.bitmap.getHeight();
            if (this.scaleType == ImageView.ScaleType.CENTER_CROP) {
                float scale = Math.max(sx, sy);
                matrix.setScale(scale, scale);
                matrix.postTranslate(bounds.left + (bounds.width() - this.bitmap.getWidth() * scale) / 2f,
                        bounds.top + (bounds.height() - this.bitmap.getHeight() * scale) / 2f);
            } else {
                matrix.setScale(sx, sy);
                matrix.postTranslate(bounds.left, bounds.top);
            }
        }
        shader.setLocalMatrix(matrix);
        this.bitmapPaint.setShader(shader);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        refreshShader();
    }

    @Override
    public void draw(Canvas canvas) {
        this.drawRect.set(getBounds());
        canvas.drawRoundRect(this.drawRect, this.cornerRadius, this.cornerRadius, this.bitmapPaint);
        if (this.borderWidth > 0) {
            float inset = this.borderWidth / 2f;
            this.drawRect.inset(inset, inset);
            canvas.drawRoundRect(this.drawRect, this.cornerRadius, this.cornerRadius, this.borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return this.bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        this.bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
