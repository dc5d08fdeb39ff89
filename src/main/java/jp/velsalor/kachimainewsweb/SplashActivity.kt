/*
 * Launch screen that logs an APP_OPEN event and then decides where to go. When the device is
 * offline, NetworkUtils.isValid fails, or any setup step throws, it opens MainActivity with SPLASH
 * set to "ERROR" and finishes. Otherwise it copies the stored text size levels into the
 * application object, starts a TabLoader on the activity's AppViewModel, and lets the observer on
 * the view model's liveData drive the next step. onPause adds a fade transition on older API
 * levels.
 */
package jp.velsalor.kachimainewsweb

import util.getApplication
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callbacks.ActionDispatcher2
import app.callbacks.AppViewModel
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.TabLoader
import com.google.firebase.analytics.FirebaseAnalytics
import util.NetworkUtils
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PrefNameProvider
import util.AppUtils

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {


    /**
     * Fetched when the activity object is constructed, before onCreate runs.
     */
    private val application: BaseApplication = AppUtils.getApplication()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var vm: AppViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        @Suppress("LocalVariableName") val application = application
        super.onCreate(savedInstanceState)


        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        //アナリティクス画面遷移
        val analyticsBundle = Bundle()
        analyticsBundle.putString(
            FirebaseAnalytics.Param.SCREEN_CLASS,
            "SplashActivity"
        )
        analyticsBundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "SplashActivity"
        )
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, analyticsBundle)

        if (!NetworkUtils.isOnline(this)) {
            //オフライン時処理
            val offlineIntent = Intent(this, MainActivity::class.java)
            offlineIntent.putExtra("SPLASH", "ERROR")
            startActivity(offlineIntent)
            finish()
        } else {
            val fragmentManager = supportFragmentManager
            val This = this
            if (!NetworkUtils.isValid(fragmentManager)) {

                val offlineIntent = Intent(this, MainActivity::class.java)
                offlineIntent.putExtra("SPLASH", "ERROR")
                startActivity(offlineIntent)
                finish()
            } else {
                // Any exception while reading preferences, creating the view model, or wiring the
                // loader and observer takes the same error route as being offline.
                try {
                    val sp = getSharedPreferences(PrefNameProvider.prefName(this), Context.MODE_PRIVATE)
                    application.textSizeLevel = sp.getInt("TEXT-SIZE", 0)
                    // Adding 0.5 before toInt rounds the density to the nearest whole number, e.g.
                    // density 2.75 gives 3, and level 2 then gives an offset of 6.
                    application.textSizeOffset =
                        application.textSizeLevel * (resources.displayMetrics.density + 0.5f).toInt()
                    application.timeTextSizeLevel = sp.getInt("TEXT-SIZE-TIME", 0)
                    application.subTextSizeOffset =
                        application.timeTextSizeLevel * (resources.displayMetrics.density + 0.5f).toInt()
                    // The view model is scoped to this activity's store, so it survives
                    // configuration changes.
                    vm = ViewModelProvider(
                        viewModelStore,
                        defaultViewModelProviderFactory,
                        defaultViewModelCreationExtras
                    )[AppViewModel::class.java]
                    // The loader runs on Dispatchers.Default, away from the main thread, and is
                    // cancelled if the view model is cleared. The liveData observer is
                    // lifecycle-bound to this activity.
                    vm.viewModelScope.launch(Dispatchers.Default, block = TabLoader(
                        this@SplashActivity,
                        vm,
                        null,
                        1
                            )
                    )

                    //オブザーバ
                    vm.liveData.observe(this, ObserverFunctionAdapter(ActionDispatcher2(
                        this,
                        3
                    ), 1))

                } catch (e: Exception) {
                    val offlineIntent = Intent(This, MainActivity::class.java)
                    offlineIntent.putExtra("SPLASH", "ERROR")
                    startActivity(offlineIntent)
                    finish()
                }
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        // From API 34 no transition is set here, because the deprecated call is made only below
        // that level.
        if (Build.VERSION.SDK_INT < 34) {
            @Suppress("DEPRECATION")
                overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }


}
