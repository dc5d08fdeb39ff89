/*
 * Small helpers that fragment code calls to build strings, write log lines, name and apply view
 * visibility states, fill text and image views from untyped maps, size protobuf varints and
 * release resources. No helper keeps state of its own; each result depends only on its arguments
 * and on the views, maps, builders or lists it is handed. The view helpers change the passed view
 * first and then read the map. The FragmentHelpers object at the end re-exposes several of these
 * functions as JVM static methods that delegate to the top-level versions, some under more than
 * one name.
 */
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import app.api.RoundedOutlineProvider
import com.google.android.gms.measurement.internal.zzib
import kotlin.reflect.KClass
import coil.request.ImageRequest
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService

fun concatStrings(a: String, b: String): String = a + b

/**
 * Returns normally only for null; any non-null value, whatever its type, ends in a
 * ClassCastException.
 */
fun rejectNonNull(value: Any?) {
    if (value != null) throw ClassCastException(); }

/**
 * Writes the message to the Android log at error level under the tag FA.
 */
fun logError(logger: zzib, message: String) {
    Log.e("FA", message) }

/**
 * Codes outside 1 to 3, including 0, map to the four-letter string "null", not to a null
 * reference, so the result is never null.
 */
fun lifecycleImpactName(impact: Int): String = when (impact) {
    1    -> "NONE"
    2    -> "ADDING"
    3    -> "REMOVING"
    else -> "null"
}

/**
 * Uses the same scheme as lifecycleImpactName over codes 1 to 4; any other code, such as 0, gives
 * the string "null".
 */
fun visibilityName(visibility: Int): String = when (visibility) {
    1    -> "REMOVED"
    2    -> "VISIBLE"
    3    -> "GONE"
    4    -> "INVISIBLE"
    else -> "null"
}

/**
 * Passes the Java class of the KClass and the extras to the factory's create, and returns whatever
 * that factory builds unchanged.
 */
fun obtainViewModel(
    owner: ViewModelProvider.Factory,
    modelClass: KClass<out ViewModel>,
    creationExtras: androidx.lifecycle.viewmodel.CreationExtras
): ViewModel = owner.create(modelClass.java, creationExtras)

/**
 * Codes 0 to 3 mean remove, visible, gone and invisible; any other code leaves the view untouched
 * and logs nothing.
 */
fun applyVisibility(view: View, visibility: Int) {
    when (visibility) {
        0 -> {
            // Removal happens only when the parent is a ViewGroup; a view with no parent, or with
            // a parent of another type, is left as it is and nothing is logged.
            val parent = view.parent
            val container = parent as? ViewGroup
            container?.let {
                // The log message is built only when FragmentManager.isLoggingEnabled(2) returns true, so the string work is
                // skipped otherwise.
                if (FragmentManager.isLoggingEnabled(2)) Log.v(
                    "FragmentManager",
                    "SpecialEffectsController: Removing view $view from container $it"
                )
                it.removeView(view)
            }
        }
        1 -> {
            if (FragmentManager.isLoggingEnabled(2)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to VISIBLE"
            )
            // The values 0, 8 and 4 set in these branches are View.VISIBLE, View.GONE and
            // View.INVISIBLE.
            view.visibility = 0
        }
        2 -> {
            if (FragmentManager.isLoggingEnabled(2)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to GONE"
            )
            view.visibility = 8
        }
        3 -> {
            if (FragmentManager.isLoggingEnabled(2)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to INVISIBLE"
            )
            view.visibility = 4
        }
    }
}

/**
 * Computes (start - stop) * fraction + origin; for example, start 10, stop 4, fraction 0.5 and
 * origin 1 give 4.0, and fraction 0 returns origin.
 */
fun lerp(start: Float, stop: Float, fraction: Float, origin: Float): Float =
    (start - stop) * fraction + origin

/**
 * Adds the varint byte count of fixed to the other two terms; for example, 300 needs 2 bytes, so
 * (300, 5, 1) gives 8.
 */
fun computeSize(fixed: Int, variable: Int, multiplier: Int): Int {
    return varintSize(fixed) + variable + multiplier
}

