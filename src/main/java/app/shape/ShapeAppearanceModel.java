/*
 * Holds the look of a shape's four corners, each a treatment plus a size, and its four edges, and
 * reads corners from theme attributes. createFromAttributes reads a style id and an overlay id
 * from a view's attributes and passes them to createFromStyleWithDefault. That method applies the
 * overlay to a themed context, reads each corner's family and size with a shared fallback, and
 * returns a builder. isRoundRect tells callers whether the shape is a plain round rectangle for
 * given bounds.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import styleable.ShapeAppearanceStyleable;
import treatment.CornerTreatment;
import util.NetworkUtils;

public final class ShapeAppearanceModel {
    public CornerTreatment bottomLeftCorner;
    public CornerTreatment bottomRightCorner;
    public CornerSize bottomLeftCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerTreatment topRightCorner;
    public CornerTreatment topLeftCorner;
    public CornerSize topRightCornerSize;
    public CornerSize topLeftCornerSize;
    public ApiRequest bottomEdge;
    public ApiRequest leftEdge;
    public ApiRequest rightEdge;
    public ApiRequest topEdge;

    /**
     * Default shape: every corner is a ComponentSupplier treatment with an AbsoluteCornerSize of
     * 0, and every edge is a plain ApiRequest(0).
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new ComponentSupplier();
        this.topRightCorner = new ComponentSupplier();
        this.bottomRightCorner = new ComponentSupplier();
        this.bottomLeftCorner = new ComponentSupplier();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new ApiRequest(0);
        this.rightEdge = new ApiRequest(0);
        this.bottomEdge = new ApiRequest(0);
        this.leftEdge = new ApiRequest(0);
    }

    public static ShapeAppearanceBuilder createFromStyle(Context context, int themeResId, int themeOverlayResId) {
        // A zero absolute size is the last fallback, used when the style sets no corner size at
        // all.
        return createFromStyleWithDefault(context, themeResId, themeOverlayResId, new AbsoluteCornerSize(0));
    }

    public static ShapeAppearanceBuilder createFromStyleWithDefault(Context themeContext, int themeResId, int themeOverlayResId, AbsoluteCornerSize absoluteCornerSize) {
        // Wrapping the caller's context lets the style resolve without changing the caller's own
        // theme.
        Context context = new ContextThemeWrapper(themeContext, themeResId);
        // An overlay id of 0 means none; otherwise it is applied with force true so its values win
        // over the style's.
        if (themeOverlayResId != 0) {
            context.getTheme().applyStyle(themeOverlayResId, true);
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ShapeAppearanceStyleable.SHAPE_APPEARANCE);
        try {
            // Index 0 is the shared corner family, default 0; indexes 3, 4, 2 and 1 hold the
            // top-left, top-right, bottom-right and bottom-left families, and each falls back to
            // the shared one.
            int cornerFamily = obtainStyledAttributes.getInt(0, 0);
            int topLeftFamily = obtainStyledAttributes.getInt(3, cornerFamily);
            int topRightFamily = obtainStyledAttributes.getInt(4, cornerFamily);
            int bottomRightFamily = obtainStyledAttributes.getInt(2, cornerFamily);
            int bottomLeftFamily = obtainStyledAttributes.getInt(1, cornerFamily);
            // The shared corner size is the fallback for each single corner.
            CornerSize cornerSize = ShapeAppearanceModel.getCornerSize(obtainStyledAttributes, 5, absoluteCornerSize);
            // Indexes 8, 9, 7 and 6 are per-corner sizes. For example, if only index 5 is set to
            // 8dp, all four corners get that size; if nothing is set, they all get
            // absoluteCornerSize.
            CornerSize topLeftSize = ShapeAppearanceModel.getCornerSize(obtainStyledAttributes, 8, cornerSize);
            CornerSize topRightSize = ShapeAppearanceModel.getCornerSize(obtainStyledAttributes, 9, cornerSize);
            CornerSize bottomRightSize = ShapeAppearanceModel.getCornerSize(obtainStyledAttributes, 7, cornerSize);
            CornerSize bottomLeftSize = ShapeAppearanceModel.getCornerSize(obtainStyledAttributes, 6, cornerSize);
            // Only the corners are filled in here; the builder's edges are not touched.
            ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder();
            shapeAppearanceBuilder.topLeftCorner = NetworkUtils.createCornerTreatment(topLeftFamily);
            shapeAppearanceBuilder.topLeftCornerSize = topLeftSize;
            shapeAppearanceBuilder.topRightCorner = NetworkUtils.createCornerTreatment(topRightFamily);
            shapeAppearanceBuilder.topRightCornerSize = topRightSize;
            shapeAppearanceBuilder.bottomRightCorner = NetworkUtils.createCornerTreatment(bottomRightFamily);
            shapeAppearanceBuilder.bottomRightCornerSize = bottomRightSize;
            shapeAppearanceBuilder.bottomLeftCorner = NetworkUtils.createCornerTreatment(bottomLeftFamily);
            shapeAppearanceBuilder.bottomLeftCornerSize = bottomLeftSize;
            return shapeAppearanceBuilder;
        } finally {
            // Recycling in finally releases the TypedArray even when a corner lookup throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static ShapeAppearanceBuilder createFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(0);
        // Reads two resource ids, index 0 the shape appearance style and index 1 its overlay; each
        // is 0 when absent.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ShapeAppearanceStyleable.SHAPE_APPEARANCE_OVERLAY, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId = obtainStyledAttributes.getResourceId(1, 0);
        // Recycled before the style is read, since createFromStyleWithDefault opens its own
        // TypedArray.
        obtainStyledAttributes.recycle();
        return createFromStyleWithDefault(context, shapeAppearanceResId, resourceId, absoluteCornerSize);
    }

    public static CornerSize getCornerSize(TypedArray typedArray, int index, CornerSize cornerSize) {
        TypedValue peekValue = typedArray.peekValue(index);
        // Type 5 is a dimension, converted to whole pixels with the display metrics; for example,
        // 4dp at density 2 gives 8px.
        if (peekValue != null && peekValue.type == 5) {
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        // An unset attribute or any type other than dimension or fraction returns the given
        // fallback unchanged.
        if (peekValue == null || peekValue.type != 6) {
            return cornerSize;
        }
        // Type 6 is a fraction; with base and parent base both 1, 50% and 50%p each become 0.5.
        return new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f));
    }

    public final boolean isRoundedCorners() {
        // A corner counts as rounded only when its treatment is a ComponentSupplier, so one other
        // treatment makes the result false.
        boolean topRightRounded = this.topRightCorner instanceof ComponentSupplier;
        boolean topLeftRounded = this.topLeftCorner instanceof ComponentSupplier;
        boolean bottomRightRounded = this.bottomRightCorner instanceof ComponentSupplier;
        boolean bottomLeftRounded = this.bottomLeftCorner instanceof ComponentSupplier;
        if (topRightRounded && topLeftRounded && bottomRightRounded && bottomLeftRounded) {
            return true;
        }
        return false;
    }

    // True when every edge is the plain edge type, all corners are rounded and all corner sizes match.
    public final boolean isRoundRect(RectF rectF) {
        // getClass().equals is used rather than instanceof, so a subclass of ApiRequest does not
        // count as a plain edge.
        boolean plainEdges = this.leftEdge.getClass().equals(ApiRequest.class) && this.rightEdge.getClass().equals(ApiRequest.class) && this.topEdge.getClass().equals(ApiRequest.class) && this.bottomEdge.getClass().equals(ApiRequest.class);
        float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        // Floats are compared exactly, and relative sizes depend on rectF, so the same model can
        // pass for one bounds and fail for another.
        boolean sameCornerSizes = this.topRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize;
        return plainEdges && sameCornerSizes && isRoundedCorners();
    }

    public final ShapeAppearanceBuilder toBuilder() {
        // Copies references, so the builder and this model share the same treatment, size and edge
        // objects.
        ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceBuilder.topEdge = this.topEdge;
        shapeAppearanceBuilder.rightEdge = this.rightEdge;
        shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceBuilder.leftEdge = this.leftEdge;
        return shapeAppearanceBuilder;
    }

    @Override
    public final String toString() {
        // Lists only the four corner sizes, clockwise from top-left; treatments and edges are left
        // out.
        return "[" + this.topLeftCornerSize + ", " + this.topRightCornerSize + ", " + this.bottomRightCornerSize + ", " + this.bottomLeftCornerSize + "]";
    }

    // Leaves every corner and edge unset.
    public ShapeAppearanceModel(int ignored) {}
}
