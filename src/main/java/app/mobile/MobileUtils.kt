/*
 * Collects device, build, screen, network and location details as JSON objects, reads and writes
 * values in one private SharedPreferences file, and fills in the headers of outgoing HTTPS
 * requests. getDeviceState builds the device snapshot by nesting the results of getScreenInfo,
 * getBuildInfo, getNetworkInfo and getLocationInfo under their own keys. setRequestHeaders reads
 * several stored strings and resolves a test device id, which it writes back to preferences so
 * later calls reuse it. handleBlockedResponse writes a blocked flag and a retry time to the same
 * file, and md5 with toHex turns identifiers into lowercase hex. Each preference helper does
 * nothing, or returns a fallback, when the context is null.
 */
package app.mobile

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import util.ResponseCallback
import device.DeviceIdentity
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * A collection of static methods used internally by the SDK.
 */
abstract class MobileUtils {
    /**
     * Subclasses receive a failure here and a result in onResult; nothing in the companion below
     * calls either method.
     */
    abstract fun onError(t: Throwable?)
    abstract fun onResult(callback: ResponseCallback?)

    companion object {
        // Scales by the system display density and does no rounding, so with a density of 2.0 an
        // input of 16 gives 32.0f.
        @JvmStatic
        fun dpToPx(dp: Int): Float {
            val metrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
            return dp * metrics.density
        }

        // Returns defaultValue when the context is null or when the key holds a non-long value,
        // because the ClassCastException is swallowed.
        @JvmStatic
        fun getPrefLong(context: Context?, key: String?, defaultValue: Long): Long {
            var returnValue: Long = defaultValue
            if (context != null) {
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.mkto.mobile",
                    Context.MODE_PRIVATE
                )
                try {
                    returnValue = prefs.getLong(key, defaultValue)
                } catch (ex: ClassCastException) {
                }
            }
            return returnValue
        }

        // Returns the package's integer versionCode as a string, so version code 42 gives "42",
        // and falls back to "unknown" for a null context or any lookup failure.
        @JvmStatic
        fun getAppVersionCode(context: Context?): String {
            var versionCode = "unknown"
            try {
                versionCode = if (context != null) context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode.toString() else "unknown"
            } catch (e: Exception) {
                Log.w("MKTO", "VersionNotFoundException")
            }
            return versionCode
        }

        @JvmStatic
        fun getDeviceType(configuration: Configuration): String {
            // Masking keeps only the size bits of screenLayout and ignores the other layout flags.
            val size: Int = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            when (size) {
                // Large screens count as phones here, and only xlarge counts as a tablet.
                Configuration.SCREENLAYOUT_SIZE_LARGE, Configuration.SCREENLAYOUT_SIZE_NORMAL, Configuration.SCREENLAYOUT_SIZE_SMALL -> return "android_phone"
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> return "android_tablet"
            }
            // Reached for an undefined size value, which matches none of the four constants.
            return "unknown"
        }

        // Hashes the UTF-8 bytes and hex-encodes the digest, giving 32 lowercase hex characters,
        // or null if MD5 or UTF-8 is unavailable.
        @JvmStatic
        fun md5(s: String): String? {
            try {
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                var bytes: ByteArray? = null
                bytes = s.toByteArray(charset("UTF-8"))
                if (bytes != null) digest.update(bytes, 0, bytes.size)

                // We md5 things.
                return toHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
            } catch (e: UnsupportedEncodingException) {
            }
            return null
        }

