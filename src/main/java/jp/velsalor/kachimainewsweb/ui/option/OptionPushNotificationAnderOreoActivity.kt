/*
 * Shows push notification on/off switches, restores each from stored preferences when the screen
 * is created, and sends the chosen states when the screen is left by the back gesture or by
 * tapping the menu frame. onCreate reads each switch state from AppPreferences before attaching
 * its listener, and on Android versions below 26 it also shows the sound, vibrate and light rows.
 * saveSettings is the single exit path: if pendingChange is 1 it sends the switch states with the
 * messaging token and to PushSettingsLead, then it subscribes to or unsubscribes from the topic,
 * and finally it closes the activity. onResume logs a screen view with the stored permission id as
 * the analytics user id.
 */
package jp.velsalor.kachimainewsweb.ui.option

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

import app.api.AppPreferences
import app.api.MultiPurposeCallback
import app.api.PushType
import app.binding.OptionMenuBindingBase
import app.callbacks.ActionCallback
import app.callbacks.ActionClickListener
import app.callbacks.ActionDispatcher
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityTransitions
import app.content.JsonResponseHandler
import app.option.listener.PushSwitchListener

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import androidx.appcompat.app.AppCompatActivity

import jp.velsalor.kachimainewsweb.R

import prefs.PrefNameProvider

import navigation.NavigationHelper

/** 画面全体のレイアウト（insets の適用先） */
private val OptionMenuBindingBase.optionContainer get() = menuLayout

/**
 * Each handler built in onCreate receives this activity, and both exit routes end in saveSettings.
 */
class OptionPushNotificationAnderOreoActivity : AppCompatActivity() {

    /**
     * saveSettings sends the switch states only while this is 1, and resets it to 0 after sending.
     */
    var pendingChange = 0  // 通知設定変更の検知
    /**
     * Delegates to pendingChange through a property reference, so both names read and write the
     * same integer.
     */
    var changeFlag by this::pendingChange
    lateinit var binding: OptionMenuBindingBase

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var launcher: ActivityResultLauncher<String>
    /**
     * Only returns launcher, so it must not be read before onCreate has assigned launcher.
     */
    val requestPermissionLauncher get() = launcher


    /** 結果受け取り用ランチャーを登録 */
    private fun <I, O> r(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>) =
        registerForActivityResult(contract, callback)

