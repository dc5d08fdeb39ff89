package jp.velsalor.kachimainewsweb.app

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Network error shown by the web screens when a page cannot be reached. */
class WebViewErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("ネットワークエラー。サンプル電子版への接続に失敗しました。")
            .setPositiveButton("OK", null)
            .create()
}
