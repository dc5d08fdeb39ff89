package com.dorderia.inapp.views;

/**
 * How ScalableImageView fits its drawable: both sides, the width or the height (ordinals 0 to 2).
 */
public enum ImageScale {
    FIT, WIDTH, HEIGHT;

    /**
     * "fit", "width" or "height" in any case; anything else, or null, gives null.
     */
    public static ImageScale fromName(String name) {
        if (name == null) {
            return null;
        }
        for (ImageScale scale : values()) {
            if (scale.name().equalsIgnoreCase(name)) {
                return scale;
            }
        }
        return null;
    }
}
