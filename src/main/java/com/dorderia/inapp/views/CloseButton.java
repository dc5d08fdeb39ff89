package com.dorderia.inapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorderia.inapp.models.InAppCloseButton;

/**
 * The close button of an in-app message: a cross, drawn bare (STYLE1), in a circle outline
 * (STYLE2, STYLE4) or on a filled circle (STYLE3, STYLE5), in the tint colour.
 */
public final class CloseButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InAppCloseButton.Style style = InAppCloseButton.Style.STYLE1;
    private int tint = Color.WHITE;

    public CloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setStyle(InAppCloseButton.Style style) {
        this.style = style;
        invalidate();
    }

    public void setTint(int tint) {
        this.tint = tint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - 2f;
        paint.setStrokeWidth(size / 12f);
        boolean filled = style == InAppCloseButton.Style.STYLE3 || style == InAppCloseButton.Style.STYLE5;
        boolean outlined = style == InAppCloseButton.Style.STYLE2 || style == InAppCloseButton.Style.STYLE4;
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(tint);
            canvas.drawCircle(cx, cy, radius, paint);
        } else if (outlined) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(tint);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        // On a filled circle the cross takes the contrasting colour.
        paint.setColor(filled ? (Color.luminance(tint) > 0.5f ? Color.BLACK : Color.WHITE) : tint);
        paint.setStyle(Paint.Style.STROKE);
        float arm = size / 5f;
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
    }
}
