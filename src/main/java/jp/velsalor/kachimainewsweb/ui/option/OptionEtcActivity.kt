/*
 * Shows the "other" settings menu and records a screen view on every resume. onCreate sets the
 * open and close transitions on API 34 and above and applies insets to the layout. It binds the
 * frame and four rows to EtcOptionClickListener, each with its own code, and routes the back
 * gesture to ActionDispatcher2 code 14.
 */
package jp.velsalor.kachimainewsweb.ui.option

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.AccountRowsBindingBase
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityTransitions
import jp.velsalor.kachimainewsweb.R
import app.option.listener.EtcOptionClickListener
import navigation.NavigationHelper
import prefs.PrefNameProvider

class OptionEtcActivity : AppCompatActivity() {

    lateinit var binding: AccountRowsBindingBase
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.applyOpenTransitionOptionEtc(this)
            ActivityTransitions.applyCloseTransitionOptionEtc(this)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.option_etc)
        NavigationHelper.applyInsets(binding.root, binding.layout)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Codes do not follow row order: frame 0, rowFourth 1, rowThird 2, rowFirst 3, rowSecond
        // 4.
        binding.frame.setOnClickListener(EtcOptionClickListener(this, 0))
        binding.rowFourth.setOnClickListener(EtcOptionClickListener(this, 1))
        binding.rowThird.setOnClickListener(EtcOptionClickListener(this, 2))
        binding.rowFirst.setOnClickListener(EtcOptionClickListener(this, 3))
        binding.rowSecond.setOnClickListener(EtcOptionClickListener(this, 4))

        // 設定-その他画面の「戻る」ボタンの操作
        NavigationHelper.addBackCallback(
            this.onBackPressedDispatcher,
            this,
            ActionDispatcher2(this, 14)
        )
    }

    companion object {
        private const val DEFAULT_VALUE = 0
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
        // A missing key and the text "null" both send a single space as the user id.
        if (userId == "ERROR" || userId == "null") {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(userId)
        }
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "OptionEtcActivity")
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "オプション:その他")
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
