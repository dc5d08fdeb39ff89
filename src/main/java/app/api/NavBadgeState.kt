/*
 * Packs three unrelated roles into one class whose untyped fields are reread according to which
 * constructor ran, so the instance methods cast them and throw when called on the wrong kind. The
 * activity constructor (kind 0) keeps preferences, stored badge dates, the application and the
 * bottom navigation, which selectBadgeTab uses to check a tab and save its date. The
 * Request.Builder constructor (kind 2) takes a snapshot of an OkHttp request, and toBuilder,
 * toString and client read that snapshot back. The Int constructor fills drawable id tables for
 * resolveTintList, while build and putMetadata treat the same fields as the parts of an event,
 * with bottomNav as its metadata map.
 */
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

import androidx.appcompat.widget.ResourceManagerInternal
import androidx.appcompat.widget.ThemeUtils
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.ContextCompat
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

import okhttp3.CacheControl

class NavBadgeState {
    /**
     * Set once by each constructor: 0 for the activity, 2 for a request, otherwise the Int passed
     * in; only toString reads it.
     */
    val kind: Int
    /**
     * Holds AppPreferences in kind 0, the HttpUrl in kind 2, an id table from the Int constructor,
     * or the event code cast to Int? in build.
     */
    var badgeManager: Any? = null
    /**
     * Holds the stored contents date in kind 0, the HTTP method in kind 2, the colorControlNormal
     * id table, or the transport name for build.
     */
    var badgeContents: Serializable? = null
    /**
     * Holds the stored movie date, the request Headers, an id table, or the EncodedPayload for
     * build.
     */
    var encodedPayload: Any? = null
    /**
     * Holds the stored paper date, the request body, an id table, or a Long event time for build.
     */
    var eventMillis: Any? = null
    /**
     * Holds the application in kind 0, the tag map in kind 2, the abc_tint_default id table, or a
     * Long uptime for build.
     */
    var tags: Any? = null
    /**
     * Holds the bottom navigation in kind 0, the lazily cached CacheControl in kind 2, the
     * checkable-button id table, or the HashMap of metadata for build and putMetadata.
     */
    var bottomNav: Any? = null

    /**
     * The three badge dates are read once here; the putValue calls in selectBadgeTab write to
     * preferences but do not refresh these fields.
     */
    constructor(activity: MainActivity, bottomNav: BottomNavigationView) {
        this.kind = 0
        val mSharedPref = AppPreferences(activity)
        badgeManager = mSharedPref
        badgeContents = mSharedPref.getValue(PushType.BADGE_CONTENTS)
        encodedPayload = mSharedPref.getValue(PushType.BADGE_MOVIE)
        eventMillis = mSharedPref.getValue(PushType.BADGE_PAPER)
        // The application is kept so that selectBadgeTab can read its current dates each time it
        // is called.
        tags = util.AppUtils.application
        this.bottomNav = bottomNav
    }

    // kind 2 holds an HTTP request: url, method, headers, body and tags
    constructor(builder: Request.Builder) {
        this.kind = 2
        val request = builder.build()
        badgeManager = request.url as HttpUrl? ?: throw IllegalStateException("url == null")
        badgeContents = request.method as String?
        encodedPayload = request.headers
        eventMillis = request.body as RequestBody?
        tags = request.tag()?.let { mapOf(Any::class.java to it) } ?: emptyMap<Class<*>, Any>()
    }

