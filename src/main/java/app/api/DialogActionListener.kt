/*
 * Runs the follow-up for a dialog button press, chosen by the actionId given at construction.
 * owner must be the fragment type that actionId expects, or the cast throws ClassCastException.
 * Ids 0 to 2 dismiss a dialog and open an outside screen: a maintenance info page, the app's
 * notification settings, or the update page. Every other id resets a list tab for reloading: it
 * shows the spinner, deletes that tab's "<name>_json" file in the cache directory, rewinds paging
 * to 1, clears the filter, stamps a new time and calls the view model's readCache with the same
 * name. The pressed button (which) is ignored, so every button sharing this listener acts the
 * same.
 */
package app.api

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import java.io.File
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.app.MaintenanceDialog
import jp.velsalor.kachimainewsweb.app.PushNotificationDialog
import jp.velsalor.kachimainewsweb.app.UpdateDialog
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment
import util.NetworkUtils

class DialogActionListener(val owner: Fragment, val actionId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionId) {
            0 -> {
                val dialog = (owner) as MaintenanceDialog
                // The dialog is dismissed before startActivity, so it closes even if opening the
                // page throws.
                dialog.dismiss()
                val uri = Uri.parse(owner.getString(R.string.url_mente_info))
                owner.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            1 -> {
                val dialog = (owner) as PushNotificationDialog
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                // Passes this app's package name so the settings screen opens on its notification
                // page.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "jp.velsalor.kachimainewsweb")
                owner.startActivity(intent)
            }
            2 -> {
                val dialog = (owner) as UpdateDialog
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(owner.getString(R.string.url_update))
                // Restricts the intent to the package com.android.vending. If that package is not
                // installed, startActivity throws ActivityNotFoundException.
                intent.setPackage("com.android.vending")
                owner.startActivity(intent)
            }
            3 -> {
                val frag = (owner) as ArticleListTabFragment
                frag.binding.progressBar.visibility = View.VISIBLE
                // The cache name is built from the fragment's title: a title "A" deletes "A_json",
                // and readCache below receives the same "A".
                File(frag.requireContext().cacheDir, "${frag.title}_json").delete()
                frag.page = 1
                frag.category = ""
                frag.timeStamp = NetworkUtils.currentTimestamp()
                frag.vm.readCache(frag.requireContext(), frag.title)
            }
            4 -> {
                val frag = (owner) as BreakingAllTabFragment
                frag.binding.progressBarTop.visibility = View.VISIBLE
                // Ids 4 and 5 delete the same cache file and pass the same name to readCache.
                File(frag.requireContext().cacheDir, "新着_json").delete()
                frag.page = 1
                frag.category = ""
                frag.lastUpdated = NetworkUtils.currentTimestamp()
                frag.vm.readCache(frag.requireContext(), "新着")
            }
            5 -> {
                val frag = (owner) as BreakingVelsalorTabFragment
                frag.binding.progressBarTop.visibility = View.VISIBLE
                File(frag.requireContext().cacheDir, "新着_json").delete()
                frag.page = 1
                frag.category = ""
                frag.lastUpdated = NetworkUtils.currentTimestamp()
                frag.vm.readCache(frag.requireContext(), "新着")
            }
            6 -> {
                val frag = (owner) as FeaturedLatestTabFragment
                frag.binding.progressBarTop.visibility = View.VISIBLE
                File(frag.requireContext().cacheDir, "特集_json").delete()
                frag.page = 1
                frag.sectionName = ""
                frag.lastUpdated = NetworkUtils.currentTimestamp()
                frag.vm.readCache(frag.requireContext(), "特集")
            }
            7 -> {
                val frag = (owner) as SportsAllTabFragment
                frag.binding.progressBarTop.visibility = View.VISIBLE
                // Ids 7 and the default branch share this cache name in the same way.
                File(frag.requireContext().cacheDir, "スポーツ_json").delete()
                frag.page = 1
                frag.query = ""
                frag.lastUpdated = NetworkUtils.currentTimestamp()
                frag.vm.readCache(frag.requireContext(), "スポーツ")
            }
            else -> {
                val frag = (owner) as SportsRecordTabFragment
                frag.binding.progressBarTop.visibility = View.VISIBLE
                File(frag.requireContext().cacheDir, "スポーツ_json").delete()
                frag.pageNumber = 1
                frag.currentQuery = ""
                frag.timestamp = NetworkUtils.currentTimestamp()
                frag.vm.readCache(frag.requireContext(), "スポーツ")
            }
        }
    }
}
