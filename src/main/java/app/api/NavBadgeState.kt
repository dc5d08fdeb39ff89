package app.api

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.io.Serializable
import java.util.HashMap

import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R

import p.p2_2
import p.u2_2
import p.u_2

import s2.a0_2

/**
 * The six slots are reused by each constructor with different types, and every method casts them
 * to what its constructor stored, so calling a method meant for another kind throws
 * ClassCastException.
 */
class NavBadgeState {
    val kind: Int
    var badgeManager: Any? = null
    var badgeContents: Serializable? = null
    var encodedPayload: Any? = null
    var eventMillis: Any? = null
    var tags: Any? = null
    var bottomNav: Any? = null

    /**
     * Kind 0 snapshots the three stored badge values; tags holds the application and bottomNav
     * holds the view for selectBadgeTab.
     */
    constructor(activity: MainActivity, bottomNav: BottomNavigationView) {
        this.kind = 0
        val mSharedPref = AppPreferences(activity)
        badgeManager = mSharedPref
        badgeContents = mSharedPref.getValue(PushType.BADGE_CONTENTS)
        encodedPayload = mSharedPref.getValue(PushType.BADGE_MOVIE)
        eventMillis = mSharedPref.getValue(PushType.BADGE_PAPER)
        tags = util.AppUtils.application
        this.bottomNav = bottomNav
    }

    // kind 2 holds an HTTP request: url, method, headers, body and tags
    constructor(builder: e4.c_2) {
        this.kind = 2
        badgeManager = builder.a as s7.o_2? ?: throw IllegalStateException("url == null")
        badgeContents = builder.b as String?
        encodedPayload = (builder.c as s7.m_2).c()
        eventMillis = builder.d as s7.u_2?
        tags = m6.u_2.X(builder.e as Map<*, *>)
    }

    // Every kind except 3 holds the drawable id tables used for tinting
    constructor(i: Int) {
        this.kind = i
        if (i == 3) return
        badgeManager = intArrayOf(2131230850, 2131230848, 2131230774)
        badgeContents = intArrayOf(
            2131230798,
            R.drawable.abc_seekbar_tick_mark_material,
            R.drawable.abc_ic_menu_share_mtrl_alpha,
            R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
            R.drawable.abc_ic_menu_cut_mtrl_alpha,
            R.drawable.abc_ic_menu_selectall_mtrl_alpha,
            R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        ) as Serializable
        encodedPayload = intArrayOf(
            2131230847,
            2131230849,
            2131230791,
            R.drawable.abc_text_cursor_material,
            2131230844,
            2131230845,
            2131230846
        )
        eventMillis = intArrayOf(2131230823, R.drawable.abc_cab_background_internal_bg, 2131230822)
        tags = intArrayOf(R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material)
        bottomNav = intArrayOf(
            R.drawable.abc_btn_check_material,
            R.drawable.abc_btn_radio_material,
            R.drawable.abc_btn_check_material_anim,
            R.drawable.abc_btn_radio_material_anim
        )
    }

    /**
     * bottomNav must already hold the map; otherwise this throws with the name autoMetadata, the
     * same name build() reports.
     */
    fun putMetadata(name: String, value: String) {
        val metadata = bottomNav as HashMap<String, String>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata.put(name, value)
    }

    /**
     * Requires at least four menu items, since the tabs are picked by position 1 to 3; any other
     * key is ignored.
     */
    fun selectBadgeTab(s: String) {
        val baseApplication = tags as BaseApplication
        val mSharedPref = badgeManager as AppPreferences
        val navigation = bottomNav as BottomNavigationView
        when (s) {
            "contents" -> {
                val menu = navigation.menu
                navigation.selectedItemId = menu.getItem(1).itemId
                // Saving the application's current count marks that badge as seen on the tab just
                // opened.
                mSharedPref.putValue(PushType.BADGE_CONTENTS, baseApplication.featureDate)
            }
            "movie" -> {
                val menu = navigation.menu
                navigation.selectedItemId = menu.getItem(2).itemId
                mSharedPref.putValue(PushType.BADGE_MOVIE, baseApplication.movieDate)
            }
            "paper" -> {
                val menu = navigation.menu
                navigation.selectedItemId = menu.getItem(3).itemId
                mSharedPref.putValue(PushType.BADGE_PAPER, baseApplication.paperDate)
            }
            else -> {}
        }
    }

