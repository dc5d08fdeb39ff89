/*
 * Robolectric tests that launch the app through Host, switch bottom tabs, and check the rows
 * drawn, the intents their clicks start, pull-to-refresh and the tab badges, all against
 * StandInServer, which each test starts before launching. The helpers chain: open selects a tab
 * and returns its fragment; withText finds a shown label; row climbs from it to its list item; and
 * tap clicks the nearest clickable ancestor and returns the intent recorded by the Robolectric
 * shadows. pullToRefresh fires the refresh listener by reflection, and assertRefreshReloads counts
 * the server's requests before and after it to find the new one.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.api.AppPreferences;
import app.api.PushType;
import jp.velsalor.kachimainewsweb.ui.feature.FeatureFragment;
import jp.velsalor.kachimainewsweb.ui.movie.MovieFragment;
import jp.velsalor.kachimainewsweb.ui.paper.PaperFragment;
import stubs.StandInServer;

/** The bottom tabs コンテンツ, 動画, 新聞 from the app's start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabsTest {

    /** Taps a bottom navigation item the way a user does and returns the fragment it shows. */
    static Fragment open(Activity main, int item) {
        // The click goes through the item's own view so the same selection path as a user's tap
        // runs; the wait then requires StartTest.destination to report the item id, so each bottom
        // item id must also be its destination id.
        main.findViewById(item).performClick();
        assertTrue(Host.waitFor(() -> StartTest.destination(main) == item, 3000));
        // The nav host's primary navigation fragment is the fragment of the current destination,
        // which callers cast to the tab's class.
        NavHostFragment host = (NavHostFragment) ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Depth-first search for the first visible TextView whose text equals text; a view that is not
     * VISIBLE cuts off its whole subtree, so labels in hidden or gone sections never match.
     */
    static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null means not shown yet, which the waits in the tests use as their condition.
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The result is the list item's root, so findViewById on it only searches that row, as the
        // paper test needs for each row's NEW mark.
        return view;
    }

    /** Clicks the nearest clickable view holding `view` and returns the intent that click started. */
    static Intent tap(Activity main, View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // performClick runs the listener at once, so any started intent is already recorded when
        // the shadow is read next.
        view.performClick();
        // getNextStartedActivity also removes the intent it returns, so each tap reads only the
        // intent of its own click.
        Intent started = shadowOf(main).getNextStartedActivity();
        // A click may start the activity through the activity or through the application context,
        // so the activity's record is tried first and the application's otherwise.
        return started != null ? started : shadowOf(main.getApplication()).getNextStartedActivity();
    }

    /**
     * Only the target class name and the "URL" extra are compared; other extras, such as FREE, are
     * asserted by the tests themselves.
     */
    static void assertOpens(Class<?> activity, String url, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("URL"));
    }

    static void pullToRefresh(View root) throws Exception {
        // SwipeRefreshLayout offers no public call to fire its listener, so the private mListener
        // field is read and its onRefresh called directly, skipping the pull gesture; root must
        // itself be the SwipeRefreshLayout that holds the field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root)).onRefresh();
    }

    /** Refresh deletes the cache file, so the tab asks the stand-in for it again and shows `text` again. */
    static void assertRefreshReloads(StandInServer server, Activity main, View root, String name, String text) throws Exception {
        // For name contents the file checked is contents_json in the app's cache directory.
        File cache = new File(main.getCacheDir(), name + "_json");
        // Counting first lets the new request be found by index: with 3 earlier requests, the
        // first one after the refresh is requests.get(3).
        int asked = server.requestsTo("api_get_appjson.php").size();
        pullToRefresh(root);
        // All three must hold together within 5000 ms: a new request was made, the cache file was
        // written again, and the text is back on screen.
        assertTrue(Host.waitFor(() -> server.requestsTo("api_get_appjson.php").size() > asked && cache.exists()
                && withText(root, text) != null, 5000));
        List<String> requests = server.requestsTo("api_get_appjson.php");
        // The first request after the refresh must carry json=name, which ties it to this tab's
        // data set; the whole list is the failure message.
        assertTrue(requests.toString(), requests.get(asked).contains("json=" + name));
    }

    @Test
    public void featureTabShowsItsSectionsFollowsWindowopenAndRefreshes() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        // Counting before the tab opens lets the later assertEquals show that the tab drew only
        // from what the app's start had cached.
        int asked = server.requestsTo("api_get_appjson.php").size();
        FeatureFragment tab = (FeatureFragment) open(main, R.id.navigation_feature);
        View root = tab.requireView();

        // Once this label shows, the other section titles are asserted at once with no further
        // wait.
        assertTrue(Host.waitFor(() -> withText(root, "家計簿のコツ") != null, 5000));
        assertTrue(Host.texts(root).toString(), Host.texts(root).containsAll(List.of(
                "冬のグルメ特集", "冬のグルメ", "温まる一皿", "新しい連載", "ピックアップ", "子育て応援", "くらし", "外部の暮らし情報")));
        // the start's load cached the contents: the tab itself asked nothing
        assertEquals(asked, server.requestsTo("api_get_appjson.php").size());
        // NEW is searched for only inside the row holding 新しい連載, so a NEW label in another row
        // cannot satisfy it.
        assertTrue(Host.texts(row(withText(root, "新しい連載"))).contains("NEW"));

        // windowopen 0: in-app viewer; windowopen 1: the system's viewer
        assertOpens(WebViewActivity.class, "https://news.example/app/newsweb2/feature.php?id=13",
                tap(main, withText(root, "新しい連載")));
        // The system's viewer is reached through an ACTION_VIEW intent carrying the link as data,
        // so action and data are checked rather than a component.
        Intent outside = tap(main, withText(root, "外部の暮らし情報"));
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/life", outside.getDataString());

        assertRefreshReloads(server, main, root, "contents", "家計簿のコツ");
    }

    @Test
    public void movieTabShowsCategoriesAndRankingAndPlaysVideos() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        MovieFragment tab = (MovieFragment) open(main, R.id.navigation_movie);
        View root = tab.requireView();

        assertTrue(Host.waitFor(() -> withText(root, "冬の星空") != null, 5000));
        // categoryLayout holds one child per category, and the server's answer gives three; child
        // 0 is the live list, child 1 sports, child 2 news.
        ViewGroup categories = tab.getBinding().categoryLayout;
        assertEquals(3, categories.getChildCount());
        assertTrue(Host.texts(categories).containsAll(List.of("ライブ", "今週の地域ニュース", "スポーツ", "ばんえい競馬", "ニュース", "市議会の動き")));
        assertTrue(Host.texts(tab.getBinding().rankingLayout).containsAll(List.of("ばんえい競馬", "会員限定の試合映像", "冬の星空")));
        RecyclerView live = categories.getChildAt(0).findViewById(R.id.repeat_recycler_movie_list);
        assertEquals(View.VISIBLE, live.getChildAt(0).findViewById(R.id.movie_new_new).getVisibility());

        // a video plays in MovieWebViewActivity with its free flag ("0": members only)
        RecyclerView sports = categories.getChildAt(1).findViewById(R.id.repeat_recycler_movie_list);
        // Item 1 may not be laid out yet, so the list scrolls to it and the wait holds until its
        // view holder exists before the click.
        sports.scrollToPosition(1);
        assertTrue(Host.waitFor(() -> sports.findViewHolderForAdapterPosition(1) != null, 3000));
        Intent video = tap(main, sports.findViewHolderForAdapterPosition(1).itemView);
        // The expected link is R.string.url_movie filled with the video id 803, so a change to
        // that string format changes both sides alike.
        assertOpens(MovieWebViewActivity.class, main.getString(R.string.url_movie, "803"), video);
        assertEquals("0", video.getStringExtra("FREE"));

        // The more frame of the third category opens its category list in WebViewActivity, not in
        // the video player.
        assertOpens(WebViewActivity.class, "https://news.example/app/newsweb2/movie_list.php?c=news",
                tap(main, categories.getChildAt(2).findViewById(R.id.repeat_recycler_movie_more_frame)));
        // A ranking row opens its video page in WebViewActivity, unlike list items, which open
        // MovieWebViewActivity.
        assertOpens(WebViewActivity.class, main.getString(R.string.url_movie, "805"),
                tap(main, withText(tab.getBinding().rankingLayout, "冬の星空")));
        assertOpens(WebViewActivity.class, main.getString(R.string.url_movie_ranking_more), tap(main, tab.getBinding().moreButton));

        assertRefreshReloads(server, main, root, "movie", "冬の星空");
    }

    @Test
    public void paperTabListsIssuesAndOpensPdfAndViewer() throws Exception {
        StandInServer.start();
        Activity main = new Host().launch();
        PaperFragment tab = (PaperFragment) open(main, R.id.navigation_paper);
        View root = tab.requireView();

        // The older issue is waited for, then the newest row is taken to compare the NEW mark of
        // the two rows.
        assertTrue(Host.waitFor(() -> withText(root, "12月15日 朝刊") != null, 5000));
        View newest = row(withText(root, "12月16日 朝刊"));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.paper_new).getVisibility());
        assertEquals(View.GONE, row(withText(root, "12月15日 朝刊")).findViewById(R.id.paper_new).getVisibility());

        // The PDF link is R.string.url_paper_pdf filled with year, month and day strings taken
        // from the newest issue.
        assertOpens(WebViewActivity.class, main.getString(R.string.url_paper_pdf, "2026", "12", "16"),
                tap(main, newest.findViewById(R.id.viewer_pdf)));
        // The viewer button of the same row starts WebViewNewViewerActivity with its own format
        // string and the same date parts.
        assertOpens(WebViewNewViewerActivity.class, main.getString(R.string.url_paper_newWebViewer, "2026", "12", "16"),
                tap(main, newest.findViewById(R.id.viewer_button)));
    }

    @Test
    public void refreshWhileOfflineLandsOnTheErrorScreen() throws Exception {
        StandInServer.start();
        Activity main = new Host().launch();
        View root = open(main, R.id.navigation_feature).requireView();
        assertTrue(Host.waitFor(() -> withText(root, "家計簿のコツ") != null, 5000));
        // Stopping the server after the first load leaves the cached list on screen, so only the
        // refresh meets the missing server.
        StandInServer.stop();
        try {
            pullToRefresh(root);
            assertTrue(Host.waitFor(() -> StartTest.destination(main) == R.id.navigation_error, 5000));
            // The refresh deleted the cache file and no answer came to write it again, so none is
            // left.
            assertFalse(new File(main.getCacheDir(), "contents_json").exists());
        } finally {
            // Restarted in finally so the server is up again even when an assertion above fails.
            StandInServer.start();
        }
    }

    @Test
    public void badgesShowForNewerOrUnknownDatesAndSelectingTheTabStoresTheDate() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The dates are written before launch so that the badge check at the app's start already
        // reads them.
        AppPreferences prefs = new AppPreferences(context);
        prefs.putValue(PushType.BADGE_CONTENTS, "2026-12-15 09:00"); // the stand-in's date: no badge
        prefs.putValue(PushType.BADGE_MOVIE, "2026-12-14 21:00");    // older: badge
        // BADGE_PAPER never stored: "ERROR": badge

        Activity main = new Host().launch();
        // The dates read below are the fields the app's start filled from each answer's "date".
        BaseApplication app = (BaseApplication) main.getApplication();
        // the start's load cached the three data sets and took the dates from the answer's "date"
        for (String name : new String[]{"contents", "movie", "paper"}) assertTrue(new File(context.getCacheDir(), name + "_json").exists());
        assertEquals("2026-12-15 09:00", app.featureDate);
        assertEquals("2026-12-15 21:00", app.movieDate);
        assertEquals("2026-12-16", app.paperDate);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // The contents date equals the stored one, so there is no badge; movie's is newer than
        // stored and paper has nothing stored, so both show one.
        assertNull(nav.getBadge(R.id.navigation_feature));
        assertNotNull(nav.getBadge(R.id.navigation_movie));
        assertNotNull(nav.getBadge(R.id.navigation_paper));

        // Selecting the tab stores its current date under its badge key, which the next assertion
        // reads back.
        open(main, R.id.navigation_movie);
        assertEquals(R.id.navigation_movie, nav.getSelectedItemId());
        assertEquals("2026-12-15 21:00", prefs.getValue(PushType.BADGE_MOVIE));

        // A second launch compares again: movie's stored date now equals the answer's, so its
        // badge is gone, while paper, never selected, keeps its badge.
        BottomNavigationView again = new Host().launch().findViewById(R.id.nav_view);
        assertNull(again.getBadge(R.id.navigation_movie));
        assertNotNull(again.getBadge(R.id.navigation_paper));
    }
}
