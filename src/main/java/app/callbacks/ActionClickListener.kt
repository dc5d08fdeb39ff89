/*
 * Routes clicks from many screens through one View.OnClickListener: each instance holds a target
 * object and an Int action code, and onClick picks a branch by the code, casts target to the type
 * that branch expects, and calls into it. The branches close or finish activities, dismiss a date
 * picker, run reload buttons that check connectivity, delete a cached JSON file, set reloadFlag to
 * 1 and navigate home, or act on a TextInputLayout's end icon. The code and target must match,
 * since a mismatched pair throws ClassCastException only when the view is clicked. The private
 * extensions at the end map TextInputLayout and Runnable onto the names the last branches use.
 */
package app.callbacks

import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.Toast
import android.text.method.PasswordTransformationMethod
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import jp.velsalor.kachimainewsweb.AddCategoryMiddleActivity
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.TabSortActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity
import jp.velsalor.kachimainewsweb.ui.ErrorFragment
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedSeriesTabFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment
import jp.velsalor.kachimainewsweb.ui.home.TabWebViewFragment
import jp.velsalor.kachimainewsweb.ui.option.OptionDisplayActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity
import util.NetworkUtils
import app.binding.FeaturedLatestTabBaseBinding
import com.google.android.material.textfield.TextInputLayout
import java.io.File

/**
 * 汎用 OnClickListener
 *
 * `target` と `action` の組で実処理を分岐する「ディスパッチャ」型の実装。
 */
class ActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read; the behaviour is fixed when the listener is built, so one
     * instance can be attached to any view. Action codes that match no branch fall into the else
     * branch, which treats target as a TextInputLayout.
     */
    override fun onClick(v: View) {
        when (action) {
            ACTION_ADD_CATEGORY_BACK -> {
                val activity = target as AddCategoryMiddleActivity
                activity.finish()
            }
            // Clears the cached JSON for the tab that is current in the application object, then
            // rebuilds the home screen. For example, if currentTab is "スポーツ", the file "スポーツ_json"
            // in the app cache directory is deleted.
            ACTION_RESET_CACHE_AND_REFRESH_HOME -> {
                val activity = target as MainActivity

                val cacheDir = activity.applicationContext.cacheDir

                val baseApplication = activity.baseApplication

                val cacheKey = baseApplication.currentTab
                val jsonFileName = cacheKey + "_json"

                val jsonFile = File(cacheDir, jsonFileName)
                // File.delete returns false instead of throwing when the file is missing, and the
                // result is ignored, so a tab with no cache still gets reloaded.
                jsonFile.delete()

                // The flag is set before navigating, so it is already 1 when the home destination
                // is created.
                baseApplication.reloadFlag = 1

                // The !! throws NullPointerException if no fragment has the nav_host_fragment id.
                // The back stack entry is popped first so that the navigate call below creates a
                // fresh home destination.
                activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController().popBackStack()
                activity.navController.navigate(R.id.navigation_home)
            }
            ACTION_CLOSE_ACTIVITY -> {
                val activity = target as TabAddActivity

                activity.finish()

                // overridePendingTransition is deprecated from API 34, so it is only called on
                // older versions, right after finish, to fade in the next screen and slide this
                // one out downward; from API 34 the default transition is used.
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
                }
            }
            ACTION_FINISH_WITH_RESULT -> {
                val activity = target as TabAddWebViewActivity

                activity.finishWithResult()
            }
            ACTION_SAVE_TAB_ORDER_AND_FINISH -> {
                val activity = target as TabSortActivity

                activity.saveTabOrderAndFinish()
            }
            ACTION_FINISH_WEB_VIEW -> {
                val activity = target as WebViewActivity

                activity.finish()
            }
            ACTION_FINISH_NEW_VIEWER -> {
                val activity = target as WebViewNewViewerActivity

                activity.finish()
            }
            ACTION_HIDE_DATE_PICKER -> {
                // The star projection is used because dismiss does not depend on the picker's
                // selection type.
                val picker = target as MaterialDatePicker<*>
                picker.dismiss()
            }
            // Shows progress and disables the button before the connectivity check, so a second
            // tap cannot start another attempt while this one runs.
            ACTION_ERROR_RELOAD -> {
                val errorFragment = target as ErrorFragment

                errorFragment.binding!!.progressBar.visibility = View.VISIBLE
                errorFragment.binding!!.button.isEnabled = false

                // When offline the UI is put back as it was before the tap: progress hidden, a
                // long toast shown, and the button enabled again so the user can retry.
                if (!NetworkUtils.isOnline(errorFragment.requireContext())) {
                    errorFragment.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        errorFragment.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    errorFragment.binding!!.button.isEnabled = true
                } else {
                    val childFragmentManager = errorFragment.childFragmentManager
                    // Loading starts only when NetworkUtils.hasVisibleFragment reports true for
                    // the child fragment manager; otherwise the progress bar and disabled button
                    // set above are kept.
                    if (NetworkUtils.hasVisibleFragment(childFragmentManager)) {
                        errorFragment.viewModel.startLoading(errorFragment.requireContext())
                    } else {
                        errorFragment.binding!!.progressBar.visibility = View.VISIBLE
                        errorFragment.binding!!.button.isEnabled = false
                    }
                }
            }
            // Codes 9 to 16 share one pattern: show progress, disable reload_button, and either
            // undo that with a toast when offline, or delete a cached JSON file, set reloadFlag to
            // 1 and navigate home. Here the file name comes from the fragment's title, so a title
            // of "特集" deletes "特集_json".
            ACTION_ARTICLE_LIST_RELOAD -> {
                val f = target as ArticleListTabFragment
                f.binding!!.progressBar.visibility = View.VISIBLE
                // The reload button is looked up by id inside the binding's constraintLayout
                // rather than through a binding field.
                f.binding!!.constraintLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.constraintLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.progressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    val jsonFileName = f.title + "_json"
                    val jsonFile = File(cacheDir, jsonFileName)
                    jsonFile.delete()

                    // reloadFlag is set before navigate, so the home destination sees 1 when it is
                    // rebuilt.
                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            ACTION_HOME_BREAKING_ALL_RELOAD -> {
                val f = target as BreakingAllTabFragment
                f.binding!!.progressBar.visibility = View.VISIBLE
                f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.progressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    // This branch uses a fixed file name instead of the fragment title; codes 10,
                    // 11 and 16 all delete "新着_json".
                    val jsonFile = File(cacheDir, "新着_json")
                    jsonFile.delete()

                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            ACTION_HOME_BREAKING_IN_HOUSE_RELOAD -> {
                val f = target as BreakingVelsalorTabFragment
                f.binding!!.progressBar.visibility = View.VISIBLE
                f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.progressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    // Deletes the same "新着_json" file as code 10.
                    val jsonFile = File(cacheDir, "新着_json")
                    jsonFile.delete()

                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            ACTION_FEATURED_TAB_LATEST_RELOAD -> {
                val f = target as FeaturedLatestTabFragment
                f.binding!!.progressBar.visibility = View.VISIBLE
                f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.progressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    // Codes 12 and 13 both delete "特集_json".
                    val jsonFile = File(cacheDir, "特集_json")
                    jsonFile.delete()

                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            ACTION_FEATURED_TAB_SERIES_RELOAD -> {
                val f = target as FeaturedSeriesTabFragment
                f.binding!!.progressBar.visibility = View.VISIBLE
                // In this fragment the reload button sits under seriesLayout, not rootLayout.
                f.binding!!.seriesLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.seriesLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.progressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    // Deletes the same "特集_json" file as code 12.
                    val jsonFile = File(cacheDir, "特集_json")
                    jsonFile.delete()

                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            ACTION_SPORTS_TAB_ALL_RELOAD -> {
                val f = target as SportsAllTabFragment
                f.binding!!.progressBar.visibility = View.VISIBLE
                f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.progressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    // Codes 14 and 15 both delete "スポーツ_json".
                    val jsonFile = File(cacheDir, "スポーツ_json")
                    jsonFile.delete()

                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            ACTION_SPORTS_TAB_RECORD_RELOAD -> {
                val f = target as SportsRecordTabFragment
                f.binding!!.progressBar.visibility = View.VISIBLE
                f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.rootLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.progressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    // Deletes the same "スポーツ_json" file as code 14.
                    val jsonFile = File(cacheDir, "スポーツ_json")
                    jsonFile.delete()

                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            ACTION_WEB_VIEW_RELOAD -> {
                val f = target as TabWebViewFragment
                // The web view tab uses its own webViewProgressBar; the rest of the flow matches
                // the other reload branches.
                f.binding!!.webViewProgressBar.visibility = View.VISIBLE
                f.binding!!.constraintLayout.findViewById<Button>(R.id.reload_button).isEnabled = false
                if (!NetworkUtils.isOnline(f.requireContext())) {
                    f.binding!!.webViewProgressBar.visibility = View.GONE
                    Toast.makeText(
                        f.context,
                        "ネットワークエラー。サンプル電子版への接続に失敗しました。",
                        Toast.LENGTH_LONG
                    ).show()
                    f.binding!!.constraintLayout.findViewById<Button>(R.id.reload_button).isEnabled = true
                } else {
                    f.binding!!.webViewProgressBar.visibility = View.VISIBLE
                    val cacheDir = f.requireContext().cacheDir
                    val jsonFile = File(cacheDir, "新着_json")
                    jsonFile.delete()

                    f.application.reloadFlag = 1

                    f.findNavController().navigate(R.id.navigation_home)
                }
            }
            // Saving the settings and closing the screen are left to the activity's
            // applyAndFinish.
            ACTION_FINISH_DISPLAY_OPTION -> {
                val activity = target as OptionDisplayActivity

                activity.applyAndFinish()
            }
            ACTION_FINISH_PUSH_OPTION -> {
                val activity = target as OptionPushNotificationAnderOreoActivity

                activity.applyAndFinish()
            }
            // The target is a TextInputLayout. If it has no EditText, the branch returns before
            // updateState, so nothing changes.
            ACTION_CLEAR_EDIT -> {
                val fragment = target as ClearableEditFragment
                val editText = fragment.editText ?: return
                editText.text?.clear()
                // Refreshes the end icon's drawable state now that the text is empty.
                fragment.updateState()
            }
            ACTION_RETRY -> {
                // RetryHandler is Runnable, so retry runs the action synchronously on the thread
                // that delivers the click.
                val handler = target as RetryHandler
                handler.retry()
            }
            else -> {
                // パスワード表示・非表示の切り替え
                val fragment = target as PasswordToggleFragment
                // The cursor position is saved first and restored after the transformation method
                // changes, so the caret stays where the user left it.
                val passwordView = fragment.passwordView ?: return
                val selection = passwordView.selectionEnd
                // A field that currently masks its text (PasswordTransformationMethod) switches to
                // plain text by setting null; any other state, including plain text, switches back
                // to masked.
                if (fragment.passwordView != null && fragment.passwordView!!.transformationMethod is PasswordTransformationMethod) {
                    fragment.passwordView!!.transformationMethod = null
                } else {
                    fragment.passwordView!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // selectionEnd is -1 when the field has no selection, and that value is not
                // restored.
                if (selection >= 0) {
                    fragment.passwordView!!.setSelection(selection)
                }
                // Refreshes the end icon's drawable state so it reflects the new shown or hidden
                // state.
                fragment.updateState()
            }
        }
    }

    /**
     * The codes are private, so callers outside this class pass the raw numbers 0 to 20; each
     * constant names one when branch. Any other number reaches the password toggle branch.
     */
    companion object {
        private const val ACTION_CLEAR_EDIT = 19 // ClearableEditFragment
        private const val ACTION_RETRY = 20 // RetryHandler (リトライ処理)

        private const val ACTION_ADD_CATEGORY_BACK = 0
        private const val ACTION_RESET_CACHE_AND_REFRESH_HOME = 1
        private const val ACTION_CLOSE_ACTIVITY = 2
        private const val ACTION_FINISH_WITH_RESULT = 3
        private const val ACTION_SAVE_TAB_ORDER_AND_FINISH = 4
        private const val ACTION_FINISH_WEB_VIEW = 5
        private const val ACTION_FINISH_NEW_VIEWER = 6
        private const val ACTION_HIDE_DATE_PICKER = 7
        private const val ACTION_ERROR_RELOAD = 8
        private const val ACTION_ARTICLE_LIST_RELOAD = 9
        private const val ACTION_HOME_BREAKING_ALL_RELOAD = 10
        private const val ACTION_HOME_BREAKING_IN_HOUSE_RELOAD = 11
        private const val ACTION_FEATURED_TAB_LATEST_RELOAD = 12
        private const val ACTION_FEATURED_TAB_SERIES_RELOAD = 13
        private const val ACTION_SPORTS_TAB_ALL_RELOAD = 14
        private const val ACTION_SPORTS_TAB_RECORD_RELOAD = 15
        private const val ACTION_WEB_VIEW_RELOAD = 16
        private const val ACTION_FINISH_DISPLAY_OPTION = 17
        private const val ACTION_FINISH_PUSH_OPTION = 18
    }
}

/**
 * Gives FeaturedLatestTabBaseBinding a progressBar property that returns its progressBarTop view,
 * so code that reads progressBar on that binding type gets the top progress bar.
 */
private val FeaturedLatestTabBaseBinding.progressBar get() = progressBarTop

// The text field's end-icon actions act on the TextInputLayout; retry runs the given action.
private typealias ClearableEditFragment = TextInputLayout
/**
 * The password toggle also acts on a TextInputLayout, under a name that matches its use in
 * onClick.
 */
private typealias PasswordToggleFragment = TextInputLayout
/**
 * Any Runnable can be the target of the retry code.
 */
private typealias RetryHandler = Runnable
/**
 * The password field is the layout's EditText and can be null, which is why the toggle branch
 * returns early when it is missing.
 */
private val TextInputLayout.passwordView get() = editText
/**
 * Both text field branches end here so the end icon is redrawn after the field changes.
 */
private fun TextInputLayout.updateState() = refreshEndIconDrawableState()
/**
 * retry is simply run() on the Runnable, with no threading or error handling added.
 */
private fun RetryHandler.retry() = run()
