/*
 * Shows the editor list from a cached JSON file and writes the category list back to the
 * application and preferences on leaving. onCreate copies app.categories into editors and derives
 * editorTitles from it. It swaps the add button's icon for a delete icon when 記者一覧 is already
 * among the titles. It wires click and back listeners that each receive this activity, and fills
 * the RecyclerView through parseEditors, which packs two entries into each row. onResume reports a
 * screen view to Firebase Analytics, and saveAndFinish stores editors only when its count differs
 * from app.categories, then closes the screen.
 */
package jp.velsalor.kachimainewsweb

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil as ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AppPreferences
import app.binding.EditorListBindingBase
import app.callbacks.ActionDispatcher
import app.callbacks.ActionDispatcher2
import app.callbacks.ContentAdapter
import app.callbacks.EditorListClickListener
import app.callbacks.MultiActionClickListener
import app.callbacks.CategoryItem
import base.WebHost
import com.google.firebase.analytics.FirebaseAnalytics
import util.NetworkUtils
import kotlin.jvm.internal.Ref
import util.AppUtils
import navigation.NavigationHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefNameProvider
import java.io.File
import java.util.LinkedHashMap

/** リストを ArrayList に写す */
private object CollectionUtils {
    /**
     * Builds a new list holding the same elements, so adding to or removing from the copy leaves
     * the source's membership unchanged, while the elements themselves are shared.
     */
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)
}

/** スクロール全体と追加ボタンのアイコン */
private val EditorListBindingBase.editorListNestedScrollView get() = scrollView
private val EditorListBindingBase.editorListAdd get() = backImage

class EditorListActivity : WebHost() {

    companion object {
        /**
         * Zero, passed as the SharedPreferences mode in onResume (private mode on Android) and as
         * the flag argument to ContentAdapter and MultiActionClickListener.
         */
        const val DEFAULT_FLAG = 0

        // 2件ずつ1行にまとめる(2件目が無い場合は空文字)
        @JvmStatic
        fun parseEditors(editorList: JSONArray): ArrayList<MutableMap<String, String>> {

            val editorListData: ArrayList<MutableMap<String, String>> = ArrayList()

            // Steps by two, so n entries give ceil(n/2) rows: for 5 entries, rows start at indices
            // 0, 2 and 4, and only the last row has no partner.
            for (index in 0 until editorList.length() step 2) {
                // getJSONObject throws JSONException if this element is not an object, and that
                // exception leaves this method and reaches the caller.
                val editor = editorList.getJSONObject(index)
                val editorData: MutableMap<String, String> = LinkedHashMap()
                // Each key is copied only if present, so a row map can lack id, name, title, image
                // or url for its first entry.
                if (editor.has("id")) {
                    val id = editor.getString("id")
                    editorData["id"] = id
                }
                if (editor.has("name")) {
                    val name = editor.getString("name")
                    editorData["name"] = name
                }
                if (editor.has("title")) {
                    val title = editor.getString("title")
                    editorData["title"] = title
                }
                if (editor.has("image")) {
                    val image = editor.getString("image")
                    editorData["image"] = image
                }
                if (editor.has("url")) {
                    val url = editor.getString("url")
                    editorData["url"] = url
                }
                try {
                    // For an odd-length array, index + 1 is out of range on the last row, and
                    // getJSONObject throws JSONException, which the catch below turns into empty
                    // second-column values.
                    val editor2 = editorList.getJSONObject(index + 1)
                    if (editor2.has("id")) {
                        val id2 = editor2.getString("id")
                        editorData["id2"] = id2
                    }
                    if (editor2.has("name")) {
                        val name2 = editor2.getString("name")
                        editorData["name2"] = name2
                    }
                    if (editor2.has("title")) {
                        val title2 = editor2.getString("title")
                        editorData["title2"] = title2
                    }
                    if (editor2.has("image")) {
                        val image2 = editor2.getString("image")
                        editorData["image2"] = image2
                    }
                    if (editor2.has("url")) {
                        val url2 = editor2.getString("url")
                        editorData["url2"] = url2
                    }
                } catch (e: JSONException) {
                    // Here every second-column key is present with an empty value, unlike a
                    // partner entry that simply lacks a field, whose key is absent from the map.
                    editorData["id2"] = ""
                    editorData["name2"] = ""
                    editorData["title2"] = ""
                    editorData["image2"] = ""
                    editorData["url2"] = ""
                }
                editorListData.add(editorData)
            }
            return editorListData
        }
    }

