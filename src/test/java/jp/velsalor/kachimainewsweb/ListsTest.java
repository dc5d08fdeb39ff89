package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    static void openTab(Activity main, String title) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(i, false);
                return;
            }
        }
        throw new AssertionError(title);
    }

    static void dump(androidx.fragment.app.FragmentManager fm, String ind) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            String info = f.getClass().getSimpleName() + " " + f.getLifecycle().getCurrentState();
            if (f.getView() != null) info += " view " + f.getView().getWidth() + "x" + f.getView().getHeight();
            System.out.println("FRAG " + ind + info);
            if (f.getView() != null) rvs(f.getView(), ind + "   ");
            dump(f.getChildFragmentManager(), ind + "  ");
        }
    }
    static void rvs(android.view.View v, String ind) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
            System.out.println("RV " + ind + (rv.getId() > 0x7f000000 ? rv.getResources().getResourceEntryName(rv.getId()) : "#" + rv.getId()) + " " + rv.getWidth() + "x" + rv.getHeight() + " items=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + rv.getChildCount());
            return;
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) rvs(((android.view.ViewGroup) v).getChildAt(i), ind);
    }

    @Test
    public void explore() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        for (String t : new String[]{"スポーツ", "新着", "特集"}) {
            openTab(main, t);
            Host.waitFor(() -> false, 3000);
            System.out.println("TAB " + t + ": " + Host.texts(main.getWindow().getDecorView()));
            dump(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager(), "");
        }
        System.out.println("REQ " + server.requests);
    }
}
