/*
 * Saves push-notification preferences when a switch on the pre-Oreo push settings screen toggles,
 * and switchIndex, fixed per listener, picks which PushType key is written as "1" or "0". Index 0
 * is the master switch and on Android 13 or later checks POST_NOTIFICATIONS first. If the
 * permission is granted it saves "1", if a rationale should be shown it launches the activity's
 * permission request, and otherwise it forces the switch off and shows PushNotificationDialog.
 * Every branch then sets the activity's changeFlag to 1, whatever was or was not saved.
 */
package app.option.listener

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.CompoundButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.AppPreferences
import app.api.PushType
import jp.velsalor.kachimainewsweb.app.PushNotificationDialog
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity

/**
 * switchIndex values 0 to 9 map to named keys, and any other value, negatives included, writes
 * PUSH_LED.
 */
class PushSwitchListener(val settings: AppPreferences,
                         val activity: OptionPushNotificationAnderOreoActivity,
                         val switchIndex: Int)
    : CompoundButton.OnCheckedChangeListener {

    /**
     * Builds a master-switch listener (index 0) and takes its arguments in swapped order.
     */
    constructor(activity: OptionPushNotificationAnderOreoActivity, settings: AppPreferences)
        : this(settings, activity, 0)

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (switchIndex) {
            0 -> {
                if (isChecked) {
                    // Android 13以上の場合は通知権限をチェック
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Log.d("app_push_check","check")
                        // 通知権限が許可されているかどうかを確認
                        val isPermitted = ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                        // shouldShowRequestPermissionRationale is true after the user has denied
                        // once without blocking further prompts, and false both before any request
                        // and after a permanent denial.
                        val isRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                activity, Manifest.permission.POST_NOTIFICATIONS
                            )

                        if (isPermitted) {
                            // 許可されている場合の処理
                            Log.d("app_push_Granted","Granted")
                            activity.binding.pushInfoSwitch.isChecked = true
                            // PUSH_PUSH becomes "1" on Android 13 or later only when the
                            // permission is already held.
                            settings.putValue(PushType.PUSH_PUSH, "1")
                        } else {
                            // 許可されていない場合の処理
                            Log.d("app_push_Denied","Denied")
                            Log.d("app_push_Rationale","%s".format(isRationale.toString()))
                            if (isRationale) {
                                // 再度権限をリクエスト
                                Log.d("app_push_Permission","requestPermission")
                                // PUSH_PUSH is not written on this path, and the switch stays
                                // checked while the request is pending.
                                activity.requestPermissionLauncher.launch(
                                    Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                // ダイアログ表示
                                Log.d("app_push_Dialog","Dialog")
                                // If this listener is the one attached to pushInfoSwitch,
                                // unchecking it re-enters onCheckedChanged with false and saves
                                // "0".
                                activity.binding.pushInfoSwitch.isChecked = false
                                PushNotificationDialog().show(activity.supportFragmentManager,"push_dialog")
                            }
                        }
                    } else {
                        // Android 13より下の場合はそのまま有効化
                        settings.putValue(PushType.PUSH_PUSH, "1")
                    }
                } else {
                    // Turning the master switch off never checks the permission.
                    settings.putValue(PushType.PUSH_PUSH, "0")
                }
                // Set even when the permission was refused and nothing was saved.
                activity.changeFlag = 1
            }

            // Indices 1 to 9 and the fallback all follow one pattern: checked writes "1",
            // unchecked writes "0", with no permission check.
            1 -> {
                // push_mainの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_MAIN, "1")
                } else {
                    settings.putValue(PushType.PUSH_MAIN, "0")
                }
                activity.changeFlag = 1
            }
            2 -> {
                // push_gogaiの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_GOGAI, "1")
                } else {
                    settings.putValue(PushType.PUSH_GOGAI, "0")
                }
                activity.changeFlag = 1
            }
            3 -> {
                // push_baseballの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_BASEBALL, "1")
                } else {
                    settings.putValue(PushType.PUSH_BASEBALL, "0")
                }
                activity.changeFlag = 1
            }
            4 -> {
                // push_condolenceの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_CONDOLENCE, "1")
                } else {
                    settings.putValue(PushType.PUSH_CONDOLENCE, "0")
                }
                activity.changeFlag = 1
            }
            5 -> {
                // push_paperの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_PAPER, "1")
                } else {
                    settings.putValue(PushType.PUSH_PAPER, "0")
                }
                activity.changeFlag = 1
            }
            6 -> {
                // push_weatherの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_WEATHER, "1")
                } else {
                    settings.putValue(PushType.PUSH_WEATHER, "0")
                }
                activity.changeFlag = 1
            }
            7 -> {
                // push_infoの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_INFO, "1")
                } else {
                    settings.putValue(PushType.PUSH_INFO, "0")
                }
                activity.changeFlag = 1
            }
            8 -> {
                // push_soundの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_SOUND, "1")
                } else {
                    settings.putValue(PushType.PUSH_SOUND, "0")
                }
                activity.changeFlag = 1
            }
            9 -> {
                // push_vibrateの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_VIBRATE, "1")
                } else {
                    settings.putValue(PushType.PUSH_VIBRATE, "0")
                }
                activity.changeFlag = 1
            }
            else -> {
                // push_ledの値を保存
                if (isChecked) {
                    settings.putValue(PushType.PUSH_LED, "1")
                } else {
                    settings.putValue(PushType.PUSH_LED, "0")
                }
                activity.changeFlag = 1
            }
        }
    }
}
