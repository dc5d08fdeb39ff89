package jp.velsalor.kachimainewsweb;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BottomTabsTest {
    @Test
    public void explore() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        BaseApplication app = (BaseApplication) main.getApplication();
        System.out.println("DATES " + app.featureDate + " / " + app.movieDate + " / " + app.paperDate);
        for (int id : new int[]{R.id.navigation_feature, R.id.navigation_movie, R.id.navigation_paper}) {
            main.findViewById(id).performClick();
            Host.waitFor(() -> false, 3000);
            System.out.println("DEST " + StartTest.destination(main) + " want " + id);
            System.out.println("TEXTS " + Host.texts(main.findViewById(R.id.nav_host_fragment)));
        }
    }
}
