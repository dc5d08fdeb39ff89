package app.fragment

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.f1_2
import androidx.fragment.app.g0_2
import androidx.lifecycle.a1_2
import androidx.lifecycle.y0_2
import app.api.RoundedOutlineProvider
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzll
import com.google.android.gms.measurement.internal.zzib
import kotlin.jvm.internal.d_2
import l6.f_2
import r3.h_2
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService

fun concatStrings(a: String, b: String): String = a + b

fun rejectNonNull(value: Any?) {
    // Null returns normally; every non-null value throws.
    if (value != null) throw ClassCastException(); }

fun logError(logger: zzib, message: String) {
    logger.zzaV().zze().zza(message) }

/**
 * Codes outside 1 to 3 give the text "null", not a null reference.
 */
fun lifecycleImpactName(impact: Int): String = when (impact) {
    1    -> "NONE"
    2    -> "ADDING"
    3    -> "REMOVING"
    else -> "null"
}

/**
 * Codes outside 1 to 4 give the text "null", not a null reference.
 */
fun visibilityName(visibility: Int): String = when (visibility) {
    1    -> "REMOVED"
    2    -> "VISIBLE"
    3    -> "GONE"
    4    -> "INVISIBLE"
    else -> "null"
}

fun obtainViewModel(
    owner: a1_2,
    modelClass: d_2,
    creationExtras: h1.e_2
): y0_2 = owner.b(x6.a_2.b(modelClass), creationExtras)

fun applyVisibility(view: View, visibility: Int) {
    // Codes 0 to 3 map to remove, VISIBLE (0), GONE (8) and INVISIBLE (4); any other code leaves
    // the view unchanged.
    when (v.e_2.a(visibility)) {
        0 -> {
            // Removal happens only when the parent is a ViewGroup; a detached view or another
            // parent type is left alone.
            val parent = view.parent
            val container = parent as? ViewGroup
            container?.let {
                // The log message is built only when f1_2.H(2) returns true, so the string work is
                // skipped otherwise.
                if (f1_2.H(2)) Log.v(
                    "FragmentManager",
                    "SpecialEffectsController: Removing view $view from container $it"
                )
                it.removeView(view)
            }
        }
        1 -> {
            if (f1_2.H(2)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to VISIBLE"
            )
            view.visibility = 0
        }
        2 -> {
            if (f1_2.H(2)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to GONE"
            )
            view.visibility = 8
        }
        3 -> {
            if (f1_2.H(2)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to INVISIBLE"
            )
            view.visibility = 4
        }
    }
}

/**
 * Example: start 10, stop 4, fraction 0.5, origin 1 gives (10 - 4) * 0.5 + 1 = 4; a fraction of 0
 * returns origin.
 */
fun lerp(start: Float, stop: Float, fraction: Float, origin: Float): Float =
    (start - stop) * fraction + origin

fun computeSize(fixed: Int, variable: Int, multiplier: Int): Int {
    // Int addition wraps on overflow without an error.
    return zzll.zzz(fixed) + variable + multiplier
}

fun applyOutlineClip(
    view: ImageView,
    script: RoundedOutlineProvider,
    clipToOutline: Boolean,
    params: Map<String, Any?>,
    key: String
): Any? {
    view.outlineProvider = script
    view.clipToOutline = clipToOutline
    return params[key]
}

fun checkAndGet(
    event: zzbk,
    functionName: Int,
    args: List<Any?>,
    defaultIndex: Int
): Any? {
    zzh.zza(event.name, functionName, args)
    // args[defaultIndex] throws IndexOutOfBoundsException when the index is outside the list.
    return args[defaultIndex]
}

/**
 * Output order is suffix, prefix, dot, index: "v", 2, ".", 5 gives "v2.5".
 */
fun concatWithInts(prefix: Int, index: Int, suffix: String, dot: String): String =
    StringBuilder(suffix)
        .append(prefix)
        .append(dot)
        .append(index)
        .toString()

fun concatIntString(index: Int, separator: String): String =
    StringBuilder(separator)
        .append(index)
        .toString()