    /**
     * Each switch is set from its stored value before its listener is attached, so restoring the
     * saved state does not reach the listener as a user change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Android 14以上の画面遷移アニメーション設定
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.applyOpenTransitionOptionPushNotificationAnderOreo(this)
            ActivityTransitions.applyCloseTransitionOptionPushNotificationAnderOreo(this)
        }

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.option_push_notification_ander_oreo)
        // Insets go to the root view and to menuLayout through the optionContainer extension
        // above.
        NavigationHelper.applyInsets(binding.root, binding.optionContainer)

        // ログ
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // プッシュ設定値
        val prefs = AppPreferences(this)

        // The launcher is registered during onCreate because activity result launchers must be
        // registered before the activity reaches the started state.
        launcher = r(
            ActivityResultContracts.RequestPermission(), ActionCallback(4, this, prefs)
        )

        // プッシュON/OFF
        val pushpushswitch = binding.pushPushSwitch
        // A stored "0" unchecks the switch, and both "1" and the missing-value marker "ERROR"
        // check it, so a category never set defaults to on. Any other string leaves the layout's
        // default state.
        when (prefs.getValue(PushType.PUSH_PUSH)) {
            "0" -> pushpushswitch.setChecked(false)
            "ERROR", "1" -> pushpushswitch.setChecked(true)
        }
        // The master switch uses a different listener constructor from the category switches
        // below, which pass an index from 1 to 7.
        pushpushswitch.setOnCheckedChangeListener(PushSwitchListener(this, prefs))

        // メインON/OFF
        val pushmainswitch = binding.pushMainSwitch
        when (prefs.getValue(PushType.PUSH_MAIN)) {
            "0" -> pushmainswitch.setChecked(false)
            "ERROR", "1" -> pushmainswitch.setChecked(true)
        }
        pushmainswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 1))

        // 号外ON/OFF
        val pushgogaiswitch = binding.pushGogaiSwitch
        when (prefs.getValue(PushType.PUSH_GOGAI)) {
            "0" -> pushgogaiswitch.setChecked(false)
            "ERROR", "1" -> pushgogaiswitch.setChecked(true)
        }
        pushgogaiswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 2))

        // 野球ON/OFF
        val pushbaseballswitch = binding.pushBaseballSwitch
        when (prefs.getValue(PushType.PUSH_BASEBALL)) {
            "0" -> pushbaseballswitch.setChecked(false)
            "ERROR", "1" -> pushbaseballswitch.setChecked(true)
        }
        pushbaseballswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 3))

        // おくやみON/OFF
        val pushcondolenceswitch = binding.pushCondolenceSwitch
        when (prefs.getValue(PushType.PUSH_CONDOLENCE)) {
            "0" -> pushcondolenceswitch.setChecked(false)
            "ERROR", "1" -> pushcondolenceswitch.setChecked(true)
        }
        pushcondolenceswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 4))

        // 新聞ON/OFF
        val pushpaperswitch = binding.pushPaperSwitch
        when (prefs.getValue(PushType.PUSH_PAPER)) {
            "0" -> pushpaperswitch.setChecked(false)
            "ERROR", "1" -> pushpaperswitch.setChecked(true)
        }
        pushpaperswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 5))

        // 天気ON/OFF
        val pushweatherswitch = binding.pushWeatherSwitch
        when (prefs.getValue(PushType.PUSH_WEATHER)) {
            "0" -> pushweatherswitch.setChecked(false)
            "ERROR", "1" -> pushweatherswitch.setChecked(true)
        }
        pushweatherswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 6))

        // お知らせON/OFF
        val pushinfoswitch = binding.pushInfoSwitch
        when (prefs.getValue(PushType.PUSH_INFO)) {
            "0" -> pushinfoswitch.setChecked(false)
            "ERROR", "1" -> pushinfoswitch.setChecked(true)
        }
        pushinfoswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 7))

        // androidosのバージョンによって表示する項目を変える 26未満は音、バイブ、ライトがおけるから
        if (Build.VERSION.SDK_INT < 26) {
            binding.pushWeatherText.visibility = View.VISIBLE
            binding.pushInfoText.visibility = View.VISIBLE
            binding.pushSoundSwitch.visibility = View.VISIBLE
            binding.pushVibrateText.visibility = View.VISIBLE
            binding.pushVibrateSwitch.visibility = View.VISIBLE
            binding.pushGenreText.visibility = View.VISIBLE
            binding.pushLedSwitch.visibility = View.VISIBLE

            // 音ON/OFF
            val pushsoundswitch = binding.pushSoundSwitch
            when (prefs.getValue(PushType.PUSH_SOUND)) {
                "0" -> pushsoundswitch.setChecked(false)
                "ERROR", "1" -> pushsoundswitch.setChecked(true)
            }
            pushsoundswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 8))

            // バイブON/OFF
            val pushvibrateswitch = binding.pushVibrateSwitch
            when (prefs.getValue(PushType.PUSH_VIBRATE)) {
                "0" -> pushvibrateswitch.setChecked(false)
                "ERROR", "1" -> pushvibrateswitch.setChecked(true)
            }
            pushvibrateswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 9))

            // ライトON/OFF
            val pushledswitch = binding.pushLedSwitch
            when (prefs.getValue(PushType.PUSH_LED)) {
                "0" -> pushledswitch.setChecked(false)
                "ERROR", "1" -> pushledswitch.setChecked(true)
            }
            pushledswitch.setOnCheckedChangeListener(PushSwitchListener(prefs, this, 10))
        }
        // Tapping the frame and pressing back are wired to separate dispatchers with their own
        // codes, and both end in saveSettings.
        binding.menuFrame.setOnClickListener(ActionClickListener(this, 18))
        NavigationHelper.addBackCallback(
            onBackPressedDispatcher,
            this,
            ActionDispatcher2(this, 17)
        )
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
        const val STATE_NONE: Int = 0
    }

    // region ライフサイクル

    override fun onResume() {
        // Runs on every resume, so coming back to this screen logs a new screen view.
        super.onResume()

        // Analytics
        val permission_id = getSharedPreferences(PrefNameProvider.getPreferencesName(this), MODE_PRIVATE)
            .getString("PERMISSION-ID", "ERROR")!!
        // Both a missing id and the literal text "null" are replaced by a single space rather than
        // being sent as the user id.
        if (permission_id.equals("ERROR") || permission_id.equals("null")) {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(permission_id)
        }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "OptionNotificationActivity")
        bundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME, "オプション:プッシュ通知設定"
        )
        // The screen name and class are fixed strings, so this event does not change when the
        // class is renamed.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    // endregion

    /** 戻る操作（ActionDispatcher2 17）と閉じるボタン（ActionClickListener） */
    fun handleBackPress() = saveSettings()
    /**
     * Both this and handleBackPress return the result of saveSettings, which finishes the
     * activity.
     */
    fun applyAndFinish() = saveSettings()

