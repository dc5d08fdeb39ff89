/*
 * Runs the push notification settings screen and, on leaving it, reconciles the stored push flags
 * with the system's notification state. onCreate wires six channel rows to OptionClickListener
 * with indexes 0 to 5 of the notification_channel_id array, and three other rows to
 * OptionNotificationClickListener. syncNotificationSettings reads the app-level switch and each
 * channel's state, then stores "1" or "0" in AppPreferences. Only when a stored value changes does
 * it send flags to DorderiaClient and, after fetching the messaging token, to the server through
 * JsonResponseHandler. It then sets the topic subscription and finishes the activity.
 * openChannelSettings opens the system page for one channel.
 */
package jp.velsalor.kachimainewsweb.ui.option

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.api.AppPreferences
import app.api.MultiPurposeCallback
import app.api.PushType
import app.api.PushType.PUSH_BASEBALL
import app.api.PushType.PUSH_CONDOLENCE
import app.api.PushType.PUSH_GOGAI
import app.api.PushType.PUSH_INFO
import app.api.PushType.PUSH_MAIN
import app.api.PushType.PUSH_PAPER
import app.api.PushType.PUSH_PUSH
import app.api.PushType.PUSH_WEATHER
import app.binding.OptionMenuWithIconsBinding as OptionPushNotificationBinding
import app.callbacks.ActionDispatcher2
import app.content.JsonResponseHandler
import app.dorderia.core.DorderiaClient
import com.dorderia.DorderiaLead
import app.callbacks.ActivityTransitions
import app.callbacks.NotificationHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import navigation.NavigationHelper
import jp.velsalor.kachimainewsweb.R
import app.option.listener.OptionClickListener
import app.option.listener.OptionNotificationClickListener
import prefs.PrefNameProvider

/** プッシュ設定を Dorderia のリードの項目として送る（両方の通知設定画面から） */
internal object PushSettingsLead {
    /**
     * Builds a single DorderiaLead with every map entry set as a custom field and passes it to
     * associateLead on the client instance for the given context; an empty map sends a lead with
     * no custom fields.
     */
    fun associate(context: Context, fields: Map<String, String>) =
        DorderiaClient.getInstance(context).associateLead(DorderiaLead().apply {
            fields.forEach { (key, value) -> setCustomField(key, value) }
        })
}

/** 取得したトークンと通知設定をサーバーへ送る（JsonResponseHandler 3） */
private fun pushUserConf(activity: OptionPushNotificationActivity, pref: Map<String, String>, token: String) =
    JsonResponseHandler(3, activity, pref)(token)

/**
 * 通知設定画面のActivityクラス
 */
class OptionPushNotificationActivity : AppCompatActivity() {
    // Assigned in onCreate; every row view used for click handling is reached through it.
    lateinit var binding: OptionPushNotificationBinding

