package util

import jp.velsalor.kachimainewsweb.BaseApplication

/**
 * The names the callers use for AppUtils.application (import util.getApplication / util.getInstance).
 */
fun AppUtils.Companion.getApplication(): BaseApplication = AppUtils.application

fun AppUtils.Companion.getInstance(): BaseApplication = AppUtils.application
