/*
 * Shows the account menu and records a screen view each time it comes to the foreground. onCreate
 * sets the open and close transitions on API 34 and above, applies window insets and registers two
 * activity-result handlers. It wires each account button to a listener that carries this activity
 * and its own integer code, and routes the back gesture to ActionDispatcher2 code 12.
 * handleBackNav and closeScreen both end in finishWithTransition.
 */
package jp.velsalor.kachimainewsweb.ui.option

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.AccountSettingsBindingBase
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityTransitions
import app.callbacks.ClickHandler
import jp.velsalor.kachimainewsweb.R
import app.option.listener.AccountOptionClickListener
import app.option.listener.ActivityResultHandler
import navigation.NavigationHelper
import prefs.PrefNameProvider
import app.api.AppPreferences

class OptionAccountActivity : AppCompatActivity() {

    lateinit var binding: AccountSettingsBindingBase
    /**
     * Results from activities started through this launcher go to ActivityResultHandler with code
     * 0.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.applyOpenTransitionOptionAccount(this)
            ActivityTransitions.applyCloseTransitionOptionAccount(this)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.option_account)
        NavigationHelper.applyInsets(binding.root, binding.optionContainer)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Both registrations happen in onCreate because registerForActivityResult must be called
        // before the activity reaches STARTED.
        this.launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

        // The profile handler is the only listener here that also receives this preferences
        // object.
        val sharedPreferences = AppPreferences(this)

        binding.profileButton.setOnClickListener(ClickHandler(4, this, sharedPreferences))
        // Codes 0 to 6 each belong to exactly one button. Identity verification uses 0 even though
        // it is wired last.
        binding.premiumPlanButton.setOnClickListener(AccountOptionClickListener(this, 1))
        binding.standardPlanButton.setOnClickListener(AccountOptionClickListener(this, 2))
        binding.paymentMethodButton.setOnClickListener(AccountOptionClickListener(this, 3))
        binding.deleteAccountButton.setOnClickListener(AccountOptionClickListener(this, 4))
        binding.paymentSlipButton.setOnClickListener(AccountOptionClickListener(this, 5))
        binding.logoutButton.setOnClickListener(AccountOptionClickListener(this, 6))
        binding.identityVerificationButton.setOnClickListener(AccountOptionClickListener(this, 0))

        // アカウントメニュー画面の「戻る」ボタンの操作
        NavigationHelper.addBackCallback(
            this.onBackPressedDispatcher,
            this,
            ActionDispatcher2(this, 12)
        )
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /** 戻る操作（ActionDispatcher2 12）と、会員確認に失敗したときの終了 */
    fun handleBackNav() = finishWithTransition()
    /**
     * Same result as handleBackNav. Both run finishWithTransition.
     */
    fun closeScreen() = finishWithTransition()

    // 遷移アニメーションを適用して終了
    fun finishWithTransition() {
        finish()
        // Below API 34 the exit animation is set here, after finish(). From API 34 the close
        // transition registered in onCreate is used.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
        }
    }

    // 表示履歴用
    override fun onResume() {
        super.onResume()
        // Reading the id on every resume means a user id changed on another screen is picked up
        // when this screen returns.
        val sharedPrefs = getSharedPreferences(
            PrefNameProvider.getPreferencesName(this),
            MODE_PRIVATE
        )
        val userId = sharedPrefs.getString("PERMISSION-ID", "ERROR")!!
        if (userId == "ERROR" || userId == "null") {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(userId)
        }
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "OptionAccountActivity")
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "オプション:アカウントメニュー")
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