    val app = AppUtils.application
    /**
     * Working copy of the categories that this screen hands to its listeners; saveAndFinish
     * compares its size with app.categories to decide whether to save.
     */
    var editors: ArrayList<CategoryItem> = ArrayList()
    /**
     * Titles mirroring editors, filled in onCreate and used to test whether 記者一覧 is already
     * present.
     */
    @JvmField
    val editorTitles: ArrayList<String> = ArrayList()

    lateinit var binding: EditorListBindingBase

    /**
     * Registered while the activity is being constructed, because the Activity Result API needs
     * registration before the activity starts; results go to ActionDispatcher with the code 1.
     */
    @JvmField
    val pickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActionDispatcher(this, 1)
    )

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ViewBindings.setContentView(this, R.layout.activity_editor_list)

        NavigationHelper.applyInsets(binding.root, binding.editorListNestedScrollView)

        //googleanalyticsの初期化
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        //エディタ順をタブ順から生成
        editors = CollectionUtils.toArrayList(app.categories)
        editorTitles.clear()
        for (i in editors.indices) {
            editorTitles.add(editors[i].title)
        }

        binding.closeFrame.setOnClickListener(
            EditorListClickListener(this, 0)
        )

        // Kept in a BooleanRef so the add button's listener gets the same mutable holder, not a
        // copy of the value.
        val callbackEditorTitle = Ref.BooleanRef()
        callbackEditorTitle.element = NetworkUtils.isAlreadyAdded("記者一覧", editorTitles)
        val delete: ImageView = binding.editorListAdd
        // When 記者一覧 is already among the tabs, the add icon becomes the delete drawable; otherwise
        // the layout's own image stays.
        if (editorTitles.contains("記者一覧")) {
            delete.setImageResource(R.drawable.ic_delete)
        }

        binding.closeFrame.setOnClickListener(
            EditorListClickListener(this, 1)
        )

        //エディタ全体JSONファイル読み込み
        val path = cacheDir
        // The cached file must hold an object whose editor.list is an array; if the file is
        // absent, the RecyclerView gets no layout manager or adapter and stays empty.
        val file = File(path, "editor_json")
        var list: JSONArray
        if (file.exists()) {
            try {
                val jsonString = file.bufferedReader(charset = Charsets.UTF_8).use {
                    it.readText()
                }
                // A missing key, a wrong type or malformed text all raise JSONException, which is
                // only logged and leaves the list unset.
                list = JSONObject(jsonString).getJSONObject("editor").getJSONArray("list")

                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = ContentAdapter(this, parseEditors(list), DEFAULT_FLAG)
                // Keeps up to 30 off-screen row views, so that scrolling back to them needs no
                // rebinding.
                binding.recyclerView.setItemViewCacheSize(30)

            } catch (e: JSONException) {
                Log.d("app_editor_tab", "editor_json error")
            }
        }

        //Addボタン押下

        binding.addFrame.setOnClickListener(
            MultiActionClickListener(
                callbackEditorTitle,
                this,
                delete,
                DEFAULT_FLAG
            )
        )

        // Back button handling
        NavigationHelper.addBackCallback(getBackDispatcher(), this, ActionDispatcher2(this, 1))
    }

    override fun onResume() {
        super.onResume()
        val pref = getSharedPreferences(
            PrefNameProvider.getPreferencesName(this),
            DEFAULT_FLAG
        )
        // ERROR is the default when no ID was stored; both it and the literal text null fall back
        // to a single-space user ID.
        val permissionId = pref.getString("PERMISSION-ID", "ERROR")!!
        if (permissionId != "ERROR" && permissionId != "null") {
            firebaseAnalytics.setUserId(permissionId)
        } else {
            firebaseAnalytics.setUserId(" ")
        }
        val gaBundle = Bundle()
        // Each resume logs one SCREEN_VIEW event under this class name.
        gaBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "EditorListActivity")
        gaBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "2131951713")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, gaBundle)
    }


    /** 戻る操作（ActionDispatcher2 1） */
    fun handleBackNav() = saveAndFinish()

    //SET
    fun saveAndFinish() {

        // Only a change in count counts as a change: a list of the same size with different order
        // or members is not written back.
        if (editors.size != app.categories.size) {
            //変更があった場合は返却しsaveする

                val temp = editors.size + app.defaultCategories.size
                // The offset is the edited count plus the default categories; for example, 5
                // edited tabs and 3 defaults give 8.
                app.categoryOffset = temp


            setResult(Activity.RESULT_OK)
            // Stored as a fresh copy, so app.categories and editors are separate list objects
            // after saving.
            app.categories = CollectionUtils.toArrayList(editors)
            AppPreferences(this).saveTabList(editors)
        }
        finish()
        //アニメーション
        if (android.os.Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
    }

}