fun applyOutlineClip(
    view: ImageView,
    script: RoundedOutlineProvider,
    clipToOutline: Boolean,
    params: Map<*, *>,
    key: String
): Any? {
    // The view is changed before the map lookup, so it keeps the new outline and clipping even
    // when the key is absent and null is returned.
    view.outlineProvider = script
    view.clipToOutline = clipToOutline
    return params[key]
}

fun checkAndGet(
    event: Enum<*>,
    functionName: Int,
    args: List<Any?>,
    defaultIndex: Int
): Any? {
    // A differing count fails with IllegalArgumentException; for example, 2 expected with 3 given
    // reads "<name> operation requires 2 parameters found 3". defaultIndex is not range-checked,
    // so an index outside args throws IndexOutOfBoundsException.
    require(args.size == functionName) { "${event.name} operation requires $functionName parameters found ${args.size}" }
    return args[defaultIndex]
}

/**
 * The output order follows the builder chain, not the parameter list: suffix "v", prefix 1, dot
 * "." and index 2 yield "v1.2".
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

/**
 * The fragment is appended through its toString.
 */
fun concatWithObject(text: String, param: Fragment, suffix: String): String =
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
 * Appends onto the caller's builder, so any text already in it stays in front and the builder
 * keeps the added text; a builder holding "x" with c "a" and b "b" returns "xab".
 */
fun appendAndBuild(builder: StringBuilder, c: String, b: String): String =
    c.let(builder::append)
        .let { b.let(builder::append) }
        .let { builder.toString() }

fun getMapValueString(
    map: Map<*, *>,
    key: String,
    dummyArg: ImageView,
    priority: String
): String {
    RoundedOutlineProvider(1)
    // A missing key or a null value becomes the text "null", because toString is called on a
    // nullable value.
    return map[key].toString()
}

/**
 * Returns the builder itself rather than a string, so callers can keep appending to it.
 */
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
): Pair<String, String> {
    // The map itself goes into the list, so later changes to params show through the list entry.
    list.add(params)
    return Pair(key, value)
}

