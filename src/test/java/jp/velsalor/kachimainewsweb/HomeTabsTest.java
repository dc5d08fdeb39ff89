/*
 * Robolectric tests that start the app through Host against StandInServer, move the home
 * ViewPager2 to a tab by its title, and check the rows that tab builds and the intents its rows,
 * buttons and WebView links start. Tabs that list dates read the default time zone, so clockAt
 * swaps it for a fixed offset that puts local now on the nearest 1st of a month at a chosen time,
 * and restoreZone puts the original back after each test. Where clockAt is called decides which
 * screens see the shifted clock: before launch in the おくやみ test, after launch but before the tab
 * is shown in the 日別 test. The helpers share no state. showTab waits for the page fragment and its
 * view, and click consumes the next started activity so that the following call sees the one after
 * it.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.callbacks.TabItemData;
import app.binding.EditorListBinding;
import jp.velsalor.kachimainewsweb.ui.home.DayArticleListTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.EditorListFragment;
import jp.velsalor.kachimainewsweb.ui.home.OkuyamiTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.TabWebViewFragment;
import stubs.StandInServer;

/** The web-page, 市町村/学校, おくやみ, 日別 and 記者一覧 tabs of the home pager, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Captured once, when the class loads, before any test can replace the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * Indexed by DayOfWeek.getValue() minus 1: Monday is 1, so it maps to "(月)", and Sunday, 7,
     * maps to "(日)".
     */
    private static final String[] YOUBI = {"(月)", "(火)", "(水)", "(木)", "(金)", "(土)", "(日)"};

    @After
    public void restoreZone() {
        // Each test may leave a SimpleTimeZone from clockAt as the JVM default; without this,
        // later tests in the same JVM would run on a shifted clock.
        TimeZone.setDefault(ZONE);
    }

    /**
     * The tabs build their date rows from Calendar.getInstance(): the local clock is set by a default time
     * zone whose offset turns now into the nearest 1st of a month at the given time (within a few weeks).
     */
    static LocalDate clockAt(LocalTime time) {
        // Wall time in UTC, truncated to milliseconds, so that adding a raw offset to it gives the
        // local wall time that SimpleTimeZone will report.
        LocalDateTime now = LocalDateTime.now(Clock.tickMillis(ZoneOffset.UTC));
        LocalDate first = now.toLocalDate().withDayOfMonth(1);
        // Days after the 15th move forward to the next month's 1st, so the offset stays within
        // about half a month either way. From the 16th at 00:00 to the next 1st at 23:59 is under
        // 17 days, about 1.47e9 ms, which fits the int cast below (limit about 2.1e9).
        if (now.getDayOfMonth() > 15) first = first.plusMonths(1);
        // Example: on day 20 at 10:00 UTC with time 13:31, first is the next month's 1st and the
        // offset is the span up to 13:31 on that day. Local time then reads just after 13:31, and
        // it drifts by however long the test runs.
        long offset = Duration.between(now, first.atTime(time)).toMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "HomeTabsTest"));
        return first;
    }

    /**
     * Month 12, day 31 falling on a Sunday gives "12月31日(日)". Month and day carry no zero padding.
     */
    static String day(LocalDate d) {
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日" + YOUBI[d.getDayOfWeek().getValue() - 1];
    }

    /**
     * The base must already end in "?" or "&". Numbers are unpadded, so month 3, day 1 appends
     * "y=…&m=3&d=1".
     */
    static String dateUrl(String base, LocalDate d) {
        return base + "y=" + d.getYear() + "&m=" + d.getMonthValue() + "&d=" + d.getDayOfMonth();
    }

    /** Shows the home pager's tab of that title and returns its fragment once its view stands. */
    static Fragment showTab(Activity activity, String title) {
        // A missing title gives -1, which the assertion rejects with the title as its message.
        int position = StartTest.tabTitles(activity).indexOf(title);
        assertTrue(title, position >= 0);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // false jumps without the smooth-scroll animation, so the page can be created while the
        // looper idles in waitFor.
        pager.setCurrentItem(position, false);
        // A one-element array lets the lambda hand the fragment it found back to this method.
        Fragment[] page = new Fragment[1];
        assertTrue(Host.waitFor(() -> (page[0] = page(activity, position)) != null && page[0].getView() != null, 5000));
        return page[0];
    }

    /** The fragment of the home pager's page at that position, or null. */
    static Fragment page(Activity activity, int position) {
        // Takes the first child fragment of the nav host as the home screen. The pager's pages are
        // children of that fragment.
        Fragment home = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
        // FragmentStateAdapter tags each page "f" plus its item id; the lookup by position holds
        // where the item id equals the position.
        return home.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The row views of a tab's list: each inflated attention_tag_layout, in order. */
    static List<View> rows(ViewGroup list) {
        List<View> rows = new ArrayList<>();
        // A row child without attention_tag_line adds null here.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i).findViewById(R.id.attention_tag_line));
        return rows;
    }

    static List<String> rowTitles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        // Host.texts skips hidden views and empty texts, so index 0 is the first visible text of
        // the row, taken as its title.
        for (View row : rows(list)) titles.add(Host.texts(row).get(0));
        return titles;
    }

    static Intent click(Activity activity, View view) {
        // performClick runs the listener synchronously. getNextStartedActivity then removes the
        // intent from the shadow's queue, so a later call sees only newer starts.
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next != null);
        return next;
    }

    static WebResourceRequest link(String url) {
        // A main-frame GET with a user gesture and no headers, enough to drive
        // shouldOverrideUrlLoading directly without a real page load.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void webTabsLoadTheStandInPageAndRouteLinks() throws Exception {
        StandInServer server = StandInServer.start();
        // Added before launch so that the home pager builds a tab titled with this name.
        BaseApplication.getInstance().tabs.add(new TabItemData("山田 記者", 9));
        Activity home = new Host().launch();

        TabWebViewFragment journal = (TabWebViewFragment) showTab(home, "電子版ジャーナル");
        WebView web = journal.getBinding().tabWebView;
        assertTrue(Host.waitFor(() -> "https://news.example/app/newsweb2/journal.php".equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" kachimainewswebapp2"));
        assertEquals(16, web.getSettings().getDefaultFontSize());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client kept the URL out of the WebView. An article on the news host goes
        // to WebViewActivity with the URL as its "URL" extra.
        assertTrue(client.shouldOverrideUrlLoading(web, link("https://news.example/app/newsweb2/article.php?id=7")));
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://news.example/app/newsweb2/article.php?id=7", site.getStringExtra("URL"));
        // Another host, the site root, a /wsj/ path and a .pdf each leave the app as ACTION_VIEW
        // carrying the exact URL.
        for (String url : new String[]{"https://example.org/page", "https://news.example/", "https://news.example/wsj/a.php", "https://news.example/p/1.pdf"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, link(url)));
            Intent outside = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals(url, outside.getDataString());
        }

        TabWebViewFragment editor = (TabWebViewFragment) showTab(home, "山田 記者");
        WebView editorWeb = editor.getBinding().tabWebView;
        assertTrue(Host.waitFor(() -> "https://news.example/app/newsweb2/editor.php?id=E1".equals(shadowOf(editorWeb).getLastLoadedUrl()), 5000));
        // URLEncoder turns the space into "+" and the kana into %-escapes, matching how the tab's
        // request is expected to encode the name.
        assertTrue(server.requestsTo("api_get_editorpage.php").toString().contains("editor_name=" + URLEncoder.encode("山田 記者", "UTF-8")));
    }

    @Test
    public void webTabErrorShowsReloadThatLoadsThePageOnceTheServerAnswers() throws Exception {
        StandInServer.start();
        Activity home = new Host().launch();
        // Stopped after launch, so the tab's own page load fails and the error view with its
        // reload button appears.
        StandInServer.stop();
        Fragment tab = showTab(home, "ランキング");
        View[] reload = new View[1];
        assertTrue(Host.waitFor(() -> (reload[0] = tab.getView().findViewById(R.id.reload_button)) != null, 5000));

        // Restarted before the click, so the reload can succeed.
        StandInServer.start();
        reload[0].performClick();
        int position = StartTest.tabTitles(home).indexOf("ランキング");
        // The reload replaces the page with a new TabWebViewFragment instance, so the condition
        // re-reads page(...) on each poll and requires an instance other than the old one, with a
        // binding and the ranking URL loaded. It waits up to 8 s.
        assertTrue(Host.waitFor(() -> page(home, position) instanceof TabWebViewFragment && page(home, position) != tab
                && ((TabWebViewFragment) page(home, position)).getBinding() != null
                && "https://news.example/app/newsweb2/ranking.php".equals(
                        shadowOf(((TabWebViewFragment) page(home, position)).getBinding().tabWebView).getLastLoadedUrl()), 8000));
    }

    @Test
    public void townAndSchoolRowsOpenTheirTagPages() throws Exception {
        StandInServer.start();
        Activity home = new Host().launch();
        for (String title : new String[]{"市町村", "学校"}) {
            Fragment tab = showTab(home, title);
            // Both tabs put their rows in a container with the same id.
            ViewGroup list = tab.getView().findViewById(R.id.town_tab_liner);
            assertTrue(title, list.getChildCount() > 0);
            Intent opened = click(home, rows(list).get(0));
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getStringExtra("URL"), opened.getStringExtra("URL").startsWith("https://news.example/app/newsweb2/list.php?mode=tag&tag="));
        }
    }

    @Test
    public void okuyamiSkipsTodayBefore1332AndOpensTheDatesPage() throws Exception {
        StandInServer.start();
        // Set before launch, so every screen reads local now as the 1st at 13:31, one minute short
        // of the 13:32 cut-off tested below.
        LocalDate first = clockAt(LocalTime.of(13, 31));
        Activity home = new Host().launch();
        Fragment tab = showTab(home, "おくやみ");
        ViewGroup list = ((OkuyamiTabFragment) tab).getBinding().okuyamiTabLiner;
        List<String> titles = rowTitles(list);
        // 29 rows: today is left out, and the rows run from the day before, the previous month's
        // last day, back to first minus 29.
        assertEquals(29, titles.size());
        LocalDate lastOfMonth = first.minusDays(1);
        assertEquals(day(lastOfMonth) + "のおくやみ", titles.get(0));
        assertEquals(day(first.minusDays(29)) + "のおくやみ", titles.get(28));
        Intent opened = click(home, rows(list).get(0));
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(dateUrl("https://news.example/app/newsweb2/okuyami.php?", lastOfMonth), opened.getStringExtra("URL"));

        SwipeRefreshLayout refresh = ((OkuyamiTabFragment) tab).getBinding().refreshLayout;
        // mListener is SwipeRefreshLayout's private listener field; calling it directly runs a
        // refresh without simulating a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        clockAt(LocalTime.of(12, 30));
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Read with no wait, so the refresh must rebuild the rows synchronously. At 12:30 today is
        // still left out.
        assertEquals(29, rowTitles(list).size());
        clockAt(LocalTime.of(13, 32));
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        titles = rowTitles(list);
        // At 13:32 today's row appears at the top, making 30, and the previous last day moves to
        // index 1.
        assertEquals(30, titles.size());
        assertEquals(day(first) + "のおくやみ", titles.get(0));
        assertEquals(day(lastOfMonth) + "のおくやみ", titles.get(1));
    }

    @Test
    public void dayRowsCrossTheMonthAndOpenTheDayListAndCalendar() throws Exception {
        StandInServer.start();
        Activity home = new Host().launch();
        // Set after launch and before the tab is shown. The assertions below require the rows to
        // follow the shifted clock, at 00:05 on a 1st.
        LocalDate first = clockAt(LocalTime.of(0, 5));
        Fragment tab = showTab(home, "日別");
        ViewGroup list = ((DayArticleListTabFragment) tab).getBinding().tabLinear;
        List<String> titles = rowTitles(list);
        // 30 rows that include today, running back across the month boundary to first minus 29.
        assertEquals(30, titles.size());
        assertEquals(day(first) + "の記事", titles.get(0));
        assertEquals(day(first.minusDays(1)) + "の記事", titles.get(1));
        assertEquals(day(first.minusDays(29)) + "の記事", titles.get(29));
        // Row 1 is the previous month's last day, so its URL checks that dateUrl's y/m/d cross the
        // month correctly.
        Intent opened = click(home, rows(list).get(1));
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(dateUrl("https://news.example/app/newsweb2/list.php?mode=day&", first.minusDays(1)), opened.getStringExtra("URL"));
        opened = click(home, ((DayArticleListTabFragment) tab).getBinding().moreButton);
        assertEquals("https://news.example/app/newsweb2/calendar.php", opened.getStringExtra("URL"));
    }

    @Test
    public void editorRowsComeFromTheStartsEditorJsonAndOpenTheEditorsPage() throws Exception {
        StandInServer server = StandInServer.start();
        Activity home = new Host().launch();
        // The start-up request to api_get_appjson_all.php must name "editor" for the editor list
        // to come back with it.
        assertTrue(server.requestsTo("api_get_appjson_all.php").get(0).contains("editor"));
        // The start-up writes the editor JSON to a file named editor_json in the cache directory,
        // and the tab reads its rows from there.
        String cached = new String(Files.readAllBytes(new File(home.getCacheDir(), "editor_json").toPath()), "UTF-8");
        assertTrue(cached, cached.startsWith("{\"editor\":{\"list\":["));

        Fragment tab = showTab(home, "記者一覧");
        RecyclerView list = ((EditorListFragment) tab).getBinding().recyclerView;
        // Five names and desks show in only two RecyclerView children, so a row holds more than
        // one editor.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 2, 3000));
        List<String> shown = Host.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("山田 記者", "農業担当", "佐藤 記者", "スポーツ担当", "鈴木 記者")));
        // panel2Layout of the first row is the editor with id E2, whose name also travels as the
        // "TITLE" extra.
        Intent opened = click(home, ((EditorListBinding) DataBindingUtil.getBinding(list.getChildAt(0))).panel2Layout);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/app/newsweb2/editor.php?id=E2", opened.getStringExtra("URL"));
        assertEquals("佐藤 記者", opened.getStringExtra("TITLE"));
    }
}
