/*
 * Shows the login form, pre-fills the ID and password when both were saved, and leaves the login
 * itself to LoginClickListener. On API 34 and later, open and close transitions are set up in
 * onCreate through ActivityTransitions; below that, closeForm overrides the pending transition
 * itself. The forgotten-password text becomes a link, and the back button and system back each go
 * through listeners holding this activity. onResume reports a screen view to Firebase Analytics.
 */
package jp.velsalor.kachimainewsweb

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import app.api.AppPreferences
import app.api.PushType
import app.binding.LoginBinding
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityTransitions
import app.callbacks.LoginClickListener
import app.callbacks.NavClickListener
import base.WebHost
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.databinding.DataBindingUtil as ViewBindings
import kotlin.jvm.internal.Ref
import navigation.NavigationHelper
import prefs.PrefNameProvider

class LoginFormActivity : WebHost() {

    companion object {
        /**
         * Zero, used as the SharedPreferences mode in onResume.
         */
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: LoginBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //アニメーション設定
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.applyOpenTransitionLoginForm(this)
            ActivityTransitions.applyCloseTransitionLoginForm(this)
        }

        binding = ViewBindings.setContentView(this, R.layout.activity_login_form)


        NavigationHelper.applyInsets(binding.root, binding.loginContainer)

        //googleanalyticsの初期化
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        //preferencesの取得及び値取得
        val id = binding.loginId
        val pass = binding.loginPass
        val prefs = AppPreferences(this)
        // The saved values sit in ObjectRef holders, so LoginClickListener gets the same mutable
        // holders rather than copies of the strings.
        val savedId = Ref.ObjectRef<String>()
        savedId.element = prefs.getValue(PushType.SKIP_ID)
        val savedPass = Ref.ObjectRef<String>()
        // ERROR means nothing was stored; only when both ID and password are stored is the
        // remember box checked and the form pre-filled.
        savedPass.element = prefs.getValue(PushType.SKIP_PASS)

        //保存されている場合
        if (savedId.element != "ERROR" && savedPass.element != "ERROR") {
            //チェックボックス
            binding.rememberCheck.isChecked = true

            //記録したログインIDとパメスワードを編集に設定
            id.setText(savedId.element, TextView.BufferType.NORMAL)
            pass.setText(savedPass.element, TextView.BufferType.NORMAL)
        }

        binding.loginButton.setOnClickListener(
            LoginClickListener(this, savedId, id, savedPass, pass, prefs)
        )

        // パスワードを忘れた場合への対応
        val spannableString = SpannableString(getString(R.string.login_forget_pass))
        val forgetUri = getString(R.string.url_forget)
        // The link covers characters 0 to 16 of login_forget_pass, so that text must be at least
        // 16 characters long or setSpan throws; the text view also gets its own click listener.
        spannableString.setSpan(URLSpan(forgetUri), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.forgetPassText.text = spannableString
        binding.forgetPassText.setOnClickListener(
            NavClickListener(this, 0)
        )

        binding.backButton.setOnClickListener(
            NavClickListener(this, 1)
        )

        // Back button handling
        NavigationHelper.addBackCallback(getBackDispatcher(), this, ActionDispatcher2(this, 2))
    }

    override fun onResume() {
        super.onResume()


        val pref = getSharedPreferences(PrefNameProvider.getPreferencesName(this), DEFAULT_FLAG)
        // A missing ID (ERROR) or the literal text null falls back to a single-space user ID.
        val permissionId = pref.getString("PERMISSION-ID", "ERROR")!!
        if (permissionId != "ERROR" && permissionId != "null") {
            firebaseAnalytics.setUserId(permissionId)
        } else {
            firebaseAnalytics.setUserId(" ")
        }
        val gaBundle = Bundle()
        gaBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LoginFormActivity")
        gaBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ログイン")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, gaBundle)
    }

    /** 戻るボタン (ActionDispatcher2 2) */
    fun handleBackPress() = closeForm()

    /**
     * From API 34 the close transition set in onCreate applies; below it, finish is followed by a
     * fade-in and slide-out-bottom override.
     */
    fun closeForm() {
        finish()
        //アニメーション
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(
                android.R.anim.fade_in,
                R.anim.slide_out_bottom
            )
        }
    }

}
