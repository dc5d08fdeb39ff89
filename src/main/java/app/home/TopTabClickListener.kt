/*
 * Handles taps on two tab controls: type 0 opens the photo service URL in an external app, and any
 * other type switches to the movie destination.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment

class TopTabClickListener(
    val fragment: TopTabFragment,
    val type:Int):View.OnClickListener {

    override fun onClick(view: View) {
        when(type){
            0->{
                val uri = Uri.parse(fragment.getString(R.string.url_photoService))
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            else->{
                // Popping first removes the current destination, so the movie screen takes its
                // place rather than stacking on top of it.
                NavHostFragment.findNavController(fragment).popBackStack()
                NavHostFragment.findNavController(fragment).navigate(R.id.navigation_movie, null)
            }
        }
    }
}
