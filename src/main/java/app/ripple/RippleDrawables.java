/*
 * Builds a RippleDrawable whose content is a white oval inset by the same amount on every side,
 * and whose ripple color comes from the theme's colorControlHighlight attribute, falling back to a
 * transparent color when the theme gives none.
 */
package app.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.content.ContextCompat;

import jp.velsalor.kachimainewsweb.R;

public abstract class RippleDrawables {
    public static Drawable createRipple(Context context, int inset) {
        return buildRipple(context, inset);
    }

    private static Drawable buildRipple(Context context, int inset) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setShape(GradientDrawable.OVAL);
        // One inset value on all four sides shrinks the oval evenly inside the drawable's bounds.
        InsetDrawable insetDrawable = new InsetDrawable(background, inset, inset, inset, inset);

        ColorStateList unpressedColor = ColorStateList.valueOf(0);
        TypedValue rippleValue_ = MaterialAttributes.resolve(context, R.attr.colorControlHighlight);
        ColorStateList pressedColor = null;
        // A non-zero resource id means the attribute points to a color resource, which may be a
        // state list; otherwise data holds the color value itself.
        if (rippleValue_ != null) {
            if (rippleValue_.resourceId != 0)
                pressedColor = ContextCompat.getColorStateList(context, rippleValue_.resourceId);
            else
                pressedColor = ColorStateList.valueOf(rippleValue_.data);
        }
        // Fall back to a transparent ripple when the theme gives no highlight color
        if (pressedColor == null) {
            pressedColor = unpressedColor;
        }
        // With a null mask, the ripple is clipped to its content, the inset white oval.
        return new RippleDrawable(pressedColor, null, insetDrawable);
    }
}
