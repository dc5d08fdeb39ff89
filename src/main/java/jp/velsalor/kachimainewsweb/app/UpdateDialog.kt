package jp.velsalor.kachimainewsweb.app

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.api.DialogActionListener

/** Dialog showing the "message" argument; its button runs DialogActionListener action 2. */
class UpdateDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString("message") ?: "")
            .setPositiveButton("OK", DialogActionListener(this, 2))
            .create()
}
