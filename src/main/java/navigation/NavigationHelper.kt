package navigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.json.JSONArray

/**
 * Helpers shared by the screens: system-bar insets, back callbacks, navigation lookup, drawables
 * and the article lists of the widgets.
 */
object NavigationHelper {

    /** Keeps [content] clear of the system bars by giving it the bars' insets as margins. */
    @JvmStatic
    fun applyInsets(root: View, content: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = content.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.setMargins(bars.left, bars.top, bars.right, bars.bottom)
                content.layoutParams = params
            }
            insets
        }
    }

    /** Runs [onBack] on back presses while [owner] is at least started. */
    @JvmStatic
    fun addBackCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner,
        onBack: (OnBackPressedCallback) -> Any?
    ): OnBackPressedCallback = dispatcher.addCallback(owner, true) { onBack(this) }

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    /** One map per article of [list], each value as its string form. */
    @JvmStatic
    fun parseArticles(list: JSONArray): ArrayList<Map<String, Any>> {
        val result = ArrayList<Map<String, Any>>()
        for (i in 0 until list.length()) {
            val item = list.getJSONObject(i)
            val map = HashMap<String, Any>()
            for (key in item.keys()) {
                map[key] = item.get(key).toString()
            }
            result.add(map)
        }
        return result
    }

    /** The list shown when there is no data: one row whose id is "ERROR". */
    @JvmStatic
    fun emptyArticles(): ArrayList<Map<String, Any>> =
        arrayListOf(mapOf("id" to "ERROR", "title" to "", "image" to "", "timestamp" to "", "free" to ""))

    // The same helpers under the names the callers use.
    @JvmStatic fun setupInsets(root: View, content: View) = applyInsets(root, content)
    @JvmStatic fun setupRootView(root: View, content: View) = applyInsets(root, content)
    @JvmStatic fun setSystemBarsFitsMargins(root: View, content: View) = applyInsets(root, content)
    @JvmStatic fun registerBackCallback(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, onBack: (OnBackPressedCallback) -> Any?): OnBackPressedCallback =
        addBackCallback(dispatcher, owner, onBack)
    @JvmStatic fun attach(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, onBack: (OnBackPressedCallback) -> Any?): OnBackPressedCallback =
        addBackCallback(dispatcher, owner, onBack)
    @JvmStatic fun toDataList(list: JSONArray): ArrayList<Map<String, Any>> = parseArticles(list)
    @JvmStatic fun errorDataList(): ArrayList<Map<String, Any>> = emptyArticles()
}
