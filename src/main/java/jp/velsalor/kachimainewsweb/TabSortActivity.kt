package jp.velsalor.kachimainewsweb

import android.os.Build
import android.os.Bundle
import android.view.ViewConfiguration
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
import databinding.ViewBindings
import gesture.GestureDetectorWrapper
import navigation.NavigationHelper
import prefs.PrefNameProvider
import recycler.DragSwipeHelper
import recycler.HelperGestureListener
import recycler.ListItemDecoration
import recycler.SwipeRecoverAnimation
import ui.WebHost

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
     * Created with the activity but only attached to a list in onCreate.
     */
    val itemTouchHelper = DragSwipeHelper(SortTabTouchCallback(this))
    var tabList = arrayListOf<TabItemData>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val appContext = this@TabSortActivity

            ActivityTransitions.applyOpenTransitionTabSort(appContext)
            ActivityTransitions.applyCloseTransitionTabSort(appContext)
        }

        binding = ViewBindings.setContentView(this, R.layout.activity_tab_sort) as SortTabBaseBinding
        val rootView = binding.root
        NavigationHelper.applyInsets(rootView, binding.sortTabLayout)
        analytics = FirebaseAnalytics.getInstance(this)

        // OPTION 1 selects the fade/slide-out-bottom transition on finish below API 34.
        option = intent.getIntExtra("OPTION", defaultOptionValue)
        binding.frameLayout.setOnClickListener(ActionClickListener(this, 4))
        //タブリストを取得
        tabList = app.tabList.toMutableList() as ArrayList<TabItemData>
        //おすすめタブのリスト
        binding.listLatestView.layoutManager = LinearLayoutManager(1)
        // Mode 1 is the recommended-tab list and mode 0 the sortable user list.
        binding.listLatestView.adapter = SortTabAdapter(this, app.recommendedTabList,1)
        //タブ並び替えリスト
        binding.listView.layoutManager = LinearLayoutManager(1)
        binding.listView.adapter = SortTabAdapter(this, tabList, 0)

        // 並び替えリストにドラッグ操作のヘルパーを取り付ける（以前の取り付け先からは外す）
        val sortListView = binding.listView
        val touchListener = itemTouchHelper.onItemTouchListener
        val attachedView = itemTouchHelper.recyclerView
        // Identity check, so attaching to the list it already has does nothing.
        if (attachedView !== sortListView) {
            if (attachedView != null) {
                // Detaching from the previous list: remove its touch listener, end recover
                // animations, and release the tracker and gesture objects.
                val recoverAnimations = itemTouchHelper.recoverAnimations
                attachedView.X(itemTouchHelper)
                val oldView = itemTouchHelper.recyclerView
                oldView.p.remove(touchListener)
                if (oldView.q === touchListener) {
                    oldView.q = null
                }
                itemTouchHelper.recyclerView.I?.remove(itemTouchHelper)
                for (i in recoverAnimations.size - 1 downTo 0) {
                    val animation = recoverAnimations[0] as SwipeRecoverAnimation
                    animation.animator.cancel()
                    itemTouchHelper.callback.clearView(itemTouchHelper.recyclerView, animation.viewHolder)
                }
                recoverAnimations.clear()
                itemTouchHelper.overdrawChild = null
                val velocityTracker = itemTouchHelper.velocityTracker
                if (velocityTracker != null) {
                    velocityTracker.recycle()
                    itemTouchHelper.velocityTracker = null
                }
                val gestureListener = itemTouchHelper.gestureListener
                if (gestureListener != null) {
                    gestureListener.enabled = false
                    itemTouchHelper.gestureListener = null
                }
                if (itemTouchHelper.gestureDetector != null) {
                    itemTouchHelper.gestureDetector = null
                }
            }
            // Attaching to the new list. Swipe thresholds and touch slop come from the new list's
            // resources and context.
            itemTouchHelper.recyclerView = sortListView
            if (sortListView != null) {
                val resources = sortListView.resources
                itemTouchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity)
                itemTouchHelper.maxSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity)
                itemTouchHelper.slop = ViewConfiguration.get(itemTouchHelper.recyclerView.context).scaledTouchSlop
                itemTouchHelper.recyclerView.g(itemTouchHelper)
                itemTouchHelper.recyclerView.p.add(touchListener)
                val newView = itemTouchHelper.recyclerView
                if (newView.I == null) {
                    newView.I = ArrayList()
                }
                newView.I.add(itemTouchHelper)
                itemTouchHelper.gestureListener = HelperGestureListener(itemTouchHelper)
                itemTouchHelper.gestureDetector = GestureDetectorWrapper(itemTouchHelper.recyclerView.context, itemTouchHelper.gestureListener)
            }
        }
        val child = ListItemDecoration(this)
        // Decoration goes only on the sortable list, not the recommended one.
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
        var permissionId = pref.getString("PERMISSION-ID", "ERROR")!!
        // Same sentinel handling as the add screen: analytics gets a single space when no ID is
        // stored.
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

    fun saveTabOrderAndFinish() {
        // List equality is order-sensitive, so a pure reorder also counts as a change and is
        // saved.
        if (tabList != app.tabList){
            setResult(RESULT_OK)
            // The count is reset to 0 here, unlike the add screen, which sets user plus
            // recommended.
            app.totalTabCount = 0
            app.tabList = tabList.toMutableList()
            val appPreferences = AppPreferences(this)
            appPreferences.saveTabList(tabList)
        }
        finish()

        // Below API 34 the transition is set here; on 34 and later onCreate already registered it.
        if (option != null && option == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
    }

}
