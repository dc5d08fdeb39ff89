/*
 * Reconfigures the main screen's chrome each time navigation lands on a destination. That covers
 * container visibility, which header shows, the page title, toolbar colour, app bar expansion,
 * which bottom-navigation items are enabled, the badge tab selected in tracker and the search
 * button's target. It branches on the back stack's current destination id rather than on the
 * destination argument. Home shows the container and the home header, the error destination
 * disables all four tabs, and every other destination shows the page header, with title, badge and
 * search URL set only for feature, movie and paper.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.api.InAppActionClickListener
import app.api.NavBadgeState
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.velsalor.kachimainewsweb.MainActivity
import jp.velsalor.kachimainewsweb.R

class NavigationListener(val activity: MainActivity, val container: FrameLayout, val bottomNav: BottomNavigationView, val tracker: NavBadgeState) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val state: Int = MainActivity.STATE_NONE
        // id of the controller's current destination
        when (this.activity.navController.currentBackStackEntry?.destination?.id) {
            // Home re-enables every tab and hides the page title. It also attaches a fresh home
            // item click listener and search button target on each arrival.
            R.id.navigation_home -> {
                this.container.visibility = View.VISIBLE
                this.activity.binding.homeHeader.visibility = View.VISIBLE
                this.activity.binding.pageHeader.visibility = View.GONE
                this.activity.binding.pageTitle.visibility = View.GONE
                this.activity.binding.toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorWhite))
                // Expands the app bar without animation, so a bar collapsed on the previous page
                // does not stay collapsed.
                this.activity.binding.appBar.setExpanded(true, false)
                this.bottomNav.menu.findItem(R.id.navigation_home).isEnabled = true
                this.bottomNav.menu.findItem(R.id.navigation_feature).isEnabled = true
                this.bottomNav.menu.findItem(R.id.navigation_movie).isEnabled = true
                this.bottomNav.menu.findItem(R.id.navigation_paper).isEnabled = true
                this.bottomNav.menu.findItem(R.id.navigation_home).setOnMenuItemClickListener(MenuItemClickListener(this.activity))
                this.activity.binding.searchButton.setOnClickListener(InAppActionClickListener(this.activity, "normal", this.activity.getString(R.string.url_search)))
            }
            // The error branch disables all four tabs, so no tab can be used to leave it. It
            // leaves both headers and the search button as they were.
            R.id.navigation_error -> {
                // INVISIBLE, not GONE, hides the container but keeps its layout space.
                this.container.visibility = View.INVISIBLE
                this.bottomNav.menu.findItem(R.id.navigation_home).isEnabled = false
                this.bottomNav.menu.findItem(R.id.navigation_feature).isEnabled = false
                this.bottomNav.menu.findItem(R.id.navigation_movie).isEnabled = false
                this.bottomNav.menu.findItem(R.id.navigation_paper).isEnabled = false
                this.activity.binding.toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorWhite))
                this.activity.binding.appBar.setExpanded(true, false)
            }
            else -> {
                this.container.visibility = View.INVISIBLE
                this.activity.binding.homeHeader.visibility = View.GONE
                this.activity.binding.pageHeader.visibility = View.VISIBLE
                // A destination other than these three keeps the previous title, badge tab and
                // search target.
                when (this.activity.navController.currentBackStackEntry?.destination?.id) {
                    R.id.navigation_feature -> {
                        this.activity.binding.pageTitle.text = this.activity.getString(R.string.title_feature)
                        this.tracker.selectBadgeTab("contents")
                        this.activity.binding.searchButton.setOnClickListener(InAppActionClickListener(this.activity, "normal", this.activity.getString(R.string.url_search)))
                    }
                    R.id.navigation_movie -> {
                        this.activity.binding.pageTitle.text = this.activity.getString(R.string.title_movie)
                        this.tracker.selectBadgeTab("movie")
                        // Movie is the only tab here whose search button opens the movie search
                        // URL.
                        this.activity.binding.searchButton.setOnClickListener(InAppActionClickListener(this.activity, "normal", this.activity.getString(R.string.url_movie_search)))
                    }
                    R.id.navigation_paper -> {
                        this.activity.binding.pageTitle.text = this.activity.getString(R.string.title_paper)
                        this.tracker.selectBadgeTab("paper")
                        this.activity.binding.searchButton.setOnClickListener(InAppActionClickListener(this.activity, "normal", this.activity.getString(R.string.url_search)))
                    }
                }
                // The toolbar background is not reset on this path, so it keeps whatever colour it
                // already had.
                this.activity.binding.pageTitle.visibility = View.VISIBLE
                this.activity.binding.appBar.setExpanded(true, false)
                this.bottomNav.menu.findItem(R.id.navigation_home).isEnabled = true
                this.bottomNav.menu.findItem(R.id.navigation_feature).isEnabled = true
                this.bottomNav.menu.findItem(R.id.navigation_movie).isEnabled = true
                this.bottomNav.menu.findItem(R.id.navigation_paper).isEnabled = true
            }
        }
    }
}