    /**
     * All missing names are collected before throwing, e.g. "Missing required properties:
     * transportName eventMillis"; badgeManager is not checked and may be null.
     */
    fun build(): z3.i_2 {
        var missingFields = ""
        if (badgeContents == null) {
            // The leading space in each name keeps the names apart in the message; badgeContents
            // is reported as transportName and tags as uptimeMillis.
            missingFields = "$missingFields transportName"
        }
        if (encodedPayload == null) {
            missingFields = "$missingFields encodedPayload"
        }
        if (eventMillis == null) {
            missingFields = a0.d_2.A(missingFields, " eventMillis")
        }
        if (tags == null) {
            missingFields = a0.d_2.A(missingFields, " uptimeMillis")
        }
        if (bottomNav == null) {
            missingFields = a0.d_2.A(missingFields, " autoMetadata")
        }
        if (missingFields.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingFields")
        }
        return z3.i_2(
            badgeContents as String?,
            badgeManager as Int?,
            encodedPayload as z3.m_2?,
            eventMillis as Long?,
            tags as Long?,
            bottomNav as HashMap<String, String>?
        )
    }

    /**
     * Created on first access and cached in bottomNav, so later reads return the same instance.
     */
    val client: s7.c_2
        get() {
            var value = bottomNav as s7.c_2?
            if (value == null) {
                value = a0_2.J(encodedPayload as s7.n_2?)
                bottomNav = value
            }
            return value!!
        }

    /**
     * Specific ids are checked before the table lookups, and the tables in order badgeContents,
     * tags, bottomNav; null means the drawable gets no tint.
     */
    fun resolveTintList(context: Context, i: Int): ColorStateList? {
        return if (i == R.drawable.abc_edit_text_material) {
            f0.h_2.getColorStateList(context, R.color.abc_tint_edittext)
        } else if (i == 2131230840) {
            f0.h_2.getColorStateList(context, R.color.abc_tint_switch_track)
        } else if (i == R.drawable.abc_switch_thumb_material) {
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbList = u2_2.d(context, R.attr.colorSwitchThumbNormal)
            // A stateful theme thumb list supplies the disabled and default colours; otherwise
            // plain attribute colours are used for those two states.
            if (thumbList != null && thumbList.isStateful) {
                states[0] = u2_2.b
                colors[0] = thumbList.getColorForState(states[0], 0)
                states[1] = u2_2.e
                colors[1] = u2_2.c(context, R.attr.colorControlActivated)
                states[2] = u2_2.f
                colors[2] = thumbList.defaultColor
            } else {
                states[0] = u2_2.b
                colors[0] = u2_2.b(context, R.attr.colorSwitchThumbNormal)
                states[1] = u2_2.e
                colors[1] = u2_2.c(context, R.attr.colorControlActivated)
                states[2] = u2_2.f
                colors[2] = u2_2.c(context, R.attr.colorSwitchThumbNormal)
            }
            ColorStateList(states as Array<IntArray>, colors)
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            createTintList(context, u2_2.c(context, R.attr.colorButtonNormal))
        } else if (i == R.drawable.abc_btn_borderless_material) {
            createTintList(context, 0)
        } else if (i == R.drawable.abc_btn_colored_material) {
            createTintList(context, u2_2.c(context, R.attr.colorAccent))
        } else if (i == 2131230835 || i == R.drawable.abc_spinner_textfield_background_material) {
            f0.h_2.getColorStateList(context, R.color.abc_tint_spinner)
        } else {
            if (contains(badgeContents as IntArray, i)) {
                return u2_2.d(context, R.attr.colorControlNormal)
            }
            if (contains(tags as IntArray, i)) {
                return f0.h_2.getColorStateList(context, R.color.abc_tint_default)
            }
            if (contains(bottomNav as IntArray, i)) {
                return f0.h_2.getColorStateList(context, R.color.abc_tint_btn_checkable)
            }
            if (i == R.drawable.abc_seekbar_thumb_material) {
                return f0.h_2.getColorStateList(context, R.color.abc_tint_seek_thumb)
            }
            null
        }
    }

