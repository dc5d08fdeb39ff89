/*
 * Shows the user's tabs and the recommended tabs in two RecyclerViews, with an ItemTouchHelper
 * driven by SortTabTouchCallback attached to the user's list. The screen edits a copy of the
 * shared tab list. saveTabOrderAndFinish, reached from the back callback, writes that copy to the
 * application object and preferences only when the two lists differ. onResume refreshes the
 * analytics user id and logs a screen_view event each time the screen comes forward.
 */
package jp.velsalor.kachimainewsweb

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AppPreferences
import app.binding.SortTabBaseBinding
import app.callbacks.ActionClickListener
import app.callbacks.ActionDispatcher2
import app.callbacks.ActivityTransitions
import app.callbacks.SortTabAdapter
import app.callbacks.SortTabTouchCallback
import app.callbacks.TabItemData
import com.google.firebase.analytics.FirebaseAnalytics
import util.AppUtils
import androidx.databinding.DataBindingUtil as ViewBindings
import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper as DragSwipeHelper
import navigation.NavigationHelper
import prefs.PrefNameProvider
import base.WebHost

/** 行の区切り線と、その取り付け（RecyclerView.addItemDecoration） */
private fun ListItemDecoration(context: Context) = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
private fun RecyclerView.g(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

/** 画面全体のレイアウト（insets の適用先） */
private val SortTabBaseBinding.sortTabLayout get() = container

/**
 * タブ並び替え・削除画面
 */
class TabSortActivity : WebHost() {

    lateinit var binding: SortTabBaseBinding
    var tabItem : TabItemData? = null
    lateinit var analytics: FirebaseAnalytics

    var option: Int? = null

    val app = AppUtils.application
    /**
     * Created when the field is initialised, with this activity passed to the callback, and
     * attached to listView in onCreate.
     */
    val itemTouchHelper = DragSwipeHelper(SortTabTouchCallback(this))
    @JvmField
    var tabList = arrayListOf<TabItemData>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 34 and later, open and close transitions are registered before the layout is set;
        // older versions use overridePendingTransition when finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val appContext = this@TabSortActivity

            ActivityTransitions.applyOpenTransitionTabSort(appContext)
            ActivityTransitions.applyCloseTransitionTabSort(appContext)
        }

        binding = ViewBindings.setContentView(this, R.layout.activity_tab_sort) as SortTabBaseBinding
        val rootView = binding.root
        NavigationHelper.applyInsets(rootView, binding.sortTabLayout)
        analytics = FirebaseAnalytics.getInstance(this)

        // OPTION defaults to 0; only 1 selects the fade-in and slide-out-bottom exit animation.
        option = intent.getIntExtra("OPTION", defaultOptionValue)
        binding.frameLayout.setOnClickListener(ActionClickListener(this, 4))
        //タブリストを取得
        tabList = app.tabList.toMutableList() as ArrayList<TabItemData>
        //おすすめタブのリスト
        binding.listLatestView.layoutManager = LinearLayoutManager(this)
        // Recommended tabs come straight from app.recommendedTabList with mode 1, while the
        // sortable list uses the local copy with mode 0.
        binding.listLatestView.adapter = SortTabAdapter(this, app.recommendedTabList,1)
        //タブ並び替えリスト
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = SortTabAdapter(this, tabList, 0)

        // 並び替えリストにドラッグ操作のヘルパーを取り付ける（以前の取り付け先からは外す）
        val sortListView = binding.listView
        itemTouchHelper.attachToRecyclerView(sortListView)
        val child = ListItemDecoration(this)
        binding.listView.g(child)

        //戻る操作の処理
        NavigationHelper.addBackCallback(onBackPressedDispatcher,this, ActionDispatcher2(this, 6))
        }

    companion object {
        const val defaultOptionValue = 0

    }
    override fun onResume() {
        super.onResume()
        val pref = getSharedPreferences(PrefNameProvider.getPreferencesName(this), MODE_PRIVATE)
        // Read on every resume, so the id sent with the next screen_view follows the stored login;
        // a missing id or "null" becomes a single space.
        var permissionId = pref.getString("PERMISSION-ID", "ERROR")!!
        val permissionId2 = if (permissionId == "ERROR" || permissionId == "null"){
            " "
        }else{
            permissionId
        }

        analytics.setUserId(permissionId2)

        var bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,"TabSortActivity")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"タブ並び替え・削除")
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,bundle)
    }

    /** 戻る操作（ActionDispatcher2 6） */
    fun onBackPress() = saveTabOrderAndFinish()

    fun saveTabOrderAndFinish() {
        // != compares the lists element by element in order, so a reorder alone counts as a
        // change; totalTabCount is then reset to 0 instead of being recomputed.
        if (tabList != app.tabList){
            setResult(RESULT_OK)
            app.totalTabCount = 0
            app.tabList = tabList.toMutableList()
            val appPreferences = AppPreferences(this)
            appPreferences.saveTabList(tabList)
        }
        finish()

        if (option != null && option == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
    }

}
