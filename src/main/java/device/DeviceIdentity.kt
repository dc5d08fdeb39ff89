package device

import android.content.Context
import android.text.TextUtils
import app.mobile.MobileUtils
import java.util.UUID

/**
 * Device ids sent by the SDK: uuid (one random id per install, kept in "mkto.uuid") and the
 * test-device id that MobileUtils.setRequestHeaders derives and caches here.
 */
object DeviceIdentity {
    @JvmField
    var testDeviceUuid: String? = null

    @JvmStatic
    fun getUuid(context: Context?): String? {
        var uuid = MobileUtils.getStringPref(context, "mkto.uuid")
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            MobileUtils.putStringPref(context, "mkto.uuid", uuid)
        }
        return uuid
    }

    /** An id is usable when it is not empty, "unknown" or made of zeros only. */
    @JvmStatic
    fun isValidId(id: String?): Boolean {
        return !TextUtils.isEmpty(id) && !id.equals("unknown", ignoreCase = true) && id!!.any { it != '0' }
    }
}
