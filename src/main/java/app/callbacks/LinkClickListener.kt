/*
 * When a link view is tapped, this opens a list dialog that offers browser, copy and share for
 * url. Before the dialog is shown, the click rewrites url by swapping the app movie, photo and
 * archive URL parts for their web counterparts. The rewritten value stays in the field for later
 * clicks. The dialog's item listener is built with kind 1 and is handed this listener itself.
 */
package app.callbacks

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.WebViewActivity

class LinkClickListener(val activity: WebViewActivity, var url: String) : View.OnClickListener {
    override fun onClick(v: View) {
        val items = arrayOf(
            this.activity.getString(R.string.share_button_browser_text),
            this.activity.getString(R.string.share_button_copy_text),
            this.activity.getString(R.string.share_button_share_text)
        )
        val context: Context = this.activity
        // Each rewrite runs only when its app fragment is present. All three checks run in order,
        // so one url can be changed by several of them.
        if (this.url.contains(this.activity.getString(R.string.url_share_convert_movie_app))) {
            this.url = this.url.replace(this.activity.getString(R.string.url_share_convert_movie_app), this.activity.getString(R.string.url_share_convert_movie_web))
        }
        if (this.url.contains(this.activity.getString(R.string.url_share_convert_photo_app))) {
            this.url = this.url.replace(this.activity.getString(R.string.url_share_convert_photo_app), this.activity.getString(R.string.url_share_convert_photo_web))
        }
        if (this.url.contains(this.activity.getString(R.string.url_share_archive))) {
            this.url = this.url.replace(this.activity.getString(R.string.url_share_archive), this.activity.getString(R.string.url_share_convert_archive))
        }
        // Item list dialog: set items and listener on the builder's params, then show it
        val builder = AlertDialog.Builder(context)
        val listener = DialogClickListener(1, this, context)
        builder.setItems(items, listener)
        builder.show()
    }
}

/** 共有ボタンのリスナー (ブラウザ/URLコピー/共有の選択ダイアログ) */
typealias ShareClickListener = LinkClickListener

/** 共有ダイアログの選択肢リスナー (MenuActionListener 1) */
typealias DialogClickListener = MenuActionListener
