/*
 * Maps a tap on one row of the tab-add list to a launch through an ActivityResultLauncher, so the
 * chosen screen's result goes back to whoever registered that launcher. The row is read from
 * tabList at the captured position only when the tap happens. caseIndex picks one of three
 * targets: AddCategoryMiddleActivity with tab type and title, TabAddWebViewActivity, which also
 * gets a flag computed from the fragment's attentionTitles, or EditorListActivity.
 */
package app.home

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import util.NetworkUtils
import jp.velsalor.kachimainewsweb.AddCategoryMiddleActivity
import jp.velsalor.kachimainewsweb.EditorListActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.ui.home.TabAddFragment

/**
 * Forwards its two arguments unchanged to isAlreadyAdded on NetworkUtils.
 */
private fun NetworkUtils.containsTitle(title: String, titles: Collection<*>) = isAlreadyAdded(title, titles)

/**
 * Opens the screen for the tapped entry of the tab-add list; [caseIndex] selects which screen.
 */
class TabAddClickListener(
    private val fragment: TabAddFragment,
    private val launcher: ActivityResultLauncher<Intent>,
    private val tabList: ArrayList<Map<String, Any>>,
    private val position: Int,
    private val caseIndex: Int,
) : View.OnClickListener {
    // tabList[position] is looked up on every tap, so the list must still hold an entry at
    // position. A shorter list throws IndexOutOfBoundsException, and a reordered one yields a
    // different row.
    override fun onClick(view: View?) {
        // Cases 0, 1, 5, 6 and 11 open AddCategoryMiddleActivity, and 10 opens EditorListActivity.
        // Cases 2, 3, 4, 7, 8, 9 and any other value open TabAddWebViewActivity. For example,
        // caseIndex 12 falls to the else branch and behaves exactly like 2.
        when (caseIndex) {
            0 -> {
                // fragment.context is nullable, unlike requireContext, so a tap while the fragment
                // is detached passes null to the Intent constructor.
                val intent = Intent(fragment.context, AddCategoryMiddleActivity::class.java)
                // The as String? casts give a null extra for a missing key but throw
                // ClassCastException for a value that is not a String.
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                // The started activity's result is delivered to the callback registered with this
                // launcher, not to this listener.
                launcher.launch(intent)
            }
            1 -> {
                val intent = Intent(fragment.context, AddCategoryMiddleActivity::class.java)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                launcher.launch(intent)
            }
            2 -> {
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java)
                intent.putExtra("URL", tabList[position]["url"] as String?)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                // Here the title is forced with !! and cast to String, so a row without a title
                // throws NullPointerException instead of sending a null extra.
                intent.putExtra(
                    "ALREADY_CHECK",
                    NetworkUtils.containsTitle(tabList[position]["title"]!! as String, fragment.attentionTitles),
                )
                launcher.launch(intent)
            }
            // Cases 3, 4, 7, 8 and 9 repeat case 2 line for line. A change to the web-view extras
            // must be made in each of them and in the else branch.
            3 -> {
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java)
                intent.putExtra("URL", tabList[position]["url"] as String?)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                intent.putExtra(
                    "ALREADY_CHECK",
                    NetworkUtils.containsTitle(tabList[position]["title"]!! as String, fragment.attentionTitles),
                )
                launcher.launch(intent)
            }
            4 -> {
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java)
                intent.putExtra("URL", tabList[position]["url"] as String?)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                intent.putExtra(
                    "ALREADY_CHECK",
                    NetworkUtils.containsTitle(tabList[position]["title"]!! as String, fragment.attentionTitles),
                )
                launcher.launch(intent)
            }
            // Cases 5, 6 and 11 send the same TAB_TYPE and TITLE pair as case 0.
            5 -> {
                val intent = Intent(fragment.context, AddCategoryMiddleActivity::class.java)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                launcher.launch(intent)
            }
            6 -> {
                val intent = Intent(fragment.context, AddCategoryMiddleActivity::class.java)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                launcher.launch(intent)
            }
            7 -> {
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java)
                intent.putExtra("URL", tabList[position]["url"] as String?)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                intent.putExtra(
                    "ALREADY_CHECK",
                    NetworkUtils.containsTitle(tabList[position]["title"]!! as String, fragment.attentionTitles),
                )
                launcher.launch(intent)
            }
            8 -> {
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java)
                intent.putExtra("URL", tabList[position]["url"] as String?)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                intent.putExtra(
                    "ALREADY_CHECK",
                    NetworkUtils.containsTitle(tabList[position]["title"]!! as String, fragment.attentionTitles),
                )
                launcher.launch(intent)
            }
            9 -> {
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java)
                intent.putExtra("URL", tabList[position]["url"] as String?)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                intent.putExtra(
                    "ALREADY_CHECK",
                    NetworkUtils.containsTitle(tabList[position]["title"]!! as String, fragment.attentionTitles),
                )
                launcher.launch(intent)
            }
            10 -> {
                // Only the tab type is sent. No title, URL or ALREADY_CHECK extra is set for this
                // target.
                val intent = Intent(fragment.context, EditorListActivity::class.java)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                launcher.launch(intent)
            }
            11 -> {
                val intent = Intent(fragment.context, AddCategoryMiddleActivity::class.java)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                launcher.launch(intent)
            }
            else -> {
                // Any caseIndex outside 0 to 11, including a negative one, gets the web-view
                // target with the title check.
                val intent = Intent(fragment.context, TabAddWebViewActivity::class.java)
                intent.putExtra("URL", tabList[position]["url"] as String?)
                intent.putExtra("TAB_TYPE", tabList[position]["tabType"] as String?)
                intent.putExtra("TITLE", tabList[position]["title"] as String?)
                intent.putExtra(
                    "ALREADY_CHECK",
                    NetworkUtils.containsTitle(tabList[position]["title"]!! as String, fragment.attentionTitles),
                )
                launcher.launch(intent)
            }
        }
    }
}