fun concatStringIntString(name: String, index: Int, suffix: String): String =
    StringBuilder(name)
        .append(index)
        .append(suffix)
        .toString()

fun concatLong(prefix: String, value: Long): String =
    StringBuilder(prefix)
        .append(value)
        .toString()

fun concatWithObject(text: String, param: g0_2, suffix: String): String =
    StringBuilder(text)
        .append(param)
        .append(suffix)
        .toString()

fun appendString(prefix: String, value: String): String =
    StringBuilder(prefix)
        .append(value)
        .toString()

fun concatThree(a: String, b: String, c: String): String =
    StringBuilder(a)
        .append(b)
        .append(c)
        .toString()

/**
 * Appends to the caller's builder, so its contents persist after return; builder "x", c "a", b "b"
 * gives "xab".
 */
fun appendAndBuild(builder: StringBuilder, c: String, b: String): String =
    c.let(builder::append)
        .let { b.let(builder::append) }
        .let { builder.toString() }

fun getMapValueString(
    map: Map<String, Any?>,
    key: String,
    dummyArg: ImageView,
    priority: String
): String {
    RoundedOutlineProvider(1)
    // A missing key or null value yields the text "null".
    return map[key].toString()
}

fun newStringBuilder(a: String, b: String, c: String): StringBuilder =
    StringBuilder()
        .append(a)
        .append(b)
        .append(c)

fun createEntry(
    list: ArrayList<Any?>,
    params: LinkedHashMap<String, Any?>,
    key: String,
    value: String
): f_2 {
    // The map is added by reference, so later changes to it show in the list.
    list.add(params)
    return f_2(key, value)
}

// Throws a NullPointerException for the named value when the flag is 0.
fun requireNonNullMessage(value: Int, message: String) {
    if (value == 0) {
        val exception = NullPointerException(kotlin.jvm.internal.i_2.h(message))
        kotlin.jvm.internal.i_2.i(exception, kotlin.jvm.internal.i_2::class.java.name)
        throw exception
    }
}

fun putIntPair(
    updated: Int,
    map: HashMap<String, Int>,
    priorityKey: String,
    originalVal: Int,
    originalKey: String
) {
    // If priorityKey equals originalKey, the second write wins, so that key ends up holding
    // originalVal rather than updated.
    map[priorityKey] = updated
    map[originalKey] = originalVal
}

fun isNotNull(value: Any?): Boolean = value != null

fun setTextSizeAndText(
    view: TextView,
    newSize: Int,
    oldSize: Float,
    map: Map<String, Any?>,
    textKey: String
) {
    // TextView.setTextSize takes the unit first, so the Int goes in as the TypedValue unit and the
    // Float is the size in that unit.
    view.setTextSize(newSize, oldSize)
    // A missing key shows the text "null".
    view.text = map[textKey].toString()
}

fun setVisibilityAndText(
    view: TextView,
    visibility: Int,
    map: Map<String, Any?>,
    textKey: String
) {
    view.visibility = visibility
    view.text = map.get(textKey).toString()
}

fun logWarning(logger: zzib, message: String) {
    logger.zzaV().zzb().zza(message) }

// Releases the resource through whichever close or release method its type offers.
@Throws(Exception::class)
fun closeResource(pfd: AutoCloseable) {
    when (pfd) {
        is AutoCloseable -> pfd.close()
        is ExecutorService -> androidx.window.layout.a_2.D(pfd)
        is TypedArray -> pfd.recycle()
        is MediaMetadataRetriever -> pfd.release()
        is MediaDrm -> pfd.release()
        is DrmManagerClient -> pfd.release()
        is ContentProviderClient -> pfd.release()
        else -> throw IllegalArgumentException()
    }
}

fun loadInto(
    request: h_2,
    view: ImageView,
    error: Int,
    fallback: Int,
    loader: h3.i_2
) {
    request.e(view)
    request.d(error)
    request.b()
    request.c(fallback)
    loader.b(request.a())
}
