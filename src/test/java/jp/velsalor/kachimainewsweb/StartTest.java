package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.navigation.Navigation;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

/** J1-J5 and the error screen: the app's start, run the way its host starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static int destination(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    static List<String> tabTitles(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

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

    @Test
    public void startOfflineShowsErrorScreenAndReloadRecovers() throws Exception {
        StandInServer.stop();
        Activity landed = new Host().launch();
        assertTrue(landed instanceof MainActivity);
        assertEquals(R.id.navigation_error, destination(landed));

        StandInServer.start();
        View reload = landed.findViewById(R.id.nav_host_fragment).findViewById(R.id.reload_button);
        reload.performClick();
        assertTrue(Host.waitFor(() -> destination(landed) == R.id.navigation_home, 8000));
        assertEquals("TOP", tabTitles(landed).get(0));
    }
}