        // Writes two lowercase hex characters per byte, high nibble first, so the output is always
        // twice as long as the input and keeps leading zeros.
        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            val sb: StringBuffer = StringBuffer()
            for (i in bytes.indices) {
                for (j in 0..1) {
                    val `val`: Int
                    // Masking with 0x0f after the shift strips the sign extension of negative
                    // bytes; for 0xAF (-81 as a byte), the high nibble is 10 and the low nibble is
                    // 15.
                    `val` = if (j == 0) bytes[i].toInt() ushr 4 and 0x0f else bytes[i].toInt() and 0x0f
                    // Values 0 to 9 map to '0'..'9' and 10 to 15 map to 'a'..'f', so the byte 0xAF
                    // becomes "af".
                    if (`val` >= 0 && `val` <= 9) sb.append((`val` + '0'.code).toChar()) else sb.append((`val` + 'a'.code - 10).toChar())
                }
            }
            return sb.toString()
        }

        // Any exception only logs, so the returned object keeps every key that was put before the
        // failure.
        @JvmStatic
        fun getBuildInfo(): JSONObject {
            val jo: JSONObject = JSONObject()
            try {
                jo.put("brand", Build.BRAND)
                jo.put("product", Build.PRODUCT)
                jo.put("sdk", Build.VERSION.RELEASE)
                jo.put("api-level", Build.VERSION.SDK_INT)
                jo.put("build", Build.ID)
                // getISO3Country and getISO3Language can throw when no three-letter code exists;
                // in that case the outer catch leaves the locale keys written before them in
                // place.
                val locale: Locale? = Locale.getDefault()
                if (locale != null) {
                    jo.put("locale", locale.toString())
                    jo.put("language", locale.getLanguage())
                    jo.put("locale_country", locale.getCountry())
                    jo.put("language_variant", locale.getVariant())
                    jo.put("locale_iso3_country", locale.getISO3Country())
                    jo.put("locale_iso3_language", locale.getISO3Language())
                }
            } catch (ex: Exception) {
                Log.w("MKTO", "Failed to get build information")
            }
            return jo
        }

        // Every section is built by its own helper, and an exception keeps whatever was added
        // before it; a null context returns an empty object.
        @JvmStatic
        fun getDeviceState(context: Context?): JSONObject {
            var jo: JSONObject = JSONObject()
            if (context != null) {
                try {
                    val resources: Resources = context.getResources()
                    jo.put("manufacturer", Build.MANUFACTURER)
                    jo.put("model", Build.MODEL)
                    jo.put("hardware", getScreenInfo(resources))
                    jo.put("software", getBuildInfo())
                    jo.put("network_info", getNetworkInfo(context))
                    // getLocationInfo may return null, and putting null into an org.json object
                    // leaves the "location" key absent.
                    jo.put("location", getLocationInfo(context))
                    // Reads false when the flag was never stored.
                    jo.put("new_install", getBooleanPref(context, "mkto.newuser"))
                } catch (ex: Exception) {
                    Log.w("MKTO", "Failed to capture device state")
                }
            }
            return jo
        }

        // Returns an object shaped as {"screen": {"screen-size": label, "device_type": type}},
        // with the same size bits used as in getDeviceType.
        @JvmStatic
        @Throws(JSONException::class)
        fun getScreenInfo(resources: Resources): JSONObject {
            val jo: JSONObject = JSONObject()
            // Stays empty when the size is undefined, while device_type reports "unknown" in that
            // case.
            var screenSizeLabel: String = ""
            val configuration: Configuration = resources.getConfiguration()
            val size: Int = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            when (size) {
                Configuration.SCREENLAYOUT_SIZE_LARGE -> screenSizeLabel = "large"
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> screenSizeLabel = "normal"
                Configuration.SCREENLAYOUT_SIZE_SMALL -> screenSizeLabel = "small"
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> screenSizeLabel = "xlarge"
            }
            val screenJo: JSONObject = JSONObject()
            screenJo.put("screen-size", screenSizeLabel)
            screenJo.put("device_type", getDeviceType(configuration))
            jo.put("screen", screenJo)
            return jo
        }

        // Skips a null context or empty key; commit writes synchronously and its boolean result is
        // ignored, as in the other put helpers.
        @JvmStatic
        fun removePref(context: Context?, key: String?) {
            if (context != null && !TextUtils.isEmpty(key)) {
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.mkto.mobile",
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.remove(key)
                editor.commit()
            }
        }

        // A null value is ignored rather than stored, so this cannot clear a key; removePref does
        // that.
        @JvmStatic
        fun putStringPref(context: Context?, key: String?, value: String?) {
            if (context != null && !TextUtils.isEmpty(key) && value != null) {
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.mkto.mobile",
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putString(key, value)
                editor.commit()
            }
        }

        // Stores the flag only when there is a context and a non-empty key.
        @JvmStatic
        fun putBooleanPref(context: Context?, key: String?, value: Boolean) {
            if (context != null && !TextUtils.isEmpty(key)) {
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.mkto.mobile",
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putBoolean(key, value)
                editor.commit()
            }
        }

        // Sets every header on the connection, so it must run before the connection is opened or
        // its output is requested. Stored strings come from getStringPref, which gives an empty
        // string for a missing key and null when ctx is null.
        @JvmStatic
        fun setRequestHeaders(ctx: Context?, connection: HttpsURLConnection) {
            connection.setRequestProperty("p", "android")
            connection.setRequestProperty(
                "sec",
                getStringPref(ctx, "mkto.secretkey")
            )
            // The integer is sent as its decimal string.
            connection.setRequestProperty("sdkvr", 7.toString())
            connection.setRequestProperty(
                "appbd",
                ("Framework type: " + getStringPref(
                    ctx,
                    "makt_framework_type"
                )
                        + ", SDK Version:0.8.13")
            )
            val versionName: String?
            if (ctx != null) {
                // Only NameNotFoundException is caught here, unlike getAppVersionCode, which
                // catches any exception.
                versionName = try {
                    ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.w("MKTO", "VersionNotFoundException")
                    "unknown"
                }
            } else {
                versionName = "unknown"
            }
            connection.setRequestProperty("appver", versionName)
            connection.setRequestProperty("uuid", DeviceIdentity.getUuid(ctx))
            // Resolved in order: the value already held on DeviceIdentity, then the stored
            // preference, then a value derived from device identifiers. Once derived, it is cached
            // on DeviceIdentity and in preferences, so later calls skip the derivation.
            val testDeviceUuid: String?
            if (!TextUtils.isEmpty(DeviceIdentity.testDeviceUuid)) {
                testDeviceUuid = DeviceIdentity.testDeviceUuid
            } else {
                // Caches the stored value on DeviceIdentity even when it is empty, which the next
                // check then treats as missing.
                DeviceIdentity.testDeviceUuid = getStringPref(ctx, "mkto.test_device_uuid")
                if (!TextUtils.isEmpty(DeviceIdentity.testDeviceUuid)) {
                    testDeviceUuid = DeviceIdentity.testDeviceUuid
                } else {
                    // Derive an id from the serial property, then the Android ID, then Build.SERIAL, else a random UUID
                    DeviceIdentity.testDeviceUuid = try {
                        // Reads the system property by reflection; any failure, including a
                        // rejected or missing method, falls through to null.
                        val systemProperties: Class<*> = Class.forName("android.os.SystemProperties")
                        val serialNo: String? = systemProperties.getMethod("get", String::class.java)
                            .invoke(systemProperties, "ro.serialno") as String?
                        if (DeviceIdentity.isValidId(serialNo)) md5(serialNo!!) else null
                    } catch (e: Exception) {
                        null
                    }
                    // Each fallback runs only while the id is still empty, and each candidate must
                    // pass DeviceIdentity.isValidId before it is hashed.
                    if (TextUtils.isEmpty(DeviceIdentity.testDeviceUuid)) {
                        var androidIdHash: String? = null
                        if (ctx != null) {
                            val androidId: String? =
                                Settings.Secure.getString(ctx.getContentResolver(), "android_id")
                            if (DeviceIdentity.isValidId(androidId)) {
                                androidIdHash = md5(androidId!!)
                            }
                        }
                        DeviceIdentity.testDeviceUuid = androidIdHash
                    }
                    // Reads Build.SERIAL by reflection and swallows any exception, leaving the
                    // hash null.
                    if (TextUtils.isEmpty(DeviceIdentity.testDeviceUuid)) {
                        var buildSerialHash: String? = null
                        try {
                            val buildSerial: String? = Class.forName("android.os.Build")
                                .getDeclaredField("SERIAL").get(null) as String?
                            if (DeviceIdentity.isValidId(buildSerial)) {
                                buildSerialHash = md5(buildSerial!!)
                            }
                        } catch (e: Exception) {
                        }
                        DeviceIdentity.testDeviceUuid = buildSerialHash
                    }
                    // The random UUID is the only candidate stored unhashed, so it keeps its
                    // hyphenated 36-character form instead of 32 hex characters.
                    if (TextUtils.isEmpty(DeviceIdentity.testDeviceUuid)) {
                        DeviceIdentity.testDeviceUuid = UUID.randomUUID().toString()
                    }
                    // Persisting here lets a new process find the same id at the preference step
                    // instead of deriving it again.
                    putStringPref(ctx, "mkto.test_device_uuid", DeviceIdentity.testDeviceUuid)
                    testDeviceUuid = DeviceIdentity.testDeviceUuid
                }
            }
            connection.setRequestProperty("tduuid", testDeviceUuid)
            connection.setRequestProperty("tz", TimeZone.getDefault().id)
            connection.setRequestProperty("lc", Locale.getDefault().getLanguage())
            // Sends the stored ETag so the server can answer a conditional request; with no stored
            // ETag the header value is empty.
            connection.setRequestProperty(
                "If-None-Match",
                getStringPref(ctx, "initETag")
            )
        }

        // Does nothing unless the response has blocked set to true; a missing or non-boolean field
        // counts as false.
        @JvmStatic
        fun handleBlockedResponse(context: Context?, jo: JSONObject) {
            val blocked: Boolean = jo.optBoolean("blocked", false)
            if (blocked) {
                putBooleanPref(
                    context,
                    getAppVersionCode(context) + "blocked",
                    true
                )
                val retryTimestamp: Long = jo.optLong("retry_timestamp", 0)
                // A positive retry_timestamp from the response is stored as given. Otherwise the
                // current time plus 86,400,000 ms (24 hours) is stored, so a response at time T
                // yields T + 86400000.
                if (retryTimestamp > 0) putLongPref(
                    context,
                    "retry_timestamp",
                    retryTimestamp
                ) else putLongPref(
                    context,
                    "retry_timestamp",
                    System.currentTimeMillis() + 86400000L
                )
            }
        }

        @JvmStatic
        fun isValidRequest(
            curTimeStamp: Long, url: String?,
            accumToken: String?, endpoint: String?
        ): Boolean {
            // True only when all three strings are non-empty and the timestamp is non-zero; a
            // negative timestamp still passes.
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(accumToken) && curTimeStamp != 0L && !TextUtils.isEmpty(
                endpoint
            )
        }

        // Returns null when neither location permission is granted, when no last known location
        // exists, or when any step throws.
        @JvmStatic
        fun getLocationInfo(context: Context?): JSONObject? {
            val jo: JSONObject = JSONObject()
            try {
                var loc: Location? = null
                if (hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") || hasPermission(
                        context,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                ) {
                    try {
                        // Only the network provider's last known location is read, and no new fix
                        // is requested; a null context makes the !! throw, which the inner catch
                        // turns into a null location.
                        val locationManager: LocationManager? =
                            context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                        loc = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    } catch (ex: Exception) {
                        Log.e("MKTO", "Failed to get location")
                    }
                }
                if (loc != null) {
                    jo.put("latitude", loc.getLatitude())
                    jo.put("longitude", loc.getLongitude())
                } else {
                    return null
                }
            } catch (ex: Exception) {
                Log.e("MKTO", "Error getting location")
                return null
            }
            return jo
        }

        @JvmStatic
        fun putLongPref(context: Context?, key: String?, value: Long) {
            if (context != null && !TextUtils.isEmpty(key)) {
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.mkto.mobile",
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putLong(key, value)
                editor.commit()
            }
        }

        @JvmStatic
        fun hasPermission(context: Context?, permission: String?): Boolean {
            // Checks the permission against this app's own package name and returns false for a
            // null context.
            return (context != null && context.getPackageManager().checkPermission(
                permission,
                context.getPackageName()
            )
                    == PackageManager.PERMISSION_GRANTED)
        }

        @JvmStatic
        fun getStringPref(context: Context?, key: String?): String? {
            var returnValue: String? = null
            if (context != null) {
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.mkto.mobile",
                    Context.MODE_PRIVATE
                )
                try {
                    // A missing key yields an empty string, while a null context or a non-string
                    // stored value yields null.
                    returnValue = prefs.getString(key, "")
                } catch (ex: ClassCastException) {
                }
            }
            return returnValue
        }

        // Any failure returns the object as filled so far; a null context throws at the !! and
        // ends up in the generic catch, which returns an empty object.
        @JvmStatic
        fun getNetworkInfo(context: Context?): JSONObject {
            val jo: JSONObject = JSONObject()
            var phoneType: String
            try {
                // Any phone type other than CDMA, GSM or NONE is reported as "UNKNOWN".
                val telephony: TelephonyManager = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                when (telephony.getPhoneType()) {
                    TelephonyManager.PHONE_TYPE_CDMA -> phoneType = "CDMA"
                    TelephonyManager.PHONE_TYPE_GSM -> phoneType = "GSM"
                    TelephonyManager.PHONE_TYPE_NONE -> phoneType = "NONE"
                    else -> phoneType = "UNKNOWN"
                }
                // Looks up the telephony service a second time as a nullable value so that "n/a"
                // can be reported when it is absent.
                val telephonyService: TelephonyManager? =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                jo.put(
                    "service_provider",
                    if (telephonyService != null) telephonyService.getNetworkOperatorName() else "n/a"
                )
                jo.put("phone_type", phoneType)
                val cm: ConnectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no active network, the else branch writes three false flags and omits
                // connection_type.
                val ni: NetworkInfo? = cm.getActiveNetworkInfo()
                if (ni != null) {
                    jo.put("availability", ni.isAvailable())
                    jo.put("on_roaming", ni.isRoaming())
                    jo.put("is_connected", ni.isConnected())
                    // The type name is sent only while connected; an available but disconnected
                    // network reports an empty string.
                    jo.put("connection_type", (if (ni.isConnected()) ni.getTypeName() else ""))
                } else {
                    jo.put("availability", false)
                    jo.put("is_connected", false)
                    jo.put("on_roaming", false)
                    Log.w("MKTO", "unable to find network connection")
                }
            } catch (e: JSONException) {
            } catch (e: Exception) {
                Log.w("MKTO", "Add android.permission.ACCESS_NETWORK_STATE in manifest for detailed network information.")
            }
            return jo
        }

        // Returns false when the context is null, the key is missing, or the stored value is not a
        // boolean.
        @JvmStatic
        fun getBooleanPref(context: Context?, key: String?): Boolean {
            var returnValue: Boolean = false
            if (context != null) {
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.mkto.mobile",
                    Context.MODE_PRIVATE
                )
                try {
                    returnValue = prefs.getBoolean(key, false)
                } catch (ex: ClassCastException) {
                }
            }
            return returnValue
        }

        // Compares other with current after removing one outer pair of parentheses and trimming,
        // so "( abc )" matches "abc". Only one layer is removed, so "((a))" does not match "a",
        // and other itself is not trimmed.
        @JvmStatic
        fun isSameAfterUnwrap(current: String, other: String?): Boolean {
            if (current == other) {
                return true
            }
            // An empty current can only match through the equality check above, so it is rejected
            // here.
            if (current.length == 0) {
                return false
            }

            //Since we're lenient, make sure it's the outermost parentheses that match.
            var level: Int = 0
            // level tracks parenthesis depth as the string is scanned from left to right.
            var charIndex: Int = 0
            while (charIndex < current.length) {
                val c: Char = current.get(charIndex)
                // The first character must open the wrap; "a(b)" is rejected at once.
                if (charIndex == 0 && c != '(') {
                    return false
                }
                if (c == '(') {
                    level++
                } else if (c == ')') {
                    level--
                    if (level == 0 && charIndex != (current.length - 1)) {
                        return false
                    }
                }
                charIndex++
            }
            // A non-zero level means the parentheses are unbalanced, as in "(a", so the method
            // returns false.
            if (level == 0) {
                // The scan guarantees that the first and last characters are the matching outer
                // pair, so dropping one character from each end removes exactly that pair.
                var unwrapped: String = current.substring(1, current.length - 1)
                unwrapped = unwrapped.trim()
                return unwrapped == other
            }
            return false
        }
    }
}
