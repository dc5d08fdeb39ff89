/*
 * Adds or removes one URL in the activity's tab list when its button is tapped, keeping the shared
 * boolean cell, the icon and the cached JSON in step, then finishes the activity with a result.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import java.io.File
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import kotlin.jvm.internal.Ref

/**
 * タブ追加/削除ボタンのタップ処理。
 *
 * @param toggleState “現在タブに入っているか” を保持するセル。
 * @param activity 親 [TabAddWebViewActivity]。
 * @param url 追加/削除するタブの URL。キャッシュファイル名にも使う。
 * @param tabId 追加/削除するタブの tabId。
 * @param iconView トグル後にアイコンリソースを差し替える対象のビュー。
 */
class TabToggleListener(
    private val toggleState: Ref.BooleanRef,
    private val activity: TabAddWebViewActivity,
    private val url: String,
    private val tabId: String,
    private val iconView: ImageView
) : View.OnClickListener {
    override fun onClick(v: View) {
        // toggleState is a shared cell, so the caller sees the flipped value after this returns.
        if (!toggleState.element) {
            // タブは 30 個まで
            if (activity.tabList.size >= 30) {
                // At 30 or more tabs the add is refused and nothing else changes.
                Toast.makeText(
                    activity.applicationContext,
                    "タブの上限は30個です。それ以上増やすことはできません。",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // tabId.toInt() throws NumberFormatException when tabId is not a plain integer.
            activity.tabList.add(
                CategoryItem().apply { title = url; tabType = tabId.toInt() }
            )
            // Deletes the cached file named after the URL plus "_json"; a missing file is silently
            // ignored.
            File(activity.applicationContext.cacheDir, url + "_json").delete()
            toggleState.element = true
            iconView.setImageResource(R.drawable.ic_delete)
            Toast.makeText(
                activity.applicationContext, "タブに追加しました。", Toast.LENGTH_LONG
            ).show()
            activity.finishWithResult()
        } else if (toggleState.element) {
            // Removal depends on CategoryItem equality with a new item built from the same title
            // and tabType; the result is unchecked, so the state flips even if nothing was
            // removed.
            activity.tabList.remove(
                CategoryItem().apply { title = url; tabType = tabId.toInt() }
            )
            File(activity.applicationContext.cacheDir, url + "_json").delete()
            toggleState.element = false
            iconView.setImageResource(R.drawable.ic_addition)
            Toast.makeText(
                activity.applicationContext, "タブを削除しました。", Toast.LENGTH_LONG
            ).show()
            activity.finishWithResult()
        }
    }
}