    // Assigned in onCreate and used in onResume, so nothing may read it before onCreate has run.
    lateinit var firebaseAnalytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 14以降の場合
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.applyOpenTransitionOptionPushNotification(this)
            ActivityTransitions.applyCloseTransitionOptionPushNotification(this)
        }
        // The binding must exist before the rows below are read.
        binding = DataBindingUtil.setContentView(this, R.layout.option_push_notification)
        // ステータスバーのPadding設定
        NavigationHelper.applyInsets(binding.root, binding.optionContainer)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Loaded once and passed whole to every channel row listener, together with that row's
        // index from 0 to 5.
        val channelIdArray =
            applicationContext.resources.getStringArray(R.array.notification_channel_id)

        // OptionNotificationClickListener codes on this screen are 2 here, 0 (DEFAULT_INT) for
        // help and 1 for the check row.
        binding.NotificationChannelRowComplexSettings.setOnClickListener(
            OptionNotificationClickListener(this, 2)
        )
        binding.channelSettings2.setOnClickListener(
            OptionClickListener(this, channelIdArray, 2)
        )
        binding.channelSettings3.setOnClickListener(
            OptionClickListener(this, channelIdArray, 3)
        )
        binding.channelSettings4.setOnClickListener(
            OptionClickListener(this, channelIdArray, 4)
        )
        binding.channelSettings5.setOnClickListener(
            OptionClickListener(this, channelIdArray, 5)
        )
        binding.channelSettings0.setOnClickListener(
            OptionClickListener(this, channelIdArray, 0)
        )
        binding.channelSettings1.setOnClickListener(
            OptionClickListener(this, channelIdArray, 1)
        )
        binding.NotificationHelp.setOnClickListener(
            OptionNotificationClickListener(
                this,
                DEFAULT_INT
            )
        )
        binding.NotificationChack.setOnClickListener(
            OptionNotificationClickListener(
                this,
                1
            )
        )
        // Inside apply, this is the dispatcher; ActionDispatcher2 with code 16 is registered as
        // the back handler, with the activity as owner.
        onBackPressedDispatcher.apply {
            NavigationHelper.addBackCallback(this, this@OptionPushNotificationActivity,
                ActionDispatcher2(this@OptionPushNotificationActivity,16)

            )
        }
    }

    /**
     * 画面が復帰または表示された時に呼び出される処理
     */
    override fun onResume() {
        super.onResume()
        val prefs= getSharedPreferences(PrefNameProvider.getPreferencesName(this), Context.MODE_PRIVATE)
        val permissionID = prefs.getString("PERMISSION-ID", "ERROR")!!

        // "ERROR" (the default for a missing key) and the string "null" both count as no ID, so a
        // single space is set instead.
        if(permissionID != "ERROR" && permissionID != "null"){
            firebaseAnalytics.setUserId(permissionID)
        }else{
            firebaseAnalytics.setUserId(" ")
        }

        // The bundle becomes this inside apply, so logEvent sends it with this screen's class and
        // name.
        Bundle().apply {
            putString("screen_class", "OptionNotificationActivity")
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "オプション:プッシュ通知設定")
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, this)
        }
    }

    /** 戻る操作（ActionDispatcher2 16） */
    fun handleBackPress() = syncNotificationSettings()

    /**
     * プッシュ通知の許可設定を再調整する処理
     */
    fun syncNotificationSettings() {

        // Flags are kept as the strings "1" and "0", and every getValue result below is compared
        // with those strings.
        val preference =AppPreferences(this)
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = applicationContext.resources.getStringArray(R.array.notification_channel_id)
        // Set to true by any write below; it alone decides whether the lead and the server receive
        // anything, so an unchanged state sends nothing.
        var isChange = false
        val apiPushPrefix: String
        var apiChannelPrefix: PushType
        var channelPrefix: String
        // The app-level switch sets PUSH_PUSH and also decides whether channels are checked at
        // all; when it is off, the channel flags keep their stored values.
        if (notificationManager.areNotificationsEnabled()) {
            //アプリの通知設定がOnになってるかの判定プロパティ化
            apiPushPrefix = "1"
        } else {
            apiPushPrefix = "0"
        }
        // Example: the stored value is "1" and the user has turned notifications off, so
        // apiPushPrefix is "0"; "0" is stored, isChange becomes true and the long toast reports
        // that everything is off.
        if (apiPushPrefix != preference.getValue(PUSH_PUSH)) {
            preference.putValue(PUSH_PUSH, apiPushPrefix)
            isChange = true
            val title =
                if (apiPushPrefix == "1") "すべての通知設定がオンになりました。" else "すべての通知設定がオフになりました。"
            Toast.makeText(this, title, Toast.LENGTH_LONG).show();
        }
        //アプリの通知設定がonの場合chennelの状態を調査
        if (apiPushPrefix == "1") {
            //mainchannel
            channelPrefix =
                if (notificationManager.getNotificationChannel(channelId[0])?.importance == NotificationManager.IMPORTANCE_NONE) "0" else "1"
            // A channel counts as off only if it exists with IMPORTANCE_NONE; a missing channel
            // gives null, which differs, so it is stored as "1". This block and the next five read
            // indexes 0 to 5, so the array needs at least six entries.
            apiChannelPrefix = PUSH_MAIN
            if (channelPrefix != preference.getValue(apiChannelPrefix)) {
                preference.putValue(apiChannelPrefix, channelPrefix)
                isChange = true
            }
            //gogaichannel
            channelPrefix =
                if (notificationManager.getNotificationChannel(channelId[1])?.importance == NotificationManager.IMPORTANCE_NONE) "0" else "1"
            // The same check continues in a fixed order: index 1 to PUSH_GOGAI, then 2 baseball, 3
            // condolence, 4 paper and 5 weather.
            apiChannelPrefix = PUSH_GOGAI
            if (channelPrefix != preference.getValue(apiChannelPrefix)) {
                preference.putValue(apiChannelPrefix, channelPrefix)
                isChange = true
            }
            //baseball
            channelPrefix =
                if (notificationManager.getNotificationChannel(channelId[2])?.importance == NotificationManager.IMPORTANCE_NONE) "0" else "1"
            apiChannelPrefix = PUSH_BASEBALL
            if (channelPrefix != preference.getValue(apiChannelPrefix)) {
                preference.putValue(apiChannelPrefix, channelPrefix)
                isChange = true
            }
            //condolence
            channelPrefix =
                if (notificationManager.getNotificationChannel(channelId[3])?.importance == NotificationManager.IMPORTANCE_NONE) "0" else "1"
            apiChannelPrefix = PUSH_CONDOLENCE
            if (channelPrefix != preference.getValue(apiChannelPrefix)) {
                preference.putValue(apiChannelPrefix, channelPrefix)
                isChange = true
            }
            //paper
            channelPrefix =
                if (notificationManager.getNotificationChannel(channelId[4])?.importance == NotificationManager.IMPORTANCE_NONE) "0" else "1"
            apiChannelPrefix = PUSH_PAPER
            if (channelPrefix != preference.getValue(apiChannelPrefix)) {
                preference.putValue(apiChannelPrefix, channelPrefix)
                isChange = true
            }
            //weather
            channelPrefix =
                if (notificationManager.getNotificationChannel(channelId[5])?.importance == NotificationManager.IMPORTANCE_NONE) "0" else "1"
            apiChannelPrefix = PUSH_WEATHER
            if (channelPrefix != preference.getValue(apiChannelPrefix)) {
                preference.putValue(apiChannelPrefix, channelPrefix)
                isChange = true

            }
            //other 
            try {
                // The default channel comes from NotificationHelper; any exception while reading
                // it is caught and logged, and PUSH_INFO then keeps its stored value.
                channelPrefix =
                    if (NotificationHelper.getDefaultChannel(notificationManager).importance == NotificationManager.IMPORTANCE_NONE) "0" else "1"
                apiChannelPrefix  = PUSH_INFO
                if (channelPrefix != preference.getValue(apiChannelPrefix)) {
                    preference.putValue(apiChannelPrefix, channelPrefix)
                    isChange = true
                }
            } catch (e: Exception) {
                Log.d("app_pushConf", "PUSH_INFO_NOTHING")
            }
        }
        //マルケト適応するか判定
        if (isChange) {
            //Marketoに送るJsonBodyのプロパティ化
            val jsonBody = mapOf(
                getString(R.string.dorderia_push_push) to if (preference.getValue(PUSH_PUSH) == "1") "0" else "1",
                applicationContext.getString(R.string.dorderia_push_info) to if (preference.getValue(PUSH_INFO) == "1"
                ) "0" else "1")
            //プッシュ通知設定変更
            PushSettingsLead.associate(this@OptionPushNotificationActivity, jsonBody)
            //各通知設定の状況をまとめたJsonBodyのプロパティ化
            val pref = mapOf("pu" to preference.getValue(PUSH_PUSH), "ma" to preference.getValue(PUSH_MAIN), "go" to preference.getValue(PUSH_GOGAI), "ba" to preference.getValue(PUSH_BASEBALL), "co" to preference.getValue(PUSH_CONDOLENCE), "pa" to preference.getValue(PUSH_PAPER), "we" to preference.getValue(PUSH_WEATHER), "in" to preference.getValue(PUSH_INFO))
            // The map sent by PushSettingsLead.associate inverts the flags: a stored "1" goes out as "0", and any other
            // value as "1". pref is built before the token request, so the values sent are the
            // ones stored in this call. A failed token request goes to MultiPurposeCallback(12).
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token-> //Token取得後実行

                    pushUserConf(this@OptionPushNotificationActivity, pref, token)

                }.addOnFailureListener(MultiPurposeCallback(12))

        }
        //FCMトピックにサブスクライブ(購読)する
        if (apiPushPrefix == "1") {
            // Topic membership follows the app-level state on every call, whether or not any flag
            // changed.
            FirebaseMessaging.getInstance().subscribeToTopic("kachimainews")
            Log.d("app_pushConf", "Firebase start")
        } else {
            FirebaseMessaging.getInstance()
                .unsubscribeFromTopic("kachimainews") //トピック購読解除
            Log.d("app_pushConf", "Firebase stop")
        }
        // finish is called without waiting for the token request or the topic change to complete.
        finish()

        // Below API 34 the exit animation is set here; on 34 and above, onCreate has already
        // registered the close transition.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
        }

    }

    /**
     * 各チャンネルの処理
     * channelIdに対応した設定画面に遷移する処理
     */
    fun openChannelSettings(channelId: String?) {
        // Looks up the channel by ID; getNotificationChannel returns null when no channel with
        // that ID exists.
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel(channelId)
        // With no channel, only a toast is shown and no page opens. If notifications are enabled,
        // the toast asks the user to restart the app; otherwise it says the system settings do not
        // allow this app's notifications.
        if (channel == null) {
            if (notificationManager.areNotificationsEnabled()) {
                Toast.makeText(this, "アプリを再起動後、改めて操作してください。", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "システム設定でこのアプリの通知が許可されていません。", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val intent = Intent()
        // FLAG_ACTIVITY_NEW_TASK starts the system settings page in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
        // ACTION_CHANNEL_NOTIFICATION_SETTINGS reads both the channel ID and the package name to
        // find this app's channel page.
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext.packageName)
        startActivity(intent)
    }
    companion object {
        /**
         * Passed as the code of the help row listener.
         */
        const val DEFAULT_INT: Int = 0
    }
}
