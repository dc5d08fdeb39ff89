/*
 * Shows the candidate tabs for one category, whose title arrives as the TITLE intent extra, and
 * lets the user pick them. onCreate copies the application's current tab list and collects its
 * titles. It then asks loadTabs for the fixed candidate maps of that title and inflates one row
 * per map into the scrolling list, showing a check icon on rows whose title
 * isNetworkUtils.isAlreadyAdded finds among the current titles. Each row gets a
 * TabAddClickListener that holds the shared result launcher, the whole candidate list, the row's
 * index and a flag: 0 for checked rows and 1 for the rest. onResume, which runs after onCreate has
 * set tabTitle, sets the Firebase Analytics user id from saved preferences and logs a screen view
 * named after the category.
 */
package jp.velsalor.kachimainewsweb

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts

import base.WebHost

import app.binding.AddCategoryMiddleBindingBase

import androidx.databinding.DataBindingUtil as ViewBindings

import app.callbacks.ActionClickListener
import app.callbacks.ActionDispatcher
import app.callbacks.ActionDispatcher2
import app.callbacks.TabAddClickListener
import app.callbacks.TabItemData

import com.google.firebase.analytics.FirebaseAnalytics

import util.AppUtils

import java.net.URLEncoder

import org.json.JSONException

import prefs.PrefNameProvider

import navigation.NavigationHelper

import util.NetworkUtils

/** スクロール全体と候補タブの並ぶ行 */
private val AddCategoryMiddleBindingBase.addCategoryNestedScrollView get() = scrollView
/**
 * Both aliases are read only in onCreate: the scroll view goes to NavigationHelper.applyInsets,
 * and the rows are appended to the liner.
 */
private val AddCategoryMiddleBindingBase.addCategoryMiddleLiner get() = listLiner

/**
 * The candidate rows are built only in onCreate. onResume does analytics work only, so the rows
 * and their check icons reflect the tab list as it was when the activity was created.
 */
