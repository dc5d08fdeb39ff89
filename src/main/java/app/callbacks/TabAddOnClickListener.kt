/*
 * Opens the next screen of the tab-adding flow for one row of a list, always through the launcher
 * passed in. The row at position is read as a String map with url, tabType and title keys. The
 * action selects the destination: 0, 3, 6, 7, 8, 11 and any other value open
 * TabAddWebViewActivity, 1 opens EditorListActivity, and 2, 4, 5, 9 and 10 open
 * AddCategoryMiddleActivity. Every click rebuilds its Intent from the map, so the row's contents
 * at click time are what get sent.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import util.NetworkUtils
import jp.velsalor.kachimainewsweb.AddCategoryMiddleActivity
import jp.velsalor.kachimainewsweb.EditorListActivity
import jp.velsalor.kachimainewsweb.TabAddActivity
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity

/** 結果受け取り用ランチャーの型 */
private typealias ActivityLauncher2 = ActivityResultLauncher<Intent>

/** 画面を起動する（ActivityResultLauncher.launch） */
private fun ActivityLauncher2.a(intent: Intent) = launch(intent)

/**
 * Keeps the whole items list plus an index rather than the row itself, so the row is looked up on
 * each click. A position outside items throws IndexOutOfBoundsException at that moment.
 */
class TabAddOnClickListener(
    private val activity: TabAddActivity,
    private val launcher: ActivityLauncher2,
    private val items: ArrayList<*>,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    // The cast to Map<String, String> is unchecked. A missing key yields a null
                    // extra, while a row that is not a Map fails with ClassCastException.
                    putExtra("URL", (items[position] as Map<String, String>)["url"])
                    // tabType is forwarded as the stored string, unlike MultiActionClickListener,
                    // which adds one to a JSON int.
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                    // title is forced with !!, so a row without a title throws
                    // NullPointerException here even though the other extras accept null.
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            (items[position] as Map<String, String>)["title"]!!, activity.tabNames
                        )
                    )
                }
                // Goes through the private extension a, which only calls launch.
                launcher.a(intent)
            }
            1 -> {
                // Only the tab type reaches the editor list. The row's url and title are not sent.
                val intent = Intent(activity, EditorListActivity::class.java).apply {
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                }
                launcher.a(intent)
            }
            2 -> {
                // The category screen gets type and title, but no URL and no ALREADY_CHECK flag.
                val intent = Intent(activity, AddCategoryMiddleActivity::class.java).apply {
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                }
                launcher.a(intent)
            }
            3 -> {
                // Builds exactly the Intent of action 0. The different action number changes
                // nothing in what is sent.
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    putExtra("URL", (items[position] as Map<String, String>)["url"])
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            (items[position] as Map<String, String>)["title"]!!, activity.tabNames
                        )
                    )
                }
                launcher.a(intent)
            }
            4 -> {
                // Same Intent as action 2.
                val intent = Intent(activity, AddCategoryMiddleActivity::class.java).apply {
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                }
                launcher.a(intent)
            }
            5 -> {
                // Same Intent as action 2, type and title only.
                val intent = Intent(activity, AddCategoryMiddleActivity::class.java).apply {
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                }
                launcher.a(intent)
            }
            6 -> {
                // Same web view Intent as action 0, including the !! on title.
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    putExtra("URL", (items[position] as Map<String, String>)["url"])
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            (items[position] as Map<String, String>)["title"]!!, activity.tabNames
                        )
                    )
                }
                launcher.a(intent)
            }
            7 -> {
                // Same web view Intent as action 0.
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    putExtra("URL", (items[position] as Map<String, String>)["url"])
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            (items[position] as Map<String, String>)["title"]!!, activity.tabNames
                        )
                    )
                }
                launcher.a(intent)
            }
            8 -> {
                // Same web view Intent as action 0, checked against activity.tabNames.
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    putExtra("URL", (items[position] as Map<String, String>)["url"])
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            (items[position] as Map<String, String>)["title"]!!, activity.tabNames
                        )
                    )
                }
                launcher.a(intent)
            }
            9 -> {
                // Same category Intent as action 2.
                val intent = Intent(activity, AddCategoryMiddleActivity::class.java).apply {
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                }
                launcher.a(intent)
            }
            10 -> {
                // Same category Intent as action 2.
                val intent = Intent(activity, AddCategoryMiddleActivity::class.java).apply {
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                }
                launcher.a(intent)
            }
            11 -> {
                // Same web view Intent as action 0.
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    putExtra("URL", (items[position] as Map<String, String>)["url"])
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            (items[position] as Map<String, String>)["title"]!!, activity.tabNames
                        )
                    )
                }
                launcher.a(intent)
            }
            else -> {
                // Any action not listed above, including negative values, falls back to the web
                // view Intent of action 0, with the same !! on title.
                val intent = Intent(activity, TabAddWebViewActivity::class.java).apply {
                    putExtra("URL", (items[position] as Map<String, String>)["url"])
                    putExtra("TAB_TYPE", (items[position] as Map<String, String>)["tabType"])
                    putExtra("TITLE", (items[position] as Map<String, String>)["title"])
                    putExtra(
                        "ALREADY_CHECK", NetworkUtils.isAlreadyAdded(
                            (items[position] as Map<String, String>)["title"]!!, activity.tabNames
                        )
                    )
                }
                launcher.a(intent)
            }
        }
    }

}
