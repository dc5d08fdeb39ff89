/*
 * Loads further article pages when a list is scrolled to its bottom. For an unmatched type, it
 * instead recomputes a RecyclerView fast scroller's bars and thumbs. The listener's type decides
 * which tab fragment obj is cast to. Each fragment case checks a page counter and whether the list
 * can still scroll down, then shows the bottom progress bar, advances the page and asks the
 * fragment's view model for it. It passes the stored timestamp and then replaces it. Those page,
 * timestamp and query fields are state shared with the fragments, and the adapter writes the
 * sports query as rows bind.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.NetworkUtils
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment
import kotlin.math.min

/**
 * Delegates to currentTimestamp; its result is stored on the fragment and sent with that
 * fragment's next page request.
 */
private fun NetworkUtils.getCurrentTimestamp() = currentTimestamp()

// RecyclerView's FastScroller is package-private: the scroller branch reads and writes its state by name.
private class FastScroller(private val target: Any) {
    // Looks the field up again on the target's exact runtime class with every access and makes it
    // accessible. getDeclaredField does not search superclasses, so a name the class does not
    // declare throws NoSuchFieldException.
    private fun field(name: String) = target.javaClass.getDeclaredField(name).apply { isAccessible = true }
    fun setState(state: Int) {
        // Goes through the target's own setState instead of writing mState, so whatever that
        // method does on a state change still runs.
        target.javaClass.getDeclaredMethod("setState", Int::class.java).apply { isAccessible = true }.invoke(target, state)
    }
    val mScrollbarMinimumRange get() = field("mScrollbarMinimumRange").getInt(target)
    val mRecyclerView get() = field("mRecyclerView").get(target) as RecyclerView
    val mRecyclerViewHeight get() = field("mRecyclerViewHeight").getInt(target)
    val mRecyclerViewWidth get() = field("mRecyclerViewWidth").getInt(target)
    val mState get() = field("mState").getInt(target)
    // Writable properties set the target's fields directly by reflection without calling any of
    // its methods.
    var mNeedVerticalScrollbar: Boolean
        get() = field("mNeedVerticalScrollbar").getBoolean(target)
        set(value) = field("mNeedVerticalScrollbar").setBoolean(target, value)
    var mNeedHorizontalScrollbar: Boolean
        get() = field("mNeedHorizontalScrollbar").getBoolean(target)
        set(value) = field("mNeedHorizontalScrollbar").setBoolean(target, value)
    var mVerticalThumbCenterY: Int
        get() = field("mVerticalThumbCenterY").getInt(target)
        set(value) = field("mVerticalThumbCenterY").setInt(target, value)
    var mVerticalThumbHeight: Int
        get() = field("mVerticalThumbHeight").getInt(target)
        set(value) = field("mVerticalThumbHeight").setInt(target, value)
    var mHorizontalThumbCenterX: Int
        get() = field("mHorizontalThumbCenterX").getInt(target)
        set(value) = field("mHorizontalThumbCenterX").setInt(target, value)
    var mHorizontalThumbWidth: Int
        get() = field("mHorizontalThumbWidth").getInt(target)
        set(value) = field("mHorizontalThumbWidth").setInt(target, value)
}

/**
 * obj must match type. Types 0 to 5 each expect one tab fragment class, and any other value
 * expects the fast scroller instance. A mismatch throws ClassCastException on the first scroll
 * callback.
 */
