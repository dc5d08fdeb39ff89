package app.callbacks

import android.view.MenuItem
import androidx.navigation.ui.NavigationUI
import jp.velsalor.kachimainewsweb.MainActivity

/** Home item of the bottom navigation: navigates to its destination with the activity's NavController. */
class MenuItemClickListener(val activity: MainActivity) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, activity.navController)
}