    // Every kind except 3 holds the drawable id tables used for tinting
    constructor(i: Int) {
        this.kind = i
        // Kind 3 stops here with every field still null.
        if (i == 3) return
        // resolveTintList checks its tables only with contains(), so the order of ids inside a
        // table does not matter.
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
     * bottomNav must already hold a HashMap, or this throws the message below; a repeated name
     * replaces the earlier value.
     */
    fun putMetadata(name: String, value: String) {
        val metadata = bottomNav as HashMap<String, String>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata.put(name, value)
    }

    /**
     * Kind 0 only. "contents", "movie" and "paper" check menu items 1, 2 and 3 and save the
     * application's current date for that tab under the matching key; any other string changes
     * nothing, and item 0 is never checked here.
     */
    fun selectBadgeTab(s: String) {
        val baseApplication = tags as BaseApplication
        val mSharedPref = badgeManager as AppPreferences
        val navigation = bottomNav as BottomNavigationView
        when (s) {
            "contents" -> {
                val menu = navigation.menu
                menu.getItem(1).isChecked = true
                mSharedPref.putValue(PushType.BADGE_CONTENTS, baseApplication.featureDate)
            }
            "movie" -> {
                val menu = navigation.menu
                menu.getItem(2).isChecked = true
                mSharedPref.putValue(PushType.BADGE_MOVIE, baseApplication.movieDate)
            }
            "paper" -> {
                val menu = navigation.menu
                menu.getItem(3).isChecked = true
                mSharedPref.putValue(PushType.BADGE_PAPER, baseApplication.paperDate)
            }
            else -> {}
        }
    }

    /**
     * Collects the name of every null required field before throwing, so the caller sees all gaps
     * at once. For example, if badgeContents and tags are null, the message is "Missing required
     * properties: transportName uptimeMillis". badgeManager, the code, is allowed to stay null.
     */
    fun build(): EventInternal {
        var missingFields = ""
        if (badgeContents == null) {
            missingFields = "$missingFields transportName"
        }
        if (encodedPayload == null) {
            missingFields = "$missingFields encodedPayload"
        }
        if (eventMillis == null) {
            missingFields = missingFields + " eventMillis"
        }
        if (tags == null) {
            missingFields = missingFields + " uptimeMillis"
        }
        if (bottomNav == null) {
            missingFields = missingFields + " autoMetadata"
        }
        if (missingFields.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingFields")
        }
        // eventMillis and tags must be Long, or the casts throw; every entry of the bottomNav
        // HashMap is copied in as metadata.
        val builder = EventInternal.builder()
            .setTransportName(badgeContents as String?)
            .setCode(badgeManager as Int?)
            .setEncodedPayload(encodedPayload as EncodedPayload?)
            .setEventMillis(eventMillis as Long)
            .setUptimeMillis(tags as Long)
        (bottomNav as HashMap<String, String>).forEach { (name, value) -> builder.addMetadata(name, value) }
        return builder.build()
    }

    /**
     * Kind 2 only: parses the request headers on the first read and caches the result in
     * bottomNav, so later reads return that result even if encodedPayload changes.
     */
    val client: CacheControl
        get() {
            var value = bottomNav as CacheControl?
            if (value == null) {
                value = CacheControl.parse(encodedPayload as Headers)
                bottomNav = value
            }
            return value!!
        }

    /**
     * Specific ids are tested first, then the three tables, then the seek thumb; an id that
     * matches none of them gets null, meaning no tint list.
     */
    fun resolveTintList(context: Context, i: Int): ColorStateList? {
        return if (i == R.drawable.abc_edit_text_material) {
            ContextCompat.getColorStateList(context, R.color.abc_tint_edittext)
        } else if (i == 2131230840) {
            ContextCompat.getColorStateList(context, R.color.abc_tint_switch_track)
        } else if (i == R.drawable.abc_switch_thumb_material) {
            // Fills three state/color pairs in the order disabled, checked, default;
            // ColorStateList uses the first state that matches, so the empty set must come last.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbList = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            // A stateful theme list supplies its own disabled and default colors; otherwise the
            // disabled color comes from getDisabledThemeAttrColor on the plain attribute.
            if (thumbList != null && thumbList.isStateful) {
                states[0] = DISABLED_STATE_SET
                colors[0] = thumbList.getColorForState(states[0], 0)
                states[1] = CHECKED_STATE_SET
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = EMPTY_STATE_SET
                colors[2] = thumbList.defaultColor
            } else {
                states[0] = DISABLED_STATE_SET
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                states[1] = CHECKED_STATE_SET
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = EMPTY_STATE_SET
                colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }
            ColorStateList(states as Array<IntArray>, colors)
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            // Button backgrounds get the base color from the theme; borderless passes 0, so its
            // default is transparent and pressed or focused show only the highlight.
            createTintList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal))
        } else if (i == R.drawable.abc_btn_borderless_material) {
            createTintList(context, 0)
        } else if (i == R.drawable.abc_btn_colored_material) {
            createTintList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent))
        } else if (i == 2131230835 || i == R.drawable.abc_spinner_textfield_background_material) {
            ContextCompat.getColorStateList(context, R.color.abc_tint_spinner)
        } else {
            // The colorControlNormal table is checked first, then abc_tint_default, then
            // checkable, so an id listed in two tables takes the earlier result.
            if (contains(badgeContents as IntArray, i)) {
                return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
            }
            if (contains(tags as IntArray, i)) {
                return ContextCompat.getColorStateList(context, R.color.abc_tint_default)
            }
            if (contains(bottomNav as IntArray, i)) {
                return ContextCompat.getColorStateList(context, R.color.abc_tint_btn_checkable)
            }
            if (i == R.drawable.abc_seekbar_thumb_material) {
                return ContextCompat.getColorStateList(context, R.color.abc_tint_seek_thumb)
            }
            null
        }
    }

    /**
     * Kind 2 only: restores url, method and body, re-adds each stored tag under its class key, and
     * then sets headers, which replace any set earlier on the builder.
     */
    fun toBuilder(): Request.Builder {
        val builder = Request.Builder()
        val empty = emptyMap<Class<*>, Any>()
        builder.url(badgeManager as HttpUrl)
        builder.method(badgeContents as String, eventMillis as RequestBody?)
        val mMap = tags as Map<*, *>
        (if (mMap.isEmpty()) empty else mMap).forEach { (type, tag) -> builder.tag(type as Class<Any>, tag) }
        builder.headers(encodedPayload as Headers)
        return builder
    }

    /**
     * Other kinds fall back to Object's default. Kind 2 prints the method and url, then headers
     * only when there is at least one, then tags only when the map is not empty; for example, a
     * GET with one Cookie header prints "Request{method=GET, url=…, headers=[Cookie:██]}".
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
        result.append(badgeManager as HttpUrl?)
        val body = encodedPayload as Headers
        if (body.size != 0) {
            result.append(", headers=[")
            // A separator is written before every pair except the first.
            body.forEachIndexed { index, (name, value) ->
                if (index > 0) {
                    result.append(", ")
                }
                result.append(name)
                result.append(':')
                // values of sensitive headers are masked
                result.append(if (isSensitiveHeader(name)) "██" else value)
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

    // Kind 0: the stored badge dates, the bottom navigation and the application, under the names MainActivity reads
    fun latestPaperDate() = eventMillis as String
    fun latestMovieDate() = encodedPayload as String
    fun latestTKNDate() = badgeContents as String
    fun navigationMenu() = bottomNav as BottomNavigationView
    fun application() = tags as BaseApplication

    companion object {
        // AppCompat's ThemeUtils keeps its state sets package-private
        private val DISABLED_STATE_SET = intArrayOf(-android.R.attr.state_enabled)
        private val FOCUSED_STATE_SET = intArrayOf(android.R.attr.state_focused)
        private val PRESSED_STATE_SET = intArrayOf(android.R.attr.state_pressed)
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        private val EMPTY_STATE_SET = IntArray(0)

        /**
         * Case-insensitive match against four credential headers; toString masks their values.
         */
        @JvmStatic
        fun isSensitiveHeader(name: String): Boolean = name.equals("Authorization", true) || name.equals("Cookie", true) ||
            name.equals("Proxy-Authorization", true) || name.equals("Set-Cookie", true)

        /**
         * A linear scan that returns false for an empty array; the tables are short, so this costs
         * little.
         */
        @JvmStatic
        fun contains(ids: IntArray, i: Int): Boolean {
            for (id in ids) {
                if (id == i) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds four states in priority order: disabled, pressed, focused, default. Pressed and
         * focused share the highlight drawn over the base color, and default is the base color
         * itself; a base of 0 therefore gives the plain highlight on press and focus.
         */
        @JvmStatic
        fun createTintList(context: Context, i: Int): ColorStateList {
            val colors = IntArray(4)
            val highlight = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight)
            colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            colors[1] = androidx.core.graphics.ColorUtils.compositeColors(highlight, i)
            colors[2] = androidx.core.graphics.ColorUtils.compositeColors(highlight, i)
            colors[3] = i
            val states = arrayOf(DISABLED_STATE_SET, PRESSED_STATE_SET, FOCUSED_STATE_SET, EMPTY_STATE_SET)
            return ColorStateList(states, colors)
        }

        /**
         * Builds a rating bar drawable whose stars are square, with the side taken from dimension
         * resource i: the full star is used for background and progress, and the half star for
         * secondary progress.
         */
        @JvmStatic
        fun createRatingDrawable(manager: ResourceManagerInternal, context: Context, i: Int): LayerDrawable {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(i)
            val drawable = manager.getDrawable(context, R.drawable.abc_star_black_48dp)
            val drawable2 = manager.getDrawable(context, R.drawable.abc_star_half_black_48dp)

            val backgroundDrawable: BitmapDrawable
            val progressDrawable: BitmapDrawable
            // A bitmap star already at the target size is reused; otherwise the drawable is drawn
            // into a new ARGB_8888 bitmap of that size. In both cases progress gets its own
            // BitmapDrawable over the same bitmap, so the repeat tile mode set below does not
            // change the background.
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
            // Repeating along x lets one star tile across the width of the progress layer.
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
            // The array order is the drawing order; the ids let a progress widget find its
            // background, secondaryProgress and progress layers.
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(backgroundDrawable, secondaryDrawable, progressDrawable))
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }

        /**
         * mutate() keeps the color filter from reaching other drawables that share this one's
         * constant state; a null mode falls back to SRC_IN.
         */
        @JvmStatic
        fun applyTint(drawable: Drawable, i: Int, mode: PorterDuff.Mode?) = drawable.mutate()
            .setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(i, mode ?: PorterDuff.Mode.SRC_IN))
    }
}
