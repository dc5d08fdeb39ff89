/*
 * Handles clicks for several screens with one listener, where action decides what the three Any
 * arguments are and what happens. Action 0 adds or removes a fixed tab in EditorListActivity's
 * editors list. Actions 1 and 2 open TabAddWebViewActivity for a JSON entry through a result
 * launcher. Any other value stores a JSON id in preferences and opens WebViewActivity. Each branch
 * casts the arguments itself, so passing the wrong mix for an action throws ClassCastException
 * when the view is clicked.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.api.AppPreferences
import app.api.PushType
import androidx.activity.result.ActivityResultLauncher
import util.NetworkUtils
import java.io.File
import jp.velsalor.kachimainewsweb.EditorListActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.TabAddFragment
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class MultiActionClickListener(
    private val target: Any,
    private val context: Any,
    private val extra: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // For action 0, target is a shared BooleanRef, so the flag flipped here is the
                // same one any other holder of that Ref reads.
                val checked = target as Ref.BooleanRef
                val activity = context as EditorListActivity
                val ivCheckbox = extra as ImageView
                if (!checked.element) {
                    // Adding only happens below 30 entries. With 30 or more editors, the click
                    // just shows the limit toast and nothing else changes.
                    if (activity.editors.size >= 30) {
                        Toast.makeText(
                            activity.applicationContext,
                            "タブの上限は30個です。それ以上増やすことはできません。",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // The added tab always has the same fixed title and tabType 8. That title
                        // also names the cache file deleted below.
                        activity.editors.add(TabItemData().apply {
                            title = "記者一覧"
                            tabType = 8
                        })
                        // Deletes the cache file named after the tab title plus _json. File.delete
                        // simply returns false when the file is absent.
                        File(
                            activity.applicationContext.cacheDir,
                            "記者一覧_json"
                        ).delete()

                        checked.element = true
                        ivCheckbox.setImageResource(R.drawable.ic_delete)
                        Toast.makeText(
                            activity.applicationContext,
                            "タブに追加しました。", Toast.LENGTH_LONG
                        ).show()
                        // saveAndFinish runs last, after the list, cache file, flag and icon have
                        // all been updated.
                        activity.saveAndFinish()
                    }
                } else {
                    if (checked.element) {
                        // Removal passes a newly built item with the same title and tabType, not a
                        // stored instance. Which entry goes depends on how TabItemData compares.
                        activity.editors.remove(TabItemData().apply {
                            title = "記者一覧"
                            tabType = 8
                        })
                        File(
                            activity.applicationContext.cacheDir,
                            "記者一覧_json"
                        ).delete()

                        // Mirrors the add branch: the flag goes back to false, the add icon
                        // returns, then the toast and saveAndFinish.
                        checked.element = false
                        ivCheckbox.setImageResource(R.drawable.ic_addition)
                        Toast.makeText(
                            activity.applicationContext,
                            "タブを削除しました。", Toast.LENGTH_LONG
                        ).show()
                        activity.saveAndFinish()
                    }
                }
            }
            1 -> {
                val activity = target as TabAddActivity
                val launcher = context as ActivityResultLauncher<Intent>
                // getString and getInt throw JSONException if url, type or name is missing from
                // the entry.
                val `object` = extra as JSONObject
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    putExtra("URL", `object`.getString("url"))
                    // TAB_TYPE is the JSON type plus one, sent as a string. For example, type 3
                    // becomes "4".
                    putExtra(
                        "TAB_TYPE",
                        `object`.getInt("type").plus(1).toString()
                    )
                    putExtra("TITLE", `object`.getString("name"))
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            `object`.getString("name"), activity.tabNames
                        )
                    )
                }
                launcher.launch(intent)
            }
            2 -> {
                // Builds the same extras as action 1, but from a TabAddFragment, checking the name
                // against attentionTitles instead of tabNames.
                val fragment = target as TabAddFragment
                val launcher = context as ActivityResultLauncher<Intent>
                val `object` = extra as JSONObject
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java).apply{
                    putExtra("URL", `object`.getString("url"))
                    putExtra(
                        "TAB_TYPE",
                        `object`.getInt("type").plus(1).toString()
                    )
                    putExtra("TITLE", `object`.getString("name"))
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            `object`.getString("name"), fragment.attentionTitles
                        )
                    )
                }
                launcher.launch(intent)
            }
            else -> {
                val prefs = target as AppPreferences
                val `object` = context as JSONObject
                val fragment = extra as TopTabFragment
                // The id is saved under MINI_INFO_ID before the page is opened, so it is stored
                // even if starting the activity fails.
                prefs.saveInt(
                    PushType.MINI_INFO_ID,
                    `object`.getInt("id")
                )
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                val intent = Intent(fragment.requireContext(), WebViewActivity::class.java).apply {
                    putExtra("URL", `object`.getString("url"))
                }
                fragment.startActivity(intent)
            }
        }
    }

}
