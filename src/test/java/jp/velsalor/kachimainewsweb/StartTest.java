package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.AppPreferences;
import app.api.PushType;
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment;
import stubs.StandInServer;

/** The app's start and its error screen, run the way its host starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * getCurrentDestination is null before the nav graph is set, so this is called only after a
     * launch.
     */
    static int destination(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * Returns the titles in strip order; a tab with no text becomes "null" through String.valueOf,
     * and the "+" tab appears as "" in the expected lists.
     */
    static List<String> tabTitles(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /**
     * Sections arrive after the launch returns, so the breaking headline is polled for up to five
     * seconds before the shown texts are read; the all-in-one JSON endpoint must have been asked
     * at least once.
     */
    @Test
    public void startOnlineLandsOnHomeWithTabsAndTopSections() throws Exception {
        StandInServer server = StandInServer.start();
        Activity landed = new Host().launch();

        assertTrue(landed instanceof MainActivity);
        assertEquals(R.id.navigation_home, destination(landed));
        List<String> titles = tabTitles(landed);
        assertEquals("TOP", titles.get(0));
        assertTrue(titles.toString(), titles.contains("新着") && titles.contains("農業"));
        assertTrue(Host.waitFor(() -> Host.texts(landed.getWindow().getDecorView()).contains("市内で除雪作業始まる"), 5000));
        List<String> shown = Host.texts(landed.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("主要の記事 1"));
        assertTrue(server.requestsTo("api_get_appjson_all.php").size() > 0);
    }

    /**
     * The first start must ask only for POST_NOTIFICATIONS. The permission is granted in the
     * shadow application before the result is replayed, so the app sees it both in the result
     * array and when it checks the permission. Channels must then appear within three seconds, and
     * PUSH_MAIN must default to "1".
     */
    @Test
    public void allowingNotificationsAtTheFirstStartSetsUpChannelsAndTheToken() throws Exception {
        StandInServer.start();
        Activity landed = new Host().launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(landed).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        shadowOf(landed.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        landed.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        NotificationManager manager = (NotificationManager) landed.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Host.waitFor(() -> manager.getNotificationChannels().size() > 0, 3000));
        assertEquals("1", new AppPreferences(landed).getValue(PushType.PUSH_MAIN));
    }

    @Test
    public void bottomBarShowsEachItemWithItsIconAndTitle() throws Exception {
        StandInServer.start();
        Activity landed = new Host().launch();
        BottomNavigationView nav = landed.findViewById(R.id.nav_view);
        ViewGroup items = (ViewGroup) nav.getChildAt(0);
        // The first four items are checked by index: each must show only its menu title as text,
        // and its icon view must hold a drawable.
        for (int i = 0; i < 4; i++) {
            View item = items.getChildAt(i);
            assertEquals(Arrays.asList(String.valueOf(nav.getMenu().getItem(i).getTitle())), Host.texts(item));
            assertNotNull(((ImageView) item.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view)).getDrawable());
        }
    }

    /** The clickable view holding the shown text, as a finger would find it. */
    static View clickableWith(View root, String text) {
        // Climbs from the matching TextView to the nearest ancestor with a click listener; returns
        // null if no text matches or if nothing up to the root listens.
        View view = findText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals also matches spanned text.
     */
    static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void topRowTapOpensTheArticle() throws Exception {
        StandInServer.start();
        Activity landed = new Host().launch();
        assertTrue(Host.waitFor(() -> findText(landed.getWindow().getDecorView(), "主要の記事 2") != null, 5000));
        clickableWith(landed.getWindow().getDecorView(), "主要の記事 2").performClick();
        Intent next = Host.nextStarted(landed);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example/app/newsweb2/article.php?id=100044", next.getStringExtra("URL"));
    }

    @Test
    public void breakingRowThatIsOffKeepsNothingOfTheItemItShowedBefore() throws Exception {
        StandInServer.start();
        Activity landed = new Host().launch();
        assertTrue(Host.waitFor(() -> findText(landed.getWindow().getDecorView(), "市内で除雪作業始まる") != null, 5000));
        // Takes the breaking list of the first home page's TopTabFragment; row 0's holder exists
        // because the wait above found its headline shown.
        RecyclerView breaking = ((TopTabFragment) HomeTabsTest.page(landed, 0)).getBinding().recyclerMain;
        RecyclerView.ViewHolder row = breaking.findViewHolderForAdapterPosition(0);
        // the third item has flag 0: bound to the first row's view, as a recycled row is
        breaking.getAdapter().onBindViewHolder(row, 2);
        // An item that is off must clear both the texts and the click listener the row kept from
        // item 0.
        assertEquals(Arrays.asList(), Host.texts(row.itemView));
        assertFalse(row.itemView.hasOnClickListeners());
    }

    @Test
    public void reloadButtonLoadsAgainAndClosesTheDialog() throws Exception {
        StandInServer server = StandInServer.start();
        MainActivity landed = (MainActivity) new Host().launch();
        // The requests are counted before the click, so the wait proves a new load and not the
        // launch's own request; the dialog tagged "TAG" must also be gone.
        int before = server.requestsTo("api_get_appjson_all.php").size();
        landed.findViewById(R.id.reload_button_frame).performClick();
        assertTrue(Host.waitFor(() -> server.requestsTo("api_get_appjson_all.php").size() > before
                && landed.getSupportFragmentManager().findFragmentByTag("TAG") == null, 8000));
        assertEquals(R.id.navigation_home, destination(landed));
    }

    @Test
    public void startOfflineShowsErrorScreenAndReloadRecovers() throws Exception {
        // With the server stopped the app still lands in MainActivity, but on the error
        // destination.
        StandInServer.stop();
        Activity landed = new Host().launch();
        assertTrue(landed instanceof MainActivity);
        assertEquals(R.id.navigation_error, destination(landed));

        StandInServer.start();
        // The search goes inside the nav host fragment, so the error screen's own reload_button is
        // found.
        View reload = landed.findViewById(R.id.nav_host_fragment).findViewById(R.id.reload_button);
        reload.performClick();
        // After the server restarts, one press must reach home, with TOP as the first tab, within
        // eight seconds.
        assertTrue(Host.waitFor(() -> destination(landed) == R.id.navigation_home, 8000));
        assertEquals("TOP", tabTitles(landed).get(0));
    }
}