class AddCategoryMiddleActivity : WebHost() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    private lateinit var binding : AddCategoryMiddleBindingBase
    /**
     * Read from AppUtils when the activity object is constructed, before onCreate runs. Its arr
     * supplies the current tabs and its textSizeOffset enlarges the row titles.
     */
    val application: BaseApplication = AppUtils.application
    /**
     * Holds a copy of the application's tab list taken in onCreate. Only each item's title is read
     * here.
     */
    private var items: MutableList<TabItemData> = ArrayList()
    /**
     * Holds the category chosen by the caller. It selects the candidate group in loadTabs, fills
     * the header text and becomes the analytics screen name.
     */
    private lateinit var tabTitle: String
    /**
     * Holds the titles of the tabs already present, in the same order as items. It is passed to
     * isAlreadyAdded for every candidate row.
     */
    private val titles = ArrayList<String>()
    /**
     * Assigned in onCreate and read in onResume, which Android always calls after onCreate, so the
     * lateinit value is set before use.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and binds it. Every later binding access in this method depends on
        // this call running first.
        binding = ViewBindings.setContentView(this, R.layout.activity_add_category_middle)
        val root: View = binding.root
        val rootScrollView: NestedScrollView = binding.addCategoryNestedScrollView
        NavigationHelper.applyInsets(root, rootScrollView)
        // Firebase Analyticsのインスタンス化
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The extra is required. If TITLE is missing, the !! throws and the activity fails during
        // creation.
        tabTitle = intent.getStringExtra("TITLE")!!
        items = application.arr.toMutableList()
        // Clearing first keeps titles an exact mirror of the snapshot, so titles[k] is always
        // items[k].title.
        titles.clear()
        for (i in 0 until items.size) {
            titles.add(items[i].title)
        }
        // The menu frame's click is handled by ActionClickListener with this activity and 0.
        binding.menuFrame.setOnClickListener(ActionClickListener(this, 0))

        // If the title matches no known group, loadTabs returns an empty list. In that case the
        // header still shows the title, but no rows are added.
        val urlList = loadTabs(tabTitle)
        // One launcher serves every row: it is built from the StartActivityForResult contract with
        // ActionDispatcher(this, 0) as its callback argument and handed to each row's listener.
        val launcher = registerLauncher(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(this, 0))
        try {
            binding.titleText.text = tabTitle
            val liner = binding.addCategoryMiddleLiner
            // Rows are created in list order, and each listener gets its position i in the same
            // urlList. The list must therefore stay unchanged after this loop for an index to keep
            // pointing at its own entry.
            for (i in urlList.indices) {
                val view = View.inflate(this, R.layout.attention_tag_layout, null)
                val tagLine = view.findViewById<LinearLayout>(R.id.attention_tag_line)
                val tagTitle = view.findViewById<TextView>(R.id.attention_tag_title)
                val tagIcon = view.findViewById<ImageView>(R.id.attention_tag_true_icon)
                // textSize is in pixels, so the offset is added in pixels as well. For example, a
                // 42 px title with an offset of 6 becomes 48 px; a negative offset shrinks it.
                tagTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTitle.textSize + application.textSizeOffset)
                // Every map built by loadTabs has a title key, so the cast to String succeeds. A
                // map without that key would make the cast throw here.
                tagTitle.text = urlList[i]["title"] as String
                // The whole row gets the title as its content description, so accessibility
                // services read the category name for the clickable line.
                tagLine.contentDescription = urlList[i]["title"] as String
                // The candidate title is checked against the current tab titles. That result
                // decides both whether the check icon is shown and which flag the listener gets.
                if (NetworkUtils.isAlreadyAdded(urlList[i]["title"]!!, titles)) {
                    //追加済みの場合トゥルーチェックを表示
                    tagIcon.visibility = View.VISIBLE
                    //入って来るのはString型
                    tagLine.setOnClickListener(
                        TabAddClickListener(
                            this,
                            launcher,
                            urlList,
                            i,
                            0
                        )
                    )
                } else {
                    // For a title not yet present, the icon keeps the visibility set in the row
                    // layout, and the listener is built with flag 1 instead of 0.
                    tagLine.setOnClickListener(
                        TabAddClickListener(
                            this,
                            launcher,
                            urlList,
                            i,
                            1
                        )
                    )
                }
                // Rows are appended to the liner in the order of urlList, so the on-screen order
                // is exactly the order in which loadTabs added the entries.
                liner.addView(view)
            }
        } catch (e: JSONException) {
            // A JSONException from any step in the loop stops building further rows. Rows added
            // before it stay in the list, and the exception is only printed.
            e.printStackTrace()
        }


        // Back presses go through NavigationHelper to ActionDispatcher2(this, 0) instead of the
        // default handling.
        NavigationHelper.addBackCallback(backPressedDispatcher(), this, ActionDispatcher2(this, 0))


    }


    // タイトルに応じた追加候補タブの一覧を返す
    fun loadTabs(word: String): ArrayList<Map<String, String>> {
        // Builds a fresh list on every call and returns it. Each entry is an immutable map with
        // exactly three string keys: title, url and tabType. Within each group, the first entry
        // stands for the whole group, and the rest are its sub-entries.
        val urlList: ArrayList<Map<String, String>> = ArrayList()
        // The match is on the exact string, and there is no else branch. Any other word falls
        // through to the final return with the list still empty.
        when (word) {
            "ニュース" -> {
                // The group entry passes its own title through URLEncoder with UTF-8, so the
                // Japanese text is percent-escaped before it is formatted into the category URL.
                // The sub-entries below pass fixed codes instead.
                urlList.add(
                    mapOf(
                        "title" to "ニュース",
                        "url" to getString(R.string.url_add_tab_category, URLEncoder.encode("ニュース", "UTF-8")),
                        "tabType" to "1"
                    )
                )
                // Each sub-entry formats its code into the same url_add_tab_category resource.
                // Only the code and the title differ between these lines.
                urlList.add(mapOf("title" to "政治・選挙", "url" to getString(R.string.url_add_tab_category, "A13"),"tabType" to "1"))
                urlList.add(mapOf("title" to "行政", "url" to getString(R.string.url_add_tab_category, "A14"),"tabType" to "1"))
                urlList.add(mapOf("title" to "経済", "url" to getString(R.string.url_add_tab_category, "A15"),"tabType" to "1"))
                urlList.add(mapOf("title" to "企業", "url" to getString(R.string.url_add_tab_category, "A16"),"tabType" to "1"))
                urlList.add(mapOf("title" to "事件・事故", "url" to getString(R.string.url_add_tab_category, "A17"),"tabType" to "1"))
                urlList.add(mapOf("title" to "裁判", "url" to getString(R.string.url_add_tab_category, "A18"),"tabType" to "1"))
                urlList.add(mapOf("title" to "農業", "url" to getString(R.string.url_add_tab_category, "A19"),"tabType" to "1"))
                urlList.add(mapOf("title" to "酪農・畜産", "url" to getString(R.string.url_add_tab_category, "A20"),"tabType" to "1"))
                urlList.add(mapOf("title" to "林業", "url" to getString(R.string.url_add_tab_category, "A21"),"tabType" to "1"))
                urlList.add(mapOf("title" to "水産", "url" to getString(R.string.url_add_tab_category, "A22"),"tabType" to "1"))
                urlList.add(mapOf("title" to "特集", "url" to getString(R.string.url_add_tab_category, "A12"),"tabType" to "1"))
                urlList.add(mapOf("title" to "おくやみ", "url" to getString(R.string.url_add_tab_category, "A23"),"tabType" to "1"))
                urlList.add(mapOf("title" to "テクノロジー", "url" to getString(R.string.url_add_tab_category, "A24"),"tabType" to "1"))
                urlList.add(mapOf("title" to "IT", "url" to getString(R.string.url_add_tab_category, "A25"),"tabType" to "1"))
                urlList.add(mapOf("title" to "人", "url" to getString(R.string.url_add_tab_category, "A26"),"tabType" to "1"))
                urlList.add(mapOf("title" to "編集余録・コラム", "url" to getString(R.string.url_add_tab_category, "A27"),"tabType" to "1"))
                urlList.add(mapOf("title" to "気象", "url" to getString(R.string.url_add_tab_category, "A28"),"tabType" to "1"))
                urlList.add(mapOf("title" to "災害", "url" to getString(R.string.url_add_tab_category, "A29"),"tabType" to "1"))
                urlList.add(mapOf("title" to "国際", "url" to getString(R.string.url_add_tab_category, "A33"),"tabType" to "1"))
                urlList.add(mapOf("title" to "交通・運輸", "url" to getString(R.string.url_add_tab_category, "A34"),"tabType" to "1"))
                // Unlike its neighbours, this entry formats the url_add_tab_tag resource. Its
                // argument is a tag id rather than a category code.
                urlList.add(mapOf("title" to "人事", "url" to getString(R.string.url_add_tab_tag, "2010618143446"),"tabType" to "1"))
                urlList.add(mapOf("title" to "業界往来", "url" to getString(R.string.url_add_tab_category, "A37"),"tabType" to "1"))
                return urlList
            }
            "スポーツ" -> {
                // This group entry carries tabType "10". Every other entry in this group, and
                // every entry in the news and living groups, uses "1".
                urlList.add(
                    mapOf(
                        "title" to "スポーツ",
                        "url" to getString(R.string.url_add_tab_category, URLEncoder.encode("スポーツ", "UTF-8")),
                        "tabType" to "10"
                    )
                )
                // Same pattern as the news group: a fixed code is formatted into
                // url_add_tab_category, and tabType is "1".
                urlList.add(mapOf("title" to "野球", "url" to getString(R.string.url_add_tab_category, "B41"),"tabType" to "1"))
                urlList.add(mapOf("title" to "サッカー", "url" to getString(R.string.url_add_tab_category, "B44"),"tabType" to "1"))
                urlList.add(mapOf("title" to "パークゴルフ", "url" to getString(R.string.url_add_tab_category, "B42"),"tabType" to "1"))
                urlList.add(mapOf("title" to "ゴルフ", "url" to getString(R.string.url_add_tab_category, "B43"),"tabType" to "1"))
                urlList.add(mapOf("title" to "バスケットボール", "url" to getString(R.string.url_add_tab_category, "B45"),"tabType" to "1"))
                urlList.add(mapOf("title" to "バレーボール", "url" to getString(R.string.url_add_tab_category, "B46"),"tabType" to "1"))
                urlList.add(mapOf("title" to "テニス", "url" to getString(R.string.url_add_tab_category, "B47"),"tabType" to "1"))
                urlList.add(mapOf("title" to "バドミントン", "url" to getString(R.string.url_add_tab_category, "B48"),"tabType" to "1"))
                urlList.add(mapOf("title" to "卓球", "url" to getString(R.string.url_add_tab_category, "B49"),"tabType" to "1"))
                urlList.add(mapOf("title" to "ラグビー", "url" to getString(R.string.url_add_tab_category, "B50"),"tabType" to "1"))
                urlList.add(mapOf("title" to "その他の球技", "url" to getString(R.string.url_add_tab_category, "B51"),"tabType" to "1"))
                urlList.add(mapOf("title" to "陸上", "url" to getString(R.string.url_add_tab_category, "B52"),"tabType" to "1"))
                urlList.add(mapOf("title" to "水泳", "url" to getString(R.string.url_add_tab_category, "B53"),"tabType" to "1"))
                urlList.add(mapOf("title" to "柔道", "url" to getString(R.string.url_add_tab_category, "B54"),"tabType" to "1"))
                urlList.add(mapOf("title" to "空手", "url" to getString(R.string.url_add_tab_category, "B55"),"tabType" to "1"))
                urlList.add(mapOf("title" to "剣道", "url" to getString(R.string.url_add_tab_category, "B56"),"tabType" to "1"))
                urlList.add(mapOf("title" to "その他の武道", "url" to getString(R.string.url_add_tab_category, "B57"),"tabType" to "1"))
                urlList.add(mapOf("title" to "スケート", "url" to getString(R.string.url_add_tab_category, "B58"),"tabType" to "1"))
                urlList.add(mapOf("title" to "アイスホッケー", "url" to getString(R.string.url_add_tab_category, "B59"),"tabType" to "1"))
                urlList.add(mapOf("title" to "カーリング", "url" to getString(R.string.url_add_tab_category, "B60"),"tabType" to "1"))
                urlList.add(mapOf("title" to "スキー", "url" to getString(R.string.url_add_tab_category, "B61"),"tabType" to "1"))
                urlList.add(mapOf("title" to "スノーボード", "url" to getString(R.string.url_add_tab_category, "B62"),"tabType" to "1"))
                urlList.add(mapOf("title" to "その他の冬季スポーツ", "url" to getString(R.string.url_add_tab_category, "B63"),"tabType" to "1"))
                urlList.add(mapOf("title" to "ばんえい競馬", "url" to getString(R.string.url_add_tab_category, "B64"),"tabType" to "1"))
                urlList.add(mapOf("title" to "オリンピック", "url" to getString(R.string.url_add_tab_category, "B65"),"tabType" to "1"))
                urlList.add(mapOf("title" to "相撲", "url" to getString(R.string.url_add_tab_category, "B66"),"tabType" to "1"))
                urlList.add(mapOf("title" to "その他のスポーツ", "url" to getString(R.string.url_add_tab_category, "B67"),"tabType" to "1"))
                urlList.add(mapOf("title" to "モータースポーツ", "url" to getString(R.string.url_add_tab_category, "B68"),"tabType" to "1"))
                return urlList
            }
            "くらし" -> {
                // Built the same way as the news group entry: the percent-encoded title is
                // formatted into the category URL, with tabType "1".
                urlList.add(
                    mapOf(
                        "title" to "くらし",
                        "url" to getString(R.string.url_add_tab_category, URLEncoder.encode("くらし", "UTF-8")),
                        "tabType" to "1"
                    )
                )
                // Each of these entries formats a fixed code into the category URL resource.
                urlList.add(mapOf("title" to "くらし一般", "url" to getString(R.string.url_add_tab_category, "C71"),"tabType" to "1"))
                urlList.add(mapOf("title" to "学校・教育", "url" to getString(R.string.url_add_tab_category, "C72"),"tabType" to "1"))
                urlList.add(mapOf("title" to "就職・転職", "url" to getString(R.string.url_add_tab_category, "C73"),"tabType" to "1"))
                urlList.add(mapOf("title" to "食・料理", "url" to getString(R.string.url_add_tab_category, "C74"),"tabType" to "1"))
                urlList.add(mapOf("title" to "医療・健康", "url" to getString(R.string.url_add_tab_category, "C75"),"tabType" to "1"))
                urlList.add(mapOf("title" to "福祉", "url" to getString(R.string.url_add_tab_category, "C76"),"tabType" to "1"))
                urlList.add(mapOf("title" to "ファッション", "url" to getString(R.string.url_add_tab_category, "C77"),"tabType" to "1"))
                urlList.add(mapOf("title" to "住まい", "url" to getString(R.string.url_add_tab_category, "C78"),"tabType" to "1"))
                urlList.add(mapOf("title" to "自然・環境", "url" to getString(R.string.url_add_tab_category, "C79"),"tabType" to "1"))
                urlList.add(mapOf("title" to "観光", "url" to getString(R.string.url_add_tab_category, "C80"),"tabType" to "1"))
                urlList.add(mapOf("title" to "イベント", "url" to getString(R.string.url_add_tab_category, "C81"),"tabType" to "1"))
                urlList.add(mapOf("title" to "余暇・趣味", "url" to getString(R.string.url_add_tab_category, "C82"),"tabType" to "1"))
                urlList.add(mapOf("title" to "芸術・文化", "url" to getString(R.string.url_add_tab_category, "C83"),"tabType" to "1"))
                urlList.add(mapOf("title" to "芸能", "url" to getString(R.string.url_add_tab_category, "C84"),"tabType" to "1"))
                urlList.add(mapOf("title" to "映画・テレビ", "url" to getString(R.string.url_add_tab_category, "C85"),"tabType" to "1"))
                urlList.add(mapOf("title" to "本", "url" to getString(R.string.url_add_tab_category, "C86"),"tabType" to "1"))
                urlList.add(mapOf("title" to "談らん", "url" to getString(R.string.url_add_tab_category, "C87"),"tabType" to "1"))
                return urlList
            }
            "学校" -> {
                // The group entry uses a URL resource that takes no format argument, and it is
                // marked with tabType "3". The individual schools below use tag URLs.
                urlList.add(mapOf("title" to "学校", "url" to getString(R.string.url_add_tab_all_school), "tabType" to "3"))
                // Each school formats its own tag id into url_add_tab_tag, with tabType "1". The
                // ids are opaque strings taken as given.
                urlList.add(mapOf("title" to "帯広柏葉高校", "url" to getString(R.string.url_add_tab_tag, "2010326162414"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広三条高校", "url" to getString(R.string.url_add_tab_tag, "2010326183333"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広緑陽高校", "url" to getString(R.string.url_add_tab_tag, "2010327109332"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広農業高校", "url" to getString(R.string.url_add_tab_tag, "2010327131803"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広工業高校", "url" to getString(R.string.url_add_tab_tag, "20104291453332"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広南商業高校", "url" to getString(R.string.url_add_tab_tag, "2010325204322"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広北高校", "url" to getString(R.string.url_add_tab_tag, "20103261645346"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広大谷高校", "url" to getString(R.string.url_add_tab_tag, "20103261645344"),"tabType" to "1"))
                urlList.add(mapOf("title" to "江陵高校", "url" to getString(R.string.url_add_tab_tag, "20103261645347"),"tabType" to "1"))
                urlList.add(mapOf("title" to "芽室高校", "url" to getString(R.string.url_add_tab_tag, "20103261950323"),"tabType" to "1"))
                urlList.add(mapOf("title" to "白樺学園高校", "url" to getString(R.string.url_add_tab_tag, "20103261645345"),"tabType" to "1"))
                urlList.add(mapOf("title" to "幕別高校", "url" to getString(R.string.url_add_tab_tag, "2010424164326"),"tabType" to "1"))
                urlList.add(mapOf("title" to "幕別清陵高校", "url" to getString(R.string.url_add_tab_tag, "201932511828"),"tabType" to "1"))
                urlList.add(mapOf("title" to "足寄高校", "url" to getString(R.string.url_add_tab_tag, "20104101444324"),"tabType" to "1"))
                urlList.add(mapOf("title" to "本別高校", "url" to getString(R.string.url_add_tab_tag, "20103291456313"),"tabType" to "1"))
                urlList.add(mapOf("title" to "池田高校", "url" to getString(R.string.url_add_tab_tag, "20103271136326"),"tabType" to "1"))
                urlList.add(mapOf("title" to "音更高校", "url" to getString(R.string.url_add_tab_tag, "20103291321333"),"tabType" to "1"))
                urlList.add(mapOf("title" to "清水高校", "url" to getString(R.string.url_add_tab_tag, "20103261441482"),"tabType" to "1"))
                urlList.add(mapOf("title" to "鹿追高校", "url" to getString(R.string.url_add_tab_tag, "2010411435333"),"tabType" to "1"))
                urlList.add(mapOf("title" to "新得高等支援学校", "url" to getString(R.string.url_add_tab_tag, "20185151633401"),"tabType" to "1"))
                urlList.add(mapOf("title" to "上士幌高校", "url" to getString(R.string.url_add_tab_tag, "2010327955212"),"tabType" to "1"))
                urlList.add(mapOf("title" to "士幌高校", "url" to getString(R.string.url_add_tab_tag, "20103252057336"),"tabType" to "1"))
                urlList.add(mapOf("title" to "更別農業高校", "url" to getString(R.string.url_add_tab_tag, "201032713012"),"tabType" to "1"))
                urlList.add(mapOf("title" to "大樹高校", "url" to getString(R.string.url_add_tab_tag, "20103291145343"),"tabType" to "1"))
                urlList.add(mapOf("title" to "広尾高校", "url" to getString(R.string.url_add_tab_tag, "2010326182133"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広畜産大学", "url" to getString(R.string.url_add_tab_tag, "20103261821345"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広大谷短期大学", "url" to getString(R.string.url_add_tab_tag, "20103271554163"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広コア専門学校", "url" to getString(R.string.url_add_tab_tag, "2010326113812"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広看護専門学校", "url" to getString(R.string.url_add_tab_tag, "2010329135125"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広高等看護学院", "url" to getString(R.string.url_add_tab_tag, "201032623733"),"tabType" to "1"))
                urlList.add(mapOf("title" to "帯広調理師専門学校", "url" to getString(R.string.url_add_tab_tag, "2010329155122"),"tabType" to "1"))
                urlList.add(mapOf("title" to "道立農業大学校", "url" to getString(R.string.url_add_tab_tag, "2011311143734"),"tabType" to "1"))
                urlList.add(mapOf("title" to "道立帯広高等技術専門学院", "url" to getString(R.string.url_add_tab_tag, "2010327132322"),"tabType" to "1"))
                return urlList
            }
            "市町村" -> {
                // Built like the school group: an argument-free URL resource for the whole group,
                // marked with tabType "3".
                urlList.add(mapOf("title" to "市町村", "url" to getString(R.string.url_add_tab_all_town), "tabType" to "3"))

                // Each municipality formats its tag id into url_add_tab_tag, with tabType "1".
                urlList.add(mapOf("title" to "帯広市", "url" to getString(R.string.url_add_tab_tag, "201032595732"),"tabType" to "1"))
                urlList.add(mapOf("title" to "音更町", "url" to getString(R.string.url_add_tab_tag, "2010326102212"),"tabType" to "1"))
                urlList.add(mapOf("title" to "士幌町", "url" to getString(R.string.url_add_tab_tag, "20103252057335"),"tabType" to "1"))
                urlList.add(mapOf("title" to "上士幌町", "url" to getString(R.string.url_add_tab_tag, "20103252056312"),"tabType" to "1"))
                urlList.add(mapOf("title" to "鹿追町", "url" to getString(R.string.url_add_tab_tag, "2010325205532"),"tabType" to "1"))
                urlList.add(mapOf("title" to "新得町", "url" to getString(R.string.url_add_tab_tag, "2010325205725"),"tabType" to "1"))
                urlList.add(mapOf("title" to "清水町", "url" to getString(R.string.url_add_tab_tag, "2010325104132"),"tabType" to "1"))
                urlList.add(mapOf("title" to "芽室町", "url" to getString(R.string.url_add_tab_tag, "201032514512212"),"tabType" to "1"))
                urlList.add(mapOf("title" to "大樹町", "url" to getString(R.string.url_add_tab_tag, "2010325204214"),"tabType" to "1"))
                urlList.add(mapOf("title" to "広尾町", "url" to getString(R.string.url_add_tab_tag, "2010325204213"),"tabType" to "1"))
                urlList.add(mapOf("title" to "幕別町", "url" to getString(R.string.url_add_tab_tag, "20103261353482"),"tabType" to "1"))
                urlList.add(mapOf("title" to "池田町", "url" to getString(R.string.url_add_tab_tag, "2010325205722"),"tabType" to "1"))
                urlList.add(mapOf("title" to "豊頃町", "url" to getString(R.string.url_add_tab_tag, "2010325204215"),"tabType" to "1"))
                urlList.add(mapOf("title" to "本別町", "url" to getString(R.string.url_add_tab_tag, "2010325205726"),"tabType" to "1"))
                urlList.add(mapOf("title" to "足寄町", "url" to getString(R.string.url_add_tab_tag, "2010326115338"),"tabType" to "1"))
                urlList.add(mapOf("title" to "陸別町", "url" to getString(R.string.url_add_tab_tag, "2010326115339"),"tabType" to "1"))
                urlList.add(mapOf("title" to "浦幌町", "url" to getString(R.string.url_add_tab_tag, "2010325104222"),"tabType" to "1"))
                urlList.add(mapOf("title" to "中札内村", "url" to getString(R.string.url_add_tab_tag, "20103261030322"),"tabType" to "1"))
                urlList.add(mapOf("title" to "更別村", "url" to getString(R.string.url_add_tab_tag, "2010326115335"),"tabType" to "1"))
                urlList.add(mapOf("title" to "札幌市", "url" to getString(R.string.url_add_tab_tag, "20103271328162"),"tabType" to "1"))
                urlList.add(mapOf("title" to "東京都", "url" to getString(R.string.url_add_tab_tag, "20103271429334"),"tabType" to "1"))
                return urlList
            }
        }
        // Reached only when no branch matched. The caller then gets an empty list and builds no
        // rows.
        return urlList
    }

    /**
     * This runs each time the screen comes to the foreground, so a screen_view event is logged on
     * every resume, not only the first time.
     */
    override fun onResume() {
        super.onResume()
        // set values to variables
        val prefPermissionSave: SharedPreferences = getSharedPreferences(
            PrefNameProvider.getPreferencesName(this), Context.MODE_PRIVATE
        )
        // "ERROR" is the default when the key is absent, so the value is never null here, and the
        // !! cannot throw for a missing key.
        val id = prefPermissionSave.getString("PERMISSION-ID", "ERROR")!!
        // Both the missing-key default and the literal text "null" count as no saved id. Only any
        // other stored string becomes the analytics user id.
        if (id != "ERROR" && id != "null") {

            firebaseAnalytics.setUserId(id)
        } else {

            // Without a usable id, a single space is set as the user id rather than leaving the
            // previous value in place.
            firebaseAnalytics.setUserId(" ")
        }
        // Set current screen
        val
                // Built fresh on every resume and handed straight to logEvent.
                bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.SCREEN_CLASS,
            "AddCategoryMiddleActivity"
        )
        // The screen name is the category title. So a visit to the news candidates and a visit to
        // the sports candidates are logged under different names, though both share the same
        // screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, tabTitle)
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundle
        )
    }

}
