/*
 * Drives the settings menu screen. onCreate inflates the data-bound layout and registers three
 * activity-result launchers, each wrapping an OptionResultListener with index 0, 1 or 2. It then
 * attaches an OptionMenuClickListener to each menu row, and the integer passed to each listener
 * selects its action. If both stored permission values differ from "ERROR", a TaskCoroutine is
 * started on the main dispatcher. Otherwise the progress view is hidden and the mail delivery row
 * is enabled at once. Each resume sets the analytics user ID and logs a screen-view event.
 */
package jp.velsalor.kachimainewsweb.ui.option

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.api.AppPreferences
import app.api.PushType
import app.binding.SettingsMenuBase
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityTransitions
import app.callbacks.ClickHandler
import com.google.firebase.analytics.FirebaseAnalytics
import util.AppUtils
import navigation.NavigationHelper
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.option.listener.OptionMenuClickListener
import app.option.listener.OptionResultListener
import prefs.PrefNameProvider
import app.tasks.TaskCoroutine

/** 各画面の結果受け取り用ランチャーの型 */
private typealias g_2 = ActivityResultLauncher<Intent>

/**
 * 設定メニュー画面のActivityクラス
 */
class OptionMenuActivity : AppCompatActivity() {

    /** ViewBinding実装のView */
    lateinit var binding: SettingsMenuBase

    /** FirebaseAnalytics機能 */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /** 各画面の結果受け取り用ランチャー */
    lateinit var firstResultLauncher: g_2

    /** 各画面の結果受け取り用ランチャー */
    lateinit var secondResultLauncher: g_2

    /** 各画面の結果受け取り用ランチャー */
    lateinit var thirdResultLauncher: g_2

    // Read from AppUtils when the instance is constructed, before onCreate runs; @JvmField exposes
    // it as a plain Java field with no getter.
    @JvmField
    val application: BaseApplication = AppUtils.application

    /** 起動時の処理 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 14以降の場合
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and above the open and close transitions are registered here; below that,
            // this method applies no transition.
            ActivityTransitions.applyOpenTransitionOptionMenu(this)
            ActivityTransitions.applyCloseTransitionOptionMenu(this)
        }
        // setContentView returns the generated binding, and every later step reads its views from
        // it, so this must run before any listener is attached.
        binding = DataBindingUtil.setContentView(this, R.layout.option_menu)
        // ステータスバーのPadding設定
        NavigationHelper.applyInsets(binding.root, binding.optionContainer)
        // FirebaseAnalytics関連
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // 各遷移先Activityの遷移先の値を登録するメソッド
        firstResultLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            OptionResultListener(this, DEFAULT_INT)
        ) as g_2
        // The integer given to OptionResultListener tells the launchers apart: 0 (DEFAULT_INT) for
        // the first, 1 here and 2 for the third.
        secondResultLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            OptionResultListener(this, 1)
        ) as g_2
        thirdResultLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            OptionResultListener(this, 2)
        ) as g_2


        //受け渡し用PERMISSION取得
        val preference = AppPreferences(this)
        // Both values are compared with the literal "ERROR" below, so that string marks a value as
        // not available for the ID and the token alike.
        val permissionID = preference.getValue(PushType.PERMISSION_ID)
        val permissionToken = preference.getValue(PushType.PERMISSION_TOKEN)

        // Both values must be present; if either equals "ERROR", the else branch runs instead.
        if(permissionID!="ERROR" && permissionToken !="ERROR"){
            // Runs on the main thread; the TaskCoroutine is built with the activity, both
            // permission values and the integer 1, then invoked with this coroutine scope.
            GlobalScope.launch(Dispatchers.Main) {
                TaskCoroutine(
                    this@OptionMenuActivity,
                    permissionID,
                    permissionToken,
                    1
                )(this)
            }
        }else{
            // Without permission values the progress view is hidden at once and the mail delivery
            // row gets action 10; in the other branch this method attaches no listener to that
            // row.
            binding.optionMenuProgress.visibility = View.GONE
            binding.OptionMailDeliverySettingsRL.setOnClickListener(
                OptionMenuClickListener(this, 10)
            )
        }

        // 各クリックリスナー呼び出し
        binding.OptionNotificationSettingsRL.setOnClickListener(
            OptionMenuClickListener(this, 11)
        )
        // Each row's integer picks the action inside OptionMenuClickListener; across this method
        // the values 0 to 11 are each used once, with 10 set only in the branch above.
        binding.OptionDisplaySettingsRL.setOnClickListener(
            OptionMenuClickListener(this, 0)
        )
        binding.OptionBookmarkSettingsRL.setOnClickListener(
            OptionMenuClickListener(this, 1)
        )
        binding.OptionMenuAddRL.setOnClickListener(
            OptionMenuClickListener(this, 2)
        )
        binding.OptionMenuAlignUpdateRL.setOnClickListener(
            OptionMenuClickListener(this, 3)
        )
        binding.OptionExplanationRL.setOnClickListener(
            OptionMenuClickListener(this, 4)
        )
        binding.OptionTabSwipeRL.setOnClickListener(
            OptionMenuClickListener(this, 5)
        )
        binding.OptionMenuReadBookmarkRL.setOnClickListener(
            OptionMenuClickListener(this, 6)
        )
        binding.OptionNotificationRL.setOnClickListener(
            OptionMenuClickListener(this, 7)
        )
        binding.OptionMenuCommentRL.setOnClickListener(
            OptionMenuClickListener(this, 8)
        )
        // The label is the one row handled by ClickHandler, with code 5, and it also receives the
        // preference object.
        binding.settingsLabel.setOnClickListener(
            ClickHandler(5, this,  preference)
        )

        binding.settingsMenuBase.setOnClickListener(
            OptionMenuClickListener(this, 9)
        )
        // Inside apply, this is the OnBackPressedDispatcher, so the activity is passed separately
        // as the owner, and ActionDispatcher2 with code 15 handles back presses.
        onBackPressedDispatcher.apply {
            NavigationHelper.addBackCallback(this, this@OptionMenuActivity,
                ActionDispatcher2(this@OptionMenuActivity,15)

            )
        }
    }

    /**
     * 画面が復帰または表示された時に呼び出される処理
     */
    override fun onResume() {
        super.onResume()
        // Reads the preferences file named by PrefNameProvider directly; the "ERROR" default means
        // a missing key yields "ERROR" rather than null.
        val prefs = getSharedPreferences(PrefNameProvider.getPreferencesName(this), Context.MODE_PRIVATE)
        val permissionID = prefs.getString("PERMISSION-ID", "ERROR")!!
        // Both "ERROR" and the literal string "null" count as no ID; in that case a single space
        // is set as the user ID.
        if(permissionID != "ERROR" && permissionID != "null"){
            firebaseAnalytics.setUserId(permissionID)
        }else{
            firebaseAnalytics.setUserId(" ")
        }

        // Within apply the new Bundle is this, so logEvent sends the bundle carrying the screen
        // class and screen name.
        Bundle().apply {
            putString("screen_class", "OptionMenuActivity")
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "オプション:メニュー")
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, this)
        }
    }

    /** デフォルトのパラメータ */
    companion object {
        /**
         * Used as the index of the first result launcher.
         */
        const val DEFAULT_INT: Int = 0
    }
}
