/*
 * Gives a view a rounded-rectangle outline over its full size, with a 12 px corner radius for
 * variant 0 and 24 px for any other value.
 */
package app.api

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(val radiusVariant: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (radiusVariant) {
            0 -> outline.setRoundRect(0, 0, view.width, view.height, 12.0f)
            else -> outline.setRoundRect(0, 0, view.width, view.height, 24.0f)
        }
    }
}