// Throws a NullPointerException for the named value when the flag is 0.
fun requireNonNullMessage(value: Int, message: String) {
    if (value == 0) {
        val exception = NullPointerException(message)
        // Frames from kotlin.jvm.internal.Intrinsics are dropped from the top of the trace, so the
        // trace starts at the calling code.
        exception.stackTrace = exception.stackTrace.dropWhile { it.className == kotlin.jvm.internal.Intrinsics::class.java.name }.toTypedArray()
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
    // priorityKey is written first, so when both keys are equal the entry ends up holding
    // originalVal.
    map[priorityKey] = updated
    map[originalKey] = originalVal
}

fun isNotNull(value: Any?): Boolean = value != null

fun setTextSizeAndText(
    view: TextView,
    newSize: Int,
    oldSize: Float,
    map: Map<*, *>,
    textKey: String
) {
    // The Int goes to setTextSize as the unit and the Float as the size.
    view.setTextSize(newSize, oldSize)
    // An absent or null value shows as the text "null".
    view.text = map[textKey].toString()
}

fun setVisibilityAndText(
    view: TextView,
    visibility: Int,
    map: Map<*, *>,
    textKey: String
) {
    // The value is passed straight to View.setVisibility, so it must be a raw View constant such
    // as 0, 4 or 8, not one of the codes that applyVisibility takes.
    view.visibility = visibility
    view.text = map.get(textKey).toString()
}

fun logWarning(logger: zzib, message: String) {
    // Uses the same tag as logError, but at warning level.
    Log.w("FA", message) }

// Releases the resource through whichever close or release method its type offers.
@Throws(Exception::class)
fun closeResource(pfd: AutoCloseable) {
    // The types are tested in the order written, and the first match picks the call.
    when (pfd) {
        is AutoCloseable -> pfd.close()
        is ExecutorService -> pfd.shutdown()
        is TypedArray -> pfd.recycle()
        is MediaMetadataRetriever -> pfd.release()
        is MediaDrm -> pfd.release()
        is DrmManagerClient -> pfd.release()
        is ContentProviderClient -> pfd.release()
        else -> throw IllegalArgumentException()
    }
}

fun loadInto(
    request: ImageRequest.Builder,
    view: ImageView,
    error: Int,
    fallback: Int,
    loader: coil.ImageLoader
) {
    // The target, error drawable and placeholder are set on the builder before build, so the
    // request carries them. enqueue returns at once, and the image reaches the view later.
    request.target(view)
    request.error(error)
    request.placeholder(fallback)
    loader.enqueue(request.build())
}

// Size of a protobuf varint (the measurement SDK's own helper is internal to it)
private fun varintSize(value: Int): Int = when {
    // Each step checks whether any bit above the low 7, 14, 21 or 28 bits is set; 127 needs 1
    // byte, 128 needs 2, and any negative int has its top bit set and gives 5.
    value and 0x7F.inv() == 0 -> 1
    value and 0x3FFF.inv() == 0 -> 2
    value and 0x1FFFFF.inv() == 0 -> 3
    value and 0xFFFFFFF.inv() == 0 -> 4
    else -> 5
}

/**
 * The helpers under the names their callers use (FragmentHelpers.x in Kotlin, static in Java).
 */
object FragmentHelpers {
    @JvmStatic
    fun putIntPair(updated: Int, map: HashMap<String, Int>, priorityKey: String, originalVal: Int, originalKey: String) =
        app.fragment.putIntPair(updated, map, priorityKey, originalVal, originalKey)

    @JvmStatic
    fun loadInto(request: ImageRequest.Builder, view: ImageView, error: Int, fallback: Int, loader: coil.ImageLoader) =
        app.fragment.loadInto(request, view, error, fallback, loader)

    /**
     * loadImage and enqueueImage behave exactly like loadInto.
     */
    @JvmStatic
    fun loadImage(request: ImageRequest.Builder, view: ImageView, error: Int, fallback: Int, loader: coil.ImageLoader) =
        app.fragment.loadInto(request, view, error, fallback, loader)

    @JvmStatic
    fun enqueueImage(request: ImageRequest.Builder, view: ImageView, error: Int, fallback: Int, loader: coil.ImageLoader) =
        app.fragment.loadInto(request, view, error, fallback, loader)

    @JvmStatic
    fun getMapValueString(map: Map<*, *>, key: String, dummyArg: ImageView, priority: String): String =
        app.fragment.getMapValueString(map, key, dummyArg, priority)

    /**
     * getImageUrl behaves exactly like getMapValueString.
     */
    @JvmStatic
    fun getImageUrl(map: Map<*, *>, key: String, dummyArg: ImageView, priority: String): String =
        app.fragment.getMapValueString(map, key, dummyArg, priority)

    @JvmStatic
    fun setTextSizeAndText(view: TextView, newSize: Int, oldSize: Float, map: Map<*, *>, textKey: String) =
        app.fragment.setTextSizeAndText(view, newSize, oldSize, map, textKey)

    /**
     * applyTextSizeAndTextWithKey behaves exactly like setTextSizeAndText.
     */
    @JvmStatic
    fun applyTextSizeAndTextWithKey(view: TextView, newSize: Int, oldSize: Float, map: Map<*, *>, textKey: String) =
        app.fragment.setTextSizeAndText(view, newSize, oldSize, map, textKey)

    @JvmStatic
    fun setVisibilityAndText(view: TextView, visibility: Int, map: Map<*, *>, textKey: String) =
        app.fragment.setVisibilityAndText(view, visibility, map, textKey)

    @JvmStatic
    fun applyOutlineClip(view: ImageView, script: RoundedOutlineProvider, clipToOutline: Boolean, params: Map<*, *>, key: String): Any? =
        app.fragment.applyOutlineClip(view, script, clipToOutline, params, key)

    /**
     * applyOutlineAndGet and setOutlineAndGet behave exactly like applyOutlineClip, including the
     * returned map value.
     */
    @JvmStatic
    fun applyOutlineAndGet(view: ImageView, script: RoundedOutlineProvider, clipToOutline: Boolean, params: Map<*, *>, key: String): Any? =
        app.fragment.applyOutlineClip(view, script, clipToOutline, params, key)

    @JvmStatic
    fun setOutlineAndGet(view: ImageView, script: RoundedOutlineProvider, clipToOutline: Boolean, params: Map<*, *>, key: String): Any? =
        app.fragment.applyOutlineClip(view, script, clipToOutline, params, key)
}