    /**
     * The map is built from the switches' current checked states, not from the stored preferences.
     */
    fun saveSettings() {
        if (this.pendingChange == 1) {
            // Each key carries "1" for checked and "0" for unchecked. For example, with only the
            // master and main switches on, "pu" and "ma" get "1" and the other six get "0". Sound,
            // vibrate and light are not included.
            val map = mapOf(
                Pair(
                    "pu",
                    if (this.binding.pushPushSwitch.isChecked) "1" else "0"
                ),
                Pair(
                    "ma",
                    if (this.binding.pushMainSwitch.isChecked) "1" else "0"
                ),
                Pair(
                    "go",
                    if (this.binding.pushGogaiSwitch.isChecked) "1" else "0"
                ),
                Pair(
                    "ba",
                    if (this.binding.pushBaseballSwitch.isChecked) "1" else "0"
                ),
                Pair(
                    "co",
                    if (this.binding.pushCondolenceSwitch.isChecked) "1" else "0"
                ),
                Pair(
                    "pa",
                    if (this.binding.pushPaperSwitch.isChecked) "1" else "0"
                ),
                Pair(
                    "we",
                    if (this.binding.pushWeatherSwitch.isChecked) "1" else "0"
                ),
                Pair(
                    "in",
                    if (this.binding.pushInfoSwitch.isChecked) "1" else "0"
                )
            )
            // Fetching the token is asynchronous, so the success handler (which receives the map)
            // or failure code 13 runs after this method has already finished the activity.
            FirebaseMessaging.getInstance().token.addOnSuccessListener(
                ActionDispatcher(
                    JsonResponseHandler(4, this, map),
                    25
                )
            ).addOnFailureListener(MultiPurposeCallback(13))

            // Dorderia values are the reverse of the token map: a checked switch sends "0" and an
            // unchecked one sends "1". Only the master and info switches go here.
            PushSettingsLead.associate(
                this.applicationContext,
                mapOf(
                    Pair(
                        this.applicationContext.getString(R.string.dorderia_push_push),
                        if (this.binding.pushPushSwitch.isChecked) "0" else "1"
                    ),
                    Pair(
                        this.applicationContext.getString(R.string.dorderia_push_info),
                        if (this.binding.pushInfoSwitch.isChecked) "0" else "1"
                    )
                )
            )

            // Reset only inside this branch, so a second call without further changes sends
            // nothing.
            this.pendingChange = 0
        }
        // プッシュON/OFF
        if (binding.pushPushSwitch.isChecked) {
            FirebaseMessaging.getInstance().subscribeToTopic("kachimainews")

            Log.d("app_pushConf", "Firebase start")
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("kachimainews")

            Log.d("app_pushConf", "Firebase stop")
        }
        // finish() comes before the transition override, which applies to that closing animation.
        this.finish()
        // From API 34 on, this override is skipped; on that range onCreate already registered
        // transitions through ActivityTransitions.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
        }
    }
}