class InfiniteScrollListener(private val obj: Any, private val type: Int) : RecyclerView.OnScrollListener() {
    // 最後までスクロールしたか判別するロジック
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // A branch runs on every scroll callback that finds the list at its bottom, so the page
        // cap of 5 is what bounds how many requests are made.
        when (type) {
            0 -> {
                val fragment = obj as ArticleListTabFragment
                // 通常の一覧(カテゴリーの条件あり)
                if ((fragment.page < 5) && (fragment.category != "") && (!rv.canScrollVertically(1))) {
                    // binding!! throws if the fragment's binding is null when the scroll event
                    // arrives.
                    fragment.binding!!.progressBarUnder.visibility =
                        View.VISIBLE
                    // The page is advanced before the call, so the request asks for the next page
                    // rather than the one already shown.
                    fragment.page += 1
                    fragment.vm.fetchArticleList(
                        fragment.title,
                        fragment.page,
                        fragment.category,
                        fragment.timeStamp
                    )
                    // 次回の実行用に現在時刻を更新・保持
                    fragment.timeStamp = NetworkUtils.getCurrentTimestamp()
                }
            }
            1 -> {
                val fragment = obj as BreakingAllTabFragment
                // 一覧
                if (fragment.page < 5 && !rv.canScrollVertically(1)) {
                    fragment.binding!!.progressBarBottom.visibility = View.VISIBLE
                    fragment.page += 1
                    // The previous lastUpdated is sent; the new value is stored only after the
                    // request has been issued.
                    fragment.vm.fetchArticleList(
                        "新着すべて",
                        fragment.page,
                        fragment.category,
                        fragment.lastUpdated
                    )
                    // 次回の実行用に現在時刻を更新・保持
                    fragment.lastUpdated = NetworkUtils.getCurrentTimestamp()
                }
            }
            2 -> {
                val fragment = obj as BreakingVelsalorTabFragment
                // 一覧
                if (fragment.page < 5 && !rv.canScrollVertically(1)) {
                    fragment.binding!!.progressBarBottom.visibility = View.VISIBLE
                    fragment.page += 1
                    fragment.vm.fetchArticleList(
                        "新着勝毎",
                        fragment.page,
                        fragment.category,
                        fragment.lastUpdated
                    )
                    // 次回の実行用に現在時刻を更新・保持
                    fragment.lastUpdated = NetworkUtils.getCurrentTimestamp()
                }
            }
            3 -> {
                val fragment = obj as FeaturedLatestTabFragment
                // 一覧
                if (fragment.page < 5 && !rv.canScrollVertically(1)) {
                    fragment.binding!!.progressBarBottom.visibility = View.VISIBLE
                    fragment.page += 1
                    // This tab keys its requests by sectionName rather than by category.
                    fragment.vm.fetchArticleList(
                        "特集",
                        fragment.page,
                        fragment.sectionName,
                        fragment.lastUpdated
                    )
                    // 次回の実行用に現在時刻を更新・保持
                    fragment.lastUpdated = NetworkUtils.getCurrentTimestamp()
                }
            }
            4 -> {
                val fragment = obj as SportsAllTabFragment
                // 一覧
                if (fragment.page < 5 && !rv.canScrollVertically(1)) {
                    fragment.binding!!.progressBarBottom.visibility = View.VISIBLE
                    fragment.page += 1
                    // query holds the article id the adapter stored when row 19, 39, 59, 79 or 99
                    // last bound, so the request carries that id.
                    fragment.vm.fetchArticleList(
                        "スポーツすべて",
                        fragment.page,
                        fragment.query,
                        fragment.lastUpdated
                    )
                    // 次回の実行用に現在時刻を更新・保持
                    fragment.lastUpdated = NetworkUtils.getCurrentTimestamp()
                }
            }
            5 -> {
                val fragment = obj as SportsRecordTabFragment
                // 一覧
                if (fragment.pageNumber < 5 && !rv.canScrollVertically(1)) {
                    fragment.binding!!.progressBarBottom.visibility = View.VISIBLE
                    fragment.pageNumber += 1
                    fragment.vm.fetchArticleList(
                        "スポーツかちスポ記録室",
                        fragment.pageNumber,
                        fragment.currentQuery,
                        fragment.timestamp
                    )
                    // 次回の実行用に現在時刻を更新・保持
                    fragment.timestamp = NetworkUtils.getCurrentTimestamp()
                }
            }
            else -> {
                // Each property read through this wrapper performs a fresh reflective lookup on
                // obj.
                val fragment = FastScroller(obj)

                // Horizontal and vertical scrolling determines fastscroller visibility.
                val hScrollBarX = rv.computeHorizontalScrollOffset()
                val vScrollBarY = rv.computeVerticalScrollOffset()
                val minScrollSize = fragment.mScrollbarMinimumRange

                // Calculate visibility here.
                val vScrollRange = fragment.mRecyclerView.computeVerticalScrollRange()
                // A vertical bar is needed only when content is taller than the view and the view
                // is at least the minimum range. Example: height 1000, range 4000 and minimum 48
                // give true; a range of 1000 gives false.
                val vScrollEnabled = (vScrollRange - fragment.mRecyclerViewHeight > 0) && (fragment.mRecyclerViewHeight >= minScrollSize)
                fragment.mNeedVerticalScrollbar = vScrollEnabled
                val hScrollRange = fragment.mRecyclerView.computeHorizontalScrollRange()
                // Same test along the width: content wider than the view and view width at least
                // the minimum range.
                val hScrollEnabled = (hScrollRange - fragment.mRecyclerViewWidth > 0) && (fragment.mRecyclerViewWidth >= minScrollSize)
                fragment.mNeedHorizontalScrollbar = hScrollEnabled

                // Neither bar is needed: reset the scroller state.
                if (!vScrollEnabled && !hScrollEnabled) {
                    // setState is called only when the state differs from 0, so repeated scrolls
                    // with no bars make no redundant call.
                    if (fragment.mState != 0) {
                        fragment.setState(0)
                    }
                    return
                }

                // The thumb center maps the middle of the visible window onto the view height.
                // Height 1000, offset 1000 and range 4000 give 1000*(500+1000)/4000 = 375.
                if (vScrollEnabled) {
                    // Convert to track relative offset and size,
                    fragment.mVerticalThumbCenterY =
                        (fragment.mRecyclerViewHeight * (fragment.mRecyclerViewHeight / 2f + vScrollBarY) / vScrollRange).toInt()
                    // The thumb size is the visible fraction of the height, using integer
                    // division: 1000*1000/4000 = 250, capped at the view height.
                    fragment.mVerticalThumbHeight =
                        min(
                            fragment.mRecyclerViewHeight,
                            (fragment.mRecyclerViewHeight * fragment.mRecyclerViewHeight) / vScrollRange
                        )
                }
                // Same mapping along the width. Width 500, offset 250 and range 2000 give center
                // 500*(250+250)/2000 = 125 and thumb width 125.
                if (hScrollEnabled) {
                    // Convert to track relative offset and size.
                    fragment.mHorizontalThumbCenterX =
                        (fragment.mRecyclerViewWidth * (fragment.mRecyclerViewWidth / 2f + hScrollBarX) / hScrollRange).toInt()
                    fragment.mHorizontalThumbWidth =
                        min(
                            fragment.mRecyclerViewWidth,
                            (fragment.mRecyclerViewWidth * fragment.mRecyclerViewWidth) / hScrollRange
                        )
                }
                // Only states 0 and 1 are moved to 1, and any other state is left as is. A state
                // already at 1 still goes through setState.
                if (fragment.mState == 0 || fragment.mState == 1) {
                    fragment.setState(1)
                }
            }
        }
    }
}