    fun toBuilder(): e4.c_2 {
        val builder = e4.c_2()
        // An empty tag map is stored as the shared value m6.q_2.a rather than converted.
        val empty = m6.q_2.a
        builder.e = empty
        builder.a = badgeManager as s7.o_2?
        builder.b = badgeContents as String?
        builder.d = eventMillis as s7.u_2?
        val mMap = tags as Map<*, *>
        builder.e = if (mMap.isEmpty()) empty else m6.u_2.Y(mMap)
        builder.c = (encodedPayload as s7.n_2).d()
        return builder
    }

    /**
     * Only kind 2 prints a request; the header list is left out when there are no headers, and
     * tags are left out when empty, e.g. "Request{method=GET, url=…}".
     */
    override fun toString(): String {
        if (this.kind != 2) {
            return super.toString()
        }
        val mMap = tags as Map<*, *>
        val result = StringBuilder(32)
        result.append("Request{method=")
        result.append(badgeContents as String?)
        result.append(", url=")
        result.append(badgeManager as s7.o_2?)
        val body = encodedPayload as s7.n_2
        if (body.size != 0) {
            result.append(", headers=[")
            body.forEachIndexed { index, (name, value) ->
                if (index > 0) {
                    result.append(", ")
                }
                result.append(name)
                result.append(':')
                // values of sensitive headers are masked
                result.append(if (t7.c_2.i(name)) "██" else value)
            }
            result.append(']')
        }
        if (mMap.isNotEmpty()) {
            result.append(", tags=")
            result.append(mMap)
        }
        result.append('}')

        return result.toString()
    }

    companion object {
        @JvmStatic
        fun contains(ids: IntArray, i: Int): Boolean {
            for (id in ids) {
                if (id == i) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createTintList(context: Context, i: Int): ColorStateList {
            // Colour 0 is always colorButtonNormal whatever i is; colours 1 and 2 blend the
            // highlight with i, and colour 3 is i itself. Borderless buttons pass 0.
            val colors = IntArray(4)
            val highlight = u2_2.c(context, R.attr.colorControlHighlight)
            colors[0] = u2_2.b(context, R.attr.colorButtonNormal)
            colors[1] = h0.a_2.b(highlight, i)
            colors[2] = h0.a_2.b(highlight, i)
            colors[3] = i
            val states = arrayOf(u2_2.b, u2_2.d, u2_2.c, u2_2.f)
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createRatingDrawable(manager: p2_2, context: Context, i: Int): LayerDrawable {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(i)
            val drawable = manager.f(context, R.drawable.abc_star_black_48dp)
            val drawable2 = manager.f(context, R.drawable.abc_star_half_black_48dp)

            val backgroundDrawable: BitmapDrawable
            val progressDrawable: BitmapDrawable
            if (drawable is BitmapDrawable && drawable.intrinsicWidth == dimensionPixelSize && drawable.intrinsicHeight == dimensionPixelSize) {
                backgroundDrawable = drawable
                progressDrawable = BitmapDrawable(backgroundDrawable.bitmap)
            } else {
                val createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(createBitmap)
                drawable!!.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable.draw(canvas)
                backgroundDrawable = BitmapDrawable(createBitmap)
                progressDrawable = BitmapDrawable(createBitmap)
            }
            // Repeating along X lets a partial progress width show whole stars side by side.
            progressDrawable.tileModeX = Shader.TileMode.REPEAT

            val secondaryDrawable: BitmapDrawable
            if (drawable2 is BitmapDrawable && drawable2.intrinsicWidth == dimensionPixelSize && drawable2.intrinsicHeight == dimensionPixelSize) {
                secondaryDrawable = drawable2
            } else {
                val createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas2 = Canvas(createBitmap2)
                drawable2!!.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable2.draw(canvas2)
                secondaryDrawable = BitmapDrawable(createBitmap2)
            }
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(backgroundDrawable, secondaryDrawable, progressDrawable))
            // These ids let a RatingBar find its background, secondary progress and progress
            // layers.
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }

        @JvmStatic
        fun applyTint(drawable: Drawable, i: Int, mode: PorterDuff.Mode?) = drawable.mutate()
            .setColorFilter(u_2.c(i, mode ?: u_2.b))
    }
}
