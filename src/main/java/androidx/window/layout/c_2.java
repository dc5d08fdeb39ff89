/*
 * Builds PrecomputedText parameters from a TextPaint: g starts a builder and p calls build,
 * discarding the resulting Params.
 */
package androidx.window.layout;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class c_2 {

    public static PrecomputedText.Params.Builder g(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void p(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

}
