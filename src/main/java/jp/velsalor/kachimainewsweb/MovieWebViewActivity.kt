/*
 * Hosts a video page in a WebView for the URL passed in the launching intent, and closes with a
 * toast if that URL is empty. onCreate reads the stored member id and token, tags analytics with
 * the id, and starts an AsyncTaskCoroutine with them only for non-free content. It then configures
 * the WebView, attaches the client, chrome client, touch and key listeners, and loads the page.
 * Each onResume logs a screen view named after the page title currently shown.
 */
package jp.velsalor.kachimainewsweb

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.ActionDispatcher
import app.callbacks.AsyncTaskCoroutine
import app.callbacks.BackKeyListener
import app.callbacks.CustomViewChromeClient
import app.callbacks.FlickTouchListener
import app.callbacks.MultiWebViewClient
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.WebViewBaseBinding
import base.WebHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigation.NavigationHelper
import prefs.PrefNameProvider

class MovieWebViewActivity : WebHost() {

    lateinit var  binding: WebViewBaseBinding
    lateinit var webView: WebView

    var state = 0

    var touchDownX = (-1).toFloat()
    var touchDownY = (-1).toFloat()

    private lateinit var firebaseAnalytics: FirebaseAnalytics


    var view: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this,R.layout.activity_movie_web_view)
        NavigationHelper.applyInsets(binding.root, binding.root)

        // Registered before the empty-URL check, during onCreate, because result launchers must be
        // registered before the activity is started.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(this, 3))

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val intent: Intent = this.intent
        // A missing URL extra throws here; only an empty string reaches the toast branch below.
        val url: String = intent.getStringExtra("URL")!!
        val free: String? = intent.getStringExtra("FREE")
        webView = binding.webView
        if (url.equals("")) {

            Toast.makeText(applicationContext, "動画を再生できませんでした。", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        val sp = getSharedPreferences(PrefNameProvider.getPreferencesName(this), MODE_PRIVATE)
        // The "ERROR" defaults mean a missing key never yields null, so these !! do not throw for
        // an absent preference.
        val memberId = sp.getString("PERMISSION-ID", "ERROR")!!
        val memberToken = sp.getString("PERMISSION-TOKEN", "ERROR")!!
        //ユーザーIDの設定
        if (memberId.equals("ERROR") || memberId.equals("null")) {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(memberId)
        }

        // Runs only when FREE is exactly "0"; a missing FREE extra skips it. GlobalScope means the
        // coroutine is not cancelled when this activity finishes.
        if (free == "0") {
            GlobalScope.launch(Dispatchers.Main,
                block = AsyncTaskCoroutine(
                            this,
                            launcher,
                            memberId,
                            memberToken,
                            0
                        )
            )
        }
        webView.settings.javaScriptEnabled = true
        // Appends to the default agent string, so the platform's own agent text is kept.
        webView.settings.userAgentString += " "+ "exampledailyapp2"
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.domStorageEnabled = true

        webView.webViewClient = MultiWebViewClient(
                    this,
                    0
                )

        webView.webChromeClient = CustomViewChromeClient(
                    this,
                    0
                )
        // Hardware acceleration is enabled on the window before the first load.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        webView.loadUrl(url)
        // binding.webView is the same view as webView, so all listeners sit on one WebView.
        binding.webView.setOnTouchListener(FlickTouchListener(this))
        webView.setOnKeyListener(BackKeyListener(this, 0))


    }

    override fun onResume() {
        super.onResume()
        //アナリティクス画面遷移
        val analyticsBundle = Bundle()
        analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MovieWebViewActivity")
        // A missing page title is logged as an empty name. The site suffix is stripped, e.g. "News | Example Daily
        // Online" becomes "News".
        analyticsBundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            (webView.title ?: "").replace(
                " | Example Daily Online", "")
                )
        // On the first resume the page has usually not loaded yet, so the title may be empty.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle)
    }




}
