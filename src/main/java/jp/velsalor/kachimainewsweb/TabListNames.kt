package jp.velsalor.kachimainewsweb

import app.callbacks.TabItemData

// BaseApplication's tab lists under the names the tab screens read them by: the user tabs are
// `tabs`, the fixed tabs (TOP) `defaultTabs`, the pager position to restore `totalTabCount`.
var BaseApplication.tabList: List<TabItemData>
    get() = tabs
    set(value) { tabs = value }
var BaseApplication.categories: List<TabItemData>
    get() = tabs
    set(value) { tabs = value }
val BaseApplication.arr: List<TabItemData> get() = tabs
val BaseApplication.recommendedTabList: List<TabItemData> get() = defaultTabs
val BaseApplication.defaultCategories: List<TabItemData> get() = defaultTabs
var BaseApplication.categoryOffset: Int
    get() = totalTabCount
    set(value) { totalTabCount = value }
var BaseApplication.selectedTabIndex: Int
    get() = tabJumpPosition
    set(value) { tabJumpPosition = value }
