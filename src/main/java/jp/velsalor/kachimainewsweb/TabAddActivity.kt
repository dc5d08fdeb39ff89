/*
 * Builds a screen for adding tabs. It lists recommended tags read from a cached JSON file and a
 * fixed set of categories, and marks any entry whose title already appears among the app's current
 * tabs. onCreate does all the setup in one pass: transitions, layout binding, insets, a result
 * launcher, the recommended row, the category row, then the back callback. Every row's click
 * listener gets the same launcher along with the row's data and a fixed numeric code. onResume
 * sets the analytics user ID and logs a screen view each time the screen comes back to the front.
 */
package jp.velsalor.kachimainewsweb

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ScrollContentBindingBase
import app.callbacks.ActionClickListener
import app.callbacks.ActionDispatcher2
import app.callbacks.ActionDispatcher as DialogCancelListener
import app.callbacks.ActivityTransitions
import app.callbacks.MultiActionClickListener
import app.callbacks.TabAddOnClickListener
import app.callbacks.TabItemData
import navigation.NavigationHelper
import prefs.PrefNameProvider
import util.AppUtils
import util.NetworkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/** 追加済みタブのタイトルに含まれるか */
private fun String.isIncludedIn(titles: Collection<String>) = NetworkUtils.isAlreadyAdded(this, titles)

/**
 * Thin wrappers so onCreate can apply the open and close transitions by calling them on the
 * activity itself.
 */
private fun TabAddActivity.applyOpenTransitionTabAdd() = ActivityTransitions.applyOpenTransitionTabAdd(this)
private fun TabAddActivity.applyCloseTransitionTabAdd() = ActivityTransitions.applyCloseTransitionTabAdd(this)

/** おすすめタグの行・カテゴリーの行・スクロール全体 */
private val ScrollContentBindingBase.addTabAttentionTagLiner get() = container
/**
 * Gives the generic binding fields names for this screen: container holds the recommended tag
 * rows, body holds the category rows, and scrollView is the view that gets insets.
 */
private val ScrollContentBindingBase.addTabCategoryLiner get() = body
private val ScrollContentBindingBase.addTabNestedScrollView get() = scrollView

/**
 * The activity keeps no state between onCreate and onResume except the binding, the analytics
 * instance and the tab title lists.
 */
class TabAddActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Shared application object, read for its current tab list and for the text size offset added
     * to every row title.
     */
    private val application: BaseApplication = AppUtils.application
    private lateinit var binding: ScrollContentBindingBase
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * A new list copied from application.tabList in onCreate, so later changes to the
     * application's list do not show up here.
     */
    var tabs: MutableList<TabItemData> = arrayListOf()

    /**
     * Titles of the tabs that existed when onCreate ran. Every check mark is decided against this
     * list, and it is not rebuilt in onResume.
     */
    val tabNames = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The transition helpers run only on API 34 and above; on older versions the default
        // activity animation is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applyOpenTransitionTabAdd()
            applyCloseTransitionTabAdd()
        }
        // Must run before any access to binding, since the lateinit field is assigned here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab_add)

        NavigationHelper.applyInsets(binding.root, binding.addTabNestedScrollView)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // AndroidX requires the launcher to be registered before the activity reaches STARTED, so
        // it has to be created in onCreate. Both the recommended tag listeners and the category
        // listeners share this one instance.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), DialogCancelListener(this, 4)
        )

        binding.frame.setOnClickListener(ActionClickListener(this, 2))

        // Copying the application's list first means tabNames is built from a stable snapshot.
        tabs = application.tabList.toMutableList()

        // Cleared first so the list holds only this snapshot's titles; the index from
        // forEachIndexed is ignored.
        tabNames.clear()
        tabs.forEachIndexed { _, tabItemData ->
            tabNames.add(tabItemData.title)
        }

        // The recommended section is built only if this cache file exists. If it does not, the
        // section's title keeps the visibility set in the layout and no tag rows are added.
        val file1 = File(cacheDir, "recommend_tab_json")
        if (file1.exists()) {
            // The file is expected to look like
            // {"recommend_tab":{"list":[{"flag":int,"name":string}, ...]}}. A missing key or a
            // wrong type throws JSONException, which the catch below handles.
            try {
                // The title is shown up front. The flag check after the loop and the catch block
                // hide it again when there is nothing to show.
                binding.title.visibility = View.VISIBLE
                val json1 = file1.bufferedReader().use { it.readText() }
                val jsonObj2 = JSONObject(json1)
                val jsonObj3 = jsonObj2.getJSONObject("recommend_tab")
                val array1 = jsonObj3.getJSONArray("list")

                // Set to true once at least one entry gets a row; it decides whether the section
                // title stays visible.
                var isAttentionTagView = false

                binding.addTabAttentionTagLiner.run {
                    for (i in 0 until array1.length()) {
                        val jsonObj4 = array1.getJSONObject(i)
                        // Only entries whose flag is exactly 1 get a row. For example, with flags
                        // [0, 1, 1], the first entry is skipped and two rows are added.
                        val recommend_flg = jsonObj4.getInt("flag")
                        if (recommend_flg == 1) {
                            isAttentionTagView = true

                            val view53 = View.inflate(
                                this@TabAddActivity,
                                R.layout.attention_tag_layout,
                                null
                            )
                            val attention_tag_line = view53.findViewById<LinearLayout>(R.id.attention_tag_line)
                            val attention_tag_title = view53.findViewById<TextView>(R.id.attention_tag_title)
                            val attention_tag_true_icon = view53.findViewById<ImageView>(R.id.attention_tag_true_icon)

                            // Adds the app's offset in pixels to the size from the layout. For
                            // example, a 42px title with an offset of 6 is drawn at 48px.
                            attention_tag_title.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                attention_tag_title.textSize + application.textSizeOffset
                            )

                            attention_tag_title.text = jsonObj4.getString("name")

                            val recommend_tag_title = jsonObj4.getString("name")
                            // The check icon appears only when this name is already among the
                            // current tab titles, as decided by NetworkUtils.isAlreadyAdded.
                            if (recommend_tag_title.isIncludedIn(tabNames)) {
                                attention_tag_true_icon.visibility = View.VISIBLE
                            }

                            // The listener gets the whole JSON entry, not just its name, together
                            // with the shared launcher.
                            attention_tag_line.setOnClickListener(
                                MultiActionClickListener(this@TabAddActivity, launcher, jsonObj4, 1)
                            )
                            // Inside run, this is the same view as the receiver, so each row is
                            // appended in the order the JSON lists the entries.
                            binding.addTabAttentionTagLiner.addView(view53)

                        }
                    }

                    if (!isAttentionTagView) {
                        //表示するおすすめタグが１つもない場合は、おすすめタグのタイトルを表示しない
                        binding.title.visibility = View.GONE
                    }
                }
            } catch (e: JSONException) {
                // A JSON error anywhere in the block hides the section title and logs the failure;
                // the category list below is still built.
                binding.title.visibility = View.GONE
                Log.d("app_recommend_tab", "recommend_tab_json error")
            }
        }

        // The order of this list sets the order of the category rows. Each listener also gets the
        // index i and reads its entry from this same list, so entries must not be reordered after
        // the rows are built. All values, tabType included, are strings, and some entries have an
        // empty url.
        val menuList = arrayListOf<MutableMap<String, Any>>()
        menuList.add(mutableMapOf<String, Any>("title" to "記者一覧", "url" to "", "tabType" to "2"))
        menuList.add(mutableMapOf<String, Any>("title" to "ニュース", "url" to "", "tabType" to "100"))
        menuList.add(
            mutableMapOf<String, Any>(
                "title" to "新着",
                "url" to getString(R.string.url_breakingnews),
                "tabType" to "7"
            )
        )
        menuList.add(mutableMapOf<String, Any>("title" to "スポーツ", "url" to "", "tabType" to "100"))
        menuList.add(mutableMapOf<String, Any>("title" to "くらし", "url" to "", "tabType" to "100"))
        menuList.add(
            mutableMapOf<String, Any>(
                "title" to "主要",
                "url" to getString(R.string.url_headline),
                "tabType" to "1"
            )
        )
        menuList.add(
            mutableMapOf<String, Any>(
                "title" to "おくやみ",
                "url" to getString(R.string.url_add_tab_category, "A23"),
                "tabType" to "4"
            )
        )
        menuList.add(
            mutableMapOf<String, Any>(
                "title" to "電子版ジャーナル",
                "url" to getString(R.string.url_journal),
                "tabType" to "2"
            )
        )
        menuList.add(mutableMapOf<String, Any>("title" to "市町村", "url" to "", "tabType" to "3"))
        menuList.add(mutableMapOf<String, Any>("title" to "学校", "url" to "", "tabType" to "3"))
        menuList.add(
            mutableMapOf<String, Any>(
                "title" to "ランキング",
                "url" to getString(R.string.url_ranking_more),
                "tabType" to "2"
            )
        )
        menuList.add(
            mutableMapOf<String, Any>(
                "title" to "日別",
                "url" to getString(R.string.url_day_article_list_tab),
                "tabType" to "5"
            )
        )
        menuList.add(
            mutableMapOf<String, Any>(
                "title" to "WSJ",
                "url" to getString(R.string.url_wsj_app),
                "tabType" to "2"
            )
        )

        try {
            binding.addTabCategoryLiner.run {
                // The range 0..lastIndex covers every entry; for an empty list it is 0..-1, which
                // runs no iterations.
                for (i in 0..menuList.lastIndex) {
                    val view = View.inflate(
                        this@TabAddActivity,
                        R.layout.add_category_layout,
                        null
                    )
                    val add_category_line = view.findViewById<LinearLayout>(R.id.add_category_line)
                    val add_category_icon = view.findViewById<ImageView>(R.id.add_category_icon)
                    val add_category_title = view.findViewById<TextView>(R.id.add_category_title)
                    val add_category_check_icon = view.findViewById<ImageView>(R.id.add_category_check_icon)

                    // Same pixel offset as the recommended rows, so both sections scale together.
                    add_category_title.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        add_category_title.textSize + application.textSizeOffset
                    )
                    add_category_title.text = menuList[i]["title"] as String

                    // Each title picks its own icon and a fixed listener code. The match is an
                    // exact string match against the titles above, so a title with no branch would
                    // get a row with no icon and no click handler.
                    when (menuList[i]["title"] as String) {
                        "おくやみ" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_sad)
                            // Only some categories show a check mark when already added. The くらし,
                            // ニュース, スポーツ and 記者一覧 branches never call isIncludedIn, so those rows
                            // never show one.
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 7)
                            )
                        }

                        "くらし" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_living)
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 5)
                            )
                        }

                        "ニュース" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_news)
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 2)
                            )
                        }

                        "スポーツ" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_sports)
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 4)
                            )
                        }

                        "新着" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_new)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 3)
                            )
                        }

                        "日別" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_date)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 12)
                            )
                        }

                        "WSJ" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_wsj)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 0)
                            )
                        }

                        "記者一覧" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_author)
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 1)
                            )
                        }

                        "主要" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_major)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 6)
                            )
                        }

                        "市町村" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_city)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 9)
                            )
                        }

                        "電子版ジャーナル" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_journal)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 8)
                            )
                        }

                        "学校" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_school)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 10)
                            )
                        }

                        "ランキング" -> {
                            add_category_icon.setImageResource(R.drawable.ic_tab_category_ranking)
                            if ((menuList[i]["title"] as String).isIncludedIn(tabNames)) {
                                add_category_check_icon.setImageResource(R.drawable.ic_check2)
                            }
                            add_category_line.setOnClickListener(
                                TabAddOnClickListener(this@TabAddActivity, launcher, menuList, i, 11)
                            )
                        }
                    }
                    // addView here resolves to the category row through run, so the row is
                    // attached whether or not the when statement matched.
                    addView(view)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Registered with this activity as the lifecycle owner, so ActionDispatcher2 receives back
        // presses only while the activity is alive.
        NavigationHelper.addBackCallback(onBackPressedDispatcher, this, ActionDispatcher2(this, 4))
    }

    /**
     * Runs on every return to the screen, so each resume sets the user ID again and logs another
     * screen view.
     */
    override fun onResume() {
        super.onResume()

        val sp = getSharedPreferences(PrefNameProvider.getPreferencesName(this), Context.MODE_PRIVATE)
        // "ERROR" is returned when the key is missing. The literal string "null" is also treated
        // as no ID, and in both cases a single space is sent as the user ID.
        val permissionId = sp.getString("PERMISSION-ID", "ERROR")
        if (permissionId == "ERROR" || permissionId == "null") {
            firebaseAnalytics.setUserId(" ")
        } else {
            firebaseAnalytics.setUserId(permissionId)
        }

        // screen_view, with screen_class and screen_name, is the standard Firebase Analytics event
        // for manually reporting the current screen.
        val bundle = Bundle()
        bundle.putString("screen_class", "TabAddActivity")
        bundle.putString("screen_name", "タブ追加")
        firebaseAnalytics.logEvent("screen_view", bundle)
    }
}
