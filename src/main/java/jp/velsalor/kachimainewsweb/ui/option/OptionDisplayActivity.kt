/*
 * Lets the user choose a text size and shows a live preview of it. The seek bar positions 0 to 4
 * stand for textSizeLevel -2, 0, 2, 4 and 6, and the sample texts are scaled by the application's
 * current pixel offsets. Changes from the bar go to SeekBarChangeHandler code 0. On back,
 * applyAndFinish compares the level with the one captured when the activity was built. Only if the
 * level changed does it recompute the pixel offsets, save both levels and return RESULT_OK.
 */
package jp.velsalor.kachimainewsweb.ui.option

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import coil.load
import com.google.firebase.analytics.FirebaseAnalytics
import util.AppUtils
import app.binding.DisplaySettingsBindingBase
import app.callbacks.ActionClickListener
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityTransitions
import jp.velsalor.kachimainewsweb.R
import app.option.listener.SeekBarChangeHandler
import navigation.NavigationHelper
import prefs.PrefNameProvider
import app.api.AppPreferences
import app.api.PushType
import app.api.RoundedOutlineProvider

/** プレビューの画像・文字サイズのシークバー・画面全体 */
private val DisplaySettingsBindingBase.displayPreviewThumbnail get() = topImage
/**
 * Aliases that map binding views onto the names used in this file.
 */
private val DisplaySettingsBindingBase.displaySizeBar get() = sizeBar
private val DisplaySettingsBindingBase.optionContainer get() = layout

/** 時刻の文字サイズの補正（px） */
private var jp.velsalor.kachimainewsweb.BaseApplication.timeTextSizeOffset: Int
    get() = subTextSizeOffset
    set(value) { subTextSizeOffset = value }

class OptionDisplayActivity : AppCompatActivity() {

    lateinit var binding: DisplaySettingsBindingBase
    lateinit var firebaseAnalytics: FirebaseAnalytics
    val application = AppUtils.application
    val baseApplication get() = application
    /**
     * Captured when the object is constructed, before onCreate, so it holds the level in effect
     * when the screen opened.
     */
    val initialSizeLevel = application.textSizeLevel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.applyOpenTransitionOptionDisplay(this)
            ActivityTransitions.applyCloseTransitionOptionDisplay(this)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.option_display)
        NavigationHelper.applyInsets(binding.root, binding.optionContainer)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val sizeBar = binding.displaySizeBar
        // For example, level 4 puts the bar at position 3. Any level outside the five listed
        // leaves the progress as the layout sets it.
        when (application.textSizeLevel) {
            -2 -> sizeBar.progress = 0
            0 -> sizeBar.progress = 1
            2 -> sizeBar.progress = 2
            4 -> sizeBar.progress = 3
            6 -> sizeBar.progress = 4
        }
        binding.sizeText.apply {
            // textSize is already in pixels, so adding the pixel offset and setting it with
            // COMPLEX_UNIT_PX keeps the units consistent. For example, 42px with offset 6 becomes
            // 48px.
            val newSize = textSize + application.textSizeOffset
            setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize.toFloat())
        }
        binding.titleText.apply {
            // The title uses the time-text offset, which aliases subTextSizeOffset.
            val newSize = textSize + application.timeTextSizeOffset
            setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize.toFloat())
        }
        sizeBar.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 0))

        val drawable = RoundedOutlineProvider(DEFAULT_VALUE)
        RoundedOutlineProvider(1)
        // Coil loads the bundled sample drawable with no extra options.
        binding.displayPreviewThumbnail.load(R.drawable.sample) {
        }
        // Setting the outline provider only shapes the view; clipToOutline on the next line is
        // what trims the image to that outline.
        binding.displayPreviewThumbnail.outlineProvider = drawable
        binding.displayPreviewThumbnail.clipToOutline = true

        binding.previewFrame.setOnClickListener(ActionClickListener(this, 17))

        // 文字サイズ変更画面の「戻る」ボタンの操作
        NavigationHelper.addBackCallback(
            this.onBackPressedDispatcher,
            this,
            ActionDispatcher2(this, 13)
        )
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /** 戻る操作（ActionDispatcher2 13） */
    fun handleBackNav() = applyAndFinish()

    // 文字サイズが変更されていれば保存して終了
    fun applyAndFinish() {
        // If the level is unchanged, nothing is saved and no result is set before finishing.
        if (initialSizeLevel != application.textSizeLevel) {
            setResult(RESULT_OK)
            // 設定の保存
            val sharedPreferences = AppPreferences(this)
            // 文字サイズの設定
            // ディスプレイのピクセル密度
            val dd: Float = resources.displayMetrics.density
            // ピクセル密度から変換係数を計算（四捨五入をしたいので0.5を足す）
            val mag: Float = dd + 0.5f

            // Offsets are the level times the rounded density. For example, density 2.625 gives
            // 3.125, which truncates to 3, so level 4 gives 12px and level -2 gives -6px.
            application.textSizeOffset = application.textSizeLevel * (mag).toInt()
            application.timeTextSizeOffset = application.timeTextSizeLevel * (mag).toInt()
            // Only the levels are persisted. The pixel offsets are recomputed from them, so they
            // follow the density of the device.
            sharedPreferences.saveInt(PushType.TEXT_SIZE,application.textSizeLevel)
            sharedPreferences.saveInt(PushType.TEXT_SIZE_TIME,application.timeTextSizeLevel)
        }
        finish()

        // オプション表示設定画面を閉じるアニメーションを適用
        if (Build.VERSION.SDK_INT < 34) {
            // Below API 34 the exit animation is set after finish(). From API 34 the close
            // transition from onCreate is used.
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
        }
    }

    // 表示履歴用
    override fun onResume() {
        super.onResume()
        val sharedPrefs = getSharedPreferences(
            PrefNameProvider.getPreferencesName(this),
            MODE_PRIVATE
        )
        // A missing key and the text "null" both send a single space as the user id.
        val userId = sharedPrefs.getString("PERMISSION-ID", "ERROR")!!
        if (userId == "ERROR" || userId == "null") {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(userId)
        }
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "OptionDisplayActivity")
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "オプション:文字サイズ設定")
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
