/*
 * Runs the app under Robolectric against a local test server and checks each article-list tab: the
 * category tabs of the home pager, the two sub-tabs of 新着 and 特集, and the スポーツ sub-tabs. Static
 * helpers do the shared steps: openTab selects a pager page by its caption, shown and find search
 * the whole fragment tree for a fragment with a view, filled waits for an exact adapter count, and
 * row, scrollToEnd and dragToEnd move a list. Tests then compare what the lists hold with the
 * server's request log to check the paging parameters. Every test starts the server before
 * launching Host, and the error tests stop it partway through.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.callbacks.TabItemData;
import app.home.ArticleListViewModel;
import app.home.NewsListAdapter;
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.BreakingTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.FeaturedSeriesTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.FeaturedTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.SportsTabFragment;
import stubs.StandInServer;

/** The article-list tabs of the home pager (category, 新着, 特集) and the スポーツ sub-tabs: rows, paging, NG and ERROR. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Tabs are matched by caption rather than by position, so this still works after a tab has
     * been added to the list, as the NG test does. A null caption becomes "null" and never
     * matches. A title that is not found fails with the title as the message.
     */
    static void openTab(Activity main, String title) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(i, false);
                Host.waitFor(() -> false, 300);
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** A fragment of a class, with its view, anywhere under the activity. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(Activity main, Class<T> cls, Predicate<T> which) {
        // The search starts at the activity's support fragment manager and goes down through every
        // child manager. The assertion names the class when nothing matches, so callers always
        // receive a non-null fragment.
        T found = find(((FragmentActivity) main).getSupportFragmentManager(), cls, which);
        assertNotNull(cls.getSimpleName(), found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls, Predicate<T> which) {
        // The search is depth-first: a fragment is tested before its children, and the first match
        // in manager order wins. A fragment whose view is null is skipped, so a pager page that
        // has not been created yet, or has been let go, is never returned. The unchecked cast is
        // only reached after isInstance has passed.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && which.test((T) f)) return (T) f;
            T inner = find(f.getChildFragmentManager(), cls, which);
            if (inner != null) return inner;
        }
        return null;
    }

    static boolean filled(RecyclerView list, int count) {
        // The adapter must hold exactly count rows, not at least count, so a list that overshoots
        // through a duplicate page also fails. The wait gives up after 8 s, and callers wrap the
        // result in assertTrue.
        return Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 8000);
    }

    /** Scrolls the list to its last row, the way reaching the bottom does. */
    static void scrollToEnd(RecyclerView list) {
        // The tests rely on bringing the last position on screen to trigger the next page. The 300
        // ms pause lets that request begin before the next check.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> false, 300);
    }

    static View row(RecyclerView list, int position) {
        // A view holder exists only once its row is laid out, so the method scrolls there first
        // and waits up to 2 s. If the holder never appears, the final lookup returns null and
        // reading itemView throws.
        list.scrollToPosition(position);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String articleUrl(Activity a, String id) {
        // The article id is appended directly to the url_article resource. For example, id 102045
        // gives that prefix immediately followed by 102045.
        return a.getString(R.string.url_article) + id;
    }

    /** The json field of a page request for a title, as the server records it (the app encodes the title itself). */
    static String json(String title) {
        // URLEncoder form-encodes the UTF-8 bytes, so a Japanese title becomes %XX sequences.
        // Callers match the result as a substring of a recorded request.
        return "json=" + URLEncoder.encode(title, StandardCharsets.UTF_8);
    }

    static ArticleListTabFragment categoryTab(Activity main, String title) {
        openTab(main, title);
        // Several category tabs share ArticleListTabFragment, so the fragment is chosen by its
        // title field rather than by its class alone.
        return shown(main, ArticleListTabFragment.class, f -> title.equals(f.title));
    }

    @Test
    public void categoryTabShowsFirstPageAndRowsOpenTheirPages() throws Exception {
        StandInServer.start();
        Activity main = new Host().launch();
        ArticleListTabFragment tab = categoryTab(main, "農業");
        RecyclerView list = tab.getBinding().recyclerView;
        assertTrue(filled(list, 20));
        // The assertion message is the list's visible texts, so a failure shows what the list
        // actually displayed.
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains("農業の記事 1"));

        // Row ids step down by one from the newest article: row 0 is 102045, so the video in row 3
        // is 102042 and the ad in row 5 is 102040.
        row(list, 0).performClick();
        Intent article = Host.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(articleUrl(main, "102045"), article.getStringExtra("URL"));

        // the 4th article is a video: its thumbnail opens the player with the movie's URL and FREE flag
        row(list, 3).findViewById(R.id.top_news_normal_thumbnail).performClick();
        Intent movie = Host.nextStarted(main);
        assertEquals(MovieWebViewActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("https://news.example/movie/102042.mp4", movie.getStringExtra("URL"));
        assertEquals("1", movie.getStringExtra("FREE"));

        // the 6th is an ad whose link is off the site: it goes to the browser
        row(list, 5).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://example.org/ad/102040", ad.getDataString());
    }

    @Test
    public void scrollingToTheBottomLoadsPagesAfterTheLastIdUpToPage5() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        RecyclerView list = categoryTab(main, "スポーツ").getBinding().recyclerView;
        assertTrue(filled(list, 20));
        // Requests made before this point are counted, so only those caused by the scrolls below
        // are checked.
        int before = server.requestsTo("news2/api_get_appjson.php").size();
        for (int page = 2; page <= 5; page++) {
            scrollToEnd(list);
            // Each time the bottom is reached, one page of 20 rows is added. After page 5 the list
            // therefore holds 100 rows.
            assertTrue("page " + page, filled(list, page * 20));
        }
        // A fifth scroll after page 5 must not request anything. The 1 s pause gives any such
        // request time to reach the log, and the count below must still be four.
        scrollToEnd(list);
        Host.waitFor(() -> false, 1000);
        List<String> asked = server.requestsTo("news2/api_get_appjson.php");
        asked = asked.subList(before, asked.size());
        assertEquals(asked.toString(), 4, asked.size());
        for (int page = 2; page <= 5; page++) {
            // The request for page p is at index p − 2 of the new requests. For example, page 2
            // sends id 101130 − 19 = 101111, and page 5 sends 101130 − 79 = 101051.
            String request = asked.get(page - 2);
            assertTrue(request, request.contains("spage=" + page) && request.contains(json("スポーツ")));
            // the id of the last article shown: the tab's (page-1)*20-th article (スポーツ is tab 1 of 130)
            assertTrue(request, request.contains("id=" + (101130 - ((page - 1) * 20 - 1))));
        }
        assertEquals(100, list.getAdapter().getItemCount());
        // If row 99 holds the 100th article, none of the four appended pages skipped or repeated a
        // row.
        assertEquals("スポーツの記事 100", ((Map<?, ?>) ((NewsListAdapter) list.getAdapter()).getArticles().get(99)).get("title"));
    }

    /** The article ids of a list's rows, as its adapter holds them. */
    static List<Object> rowIds(RecyclerView list) throws Exception {
        Object adapter = list.getAdapter();
        // NewsListAdapter exposes getArticles; any other adapter is looked up for getItems by
        // reflection, and getMethod throws NoSuchMethodException if neither exists. Every row is
        // read as a map, and its "id" value is collected in row order.
        Method rows = adapter instanceof NewsListAdapter ? adapter.getClass().getMethod("getArticles") : adapter.getClass().getMethod("getItems");
        List<Object> ids = new ArrayList<>();
        for (Object row : (List<?>) rows.invoke(adapter)) ids.add(((Map<?, ?>) row).get("id"));
        return ids;
    }

    /** Drags the list up in small steps, as a finger does, until it can go no further. */
    static void dragToEnd(RecyclerView list) {
        // The loop is capped at 500 steps of 150 px, so a list that keeps growing cannot loop
        // forever. Each step idles the main looper for one 16 ms frame, which lets the list's
        // scroll handling run between drags.
        for (int step = 0; step < 500 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Dragged to its end again and again, also while a page is on its way: each article of the tab once, nothing after. */
    static void showsEachArticleOnce(RecyclerView list, int articles) throws Exception {
        assertTrue(filled(list, 20));
        // Twelve rounds with only 150 ms between them mean that some drags arrive while a page is
        // still loading. The final 1.5 s lets any extra request land before the rows are counted.
        // The size of the list and the size of the id set must both equal articles, which rules
        // out duplicates. For example, 農業 must stop at 45 rows: two pages of 20 and a last page of
        // 5.
        for (int i = 0; i < 12; i++) {
            dragToEnd(list);
            Host.waitFor(() -> false, 150);
        }
        Host.waitFor(() -> false, 1500);
        List<Object> ids = rowIds(list);
        assertEquals(ids.toString(), articles, ids.size());
        assertEquals(articles, new HashSet<>(ids).size());
    }

    @Test
    public void listsShowEachArticleOnceScrolledToTheirEndAgainAndAgain() throws Exception {
        StandInServer.start();
        Activity main = new Host().launch();
        showsEachArticleOnce(categoryTab(main, "農業").getBinding().recyclerView, 45);
        openTab(main, "新着");
        // 60 and 80 are the server's totals for the two 新着 lists, and 40 is its total for 特集's
        // latest list.
        showsEachArticleOnce(shown(main, BreakingVelsalorTabFragment.class, f -> true).getBinding().recyclerView, 60);
        // Item 1 of the 新着 inner pager is the すべて list. Its fragment exists only after that page
        // is selected, which is why a pause follows.
        shown(main, BreakingTabFragment.class, f -> true).getBinding().pager.setCurrentItem(1, false);
        Host.waitFor(() -> false, 300);
        showsEachArticleOnce(shown(main, BreakingAllTabFragment.class, f -> true).getBinding().recyclerView, 80);
        openTab(main, "特集");
        shown(main, FeaturedTabFragment.class, f -> true).getBinding().pager.setCurrentItem(1, false);
        Host.waitFor(() -> false, 300);
        showsEachArticleOnce(shown(main, FeaturedLatestTabFragment.class, f -> true).getBinding().recyclerView, 40);
    }

    @Test
    public void categoryNgShowsTheServersMessageAndTheDialogRefreshReloads() throws Exception {
        StandInServer server = StandInServer.start();
        // a category tab the server has no articles for, as a user's added tab list may hold
        ((BaseApplication) RuntimeEnvironment.getApplication()).tabs.add(new TabItemData("林業", 1));
        Activity main = new Host().launch();
        // While another page is selected, the NG answer for 林業 is counted by getPendingToast and
        // is not shown yet. The toast text is checked only after the tab itself is opened.
        openTab(main, "記者一覧");
        ArticleListTabFragment ng = shown(main, ArticleListTabFragment.class, f -> "林業".equals(f.title));
        assertTrue(Host.waitFor(() -> ng.getPendingToast() == 1, 5000));
        openTab(main, "林業");
        assertEquals("「林業」の記事はありません", ShadowToast.getTextOfLatestToast());

        ArticleListTabFragment tab = categoryTab(main, "農業");
        RecyclerView list = tab.getBinding().recyclerView;
        assertTrue(filled(list, 20));
        // A second page is loaded first, so the refresh inside ngPageDialogRefreshes has to shrink
        // the list back to 20 rows. The page field is then expected to be 1 again.
        scrollToEnd(list);
        assertTrue(filled(list, 40));
        ngPageDialogRefreshes(server, tab.getVm(), list, json("農業"));
        assertEquals(1, tab.page);
    }

    @Test
    public void categoryErrorsStopPagingAndShowTheReloadThatRecovers() throws Exception {
        StandInServer.start();
        Activity main = new Host().launch();
        ArticleListTabFragment tab = categoryTab(main, "農業");
        RecyclerView list = tab.getBinding().recyclerView;
        assertTrue(filled(list, 20));

        StandInServer.stop();
        // Once the server is stopped, every later page fails. The test waits for page to reach 5,
        // then expects the network-error toast and a hidden bottom spinner.
        scrollToEnd(list);
        assertTrue(Host.waitFor(() -> tab.page == 5, 8000));
        assertEquals("ネットワークエラー。サンプルニュースへの接続に失敗しました。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.getBinding().progressBarUnder.getVisibility());

        // A pull-to-refresh while offline swaps the list for the reload button. The adapter is
        // removed and swipe refresh is disabled, so the tab cannot be pulled again until it is
        // reloaded.
        pullToRefresh(tab.getBinding().swipeRefresh);
        assertTrue(Host.waitFor(() -> tab.getBinding().constraintLayout.findViewById(R.id.reload_button) != null, 8000));
        assertEquals(null, list.getAdapter());
        assertTrue(!tab.getBinding().swipeRefresh.isEnabled());

        StandInServer.start();
        // Reload rebuilds the tab, so the new 農業 fragment is picked out with f != tab and must
        // load its first page again.
        tab.getBinding().constraintLayout.findViewById(R.id.reload_button).performClick();
        Host.waitFor(() -> false, 500);
        ArticleListTabFragment again = shown(main, ArticleListTabFragment.class, f -> "農業".equals(f.title) && f != tab);
        assertTrue(filled(again.getBinding().recyclerView, 20));
        assertEquals(7, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** One page of a sub-tab list: its first row opens the article, the bottom asks the next page with the title's json. */
    static void checkSubList(Activity main, StandInServer server, RecyclerView list, String firstTitle, String id, String json, int twoPages) {
        assertTrue(filled(list, 20));
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains(firstTitle));
        row(list, 0).performClick();
        assertEquals(articleUrl(main, id), Host.nextStarted(main).getStringExtra("URL"));
        int before = server.requestsTo("news2/api_get_appjson.php").size();
        scrollToEnd(list);
        assertTrue(filled(list, twoPages));
        // The request at index before is the first one made after the scroll, and it must carry
        // the tab's json, page 2 and the last shown id.
        String asked = server.requestsTo("news2/api_get_appjson.php").get(before);
        String lastId = String.valueOf(Long.parseLong(id) - 19);
        assertTrue(asked, asked.contains(json) && asked.contains("spage=2") && asked.contains("id=" + lastId));
    }

    @Test
    public void breakingTabShowsInHouseAndAllListsWithPaging() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        openTab(main, "新着");
        BreakingTabFragment breaking = shown(main, BreakingTabFragment.class, f -> true);
        assertEquals("サンプル", String.valueOf(breaking.getTabLayout().getTabAt(0).getText()));
        assertEquals("すべて", String.valueOf(breaking.getTabLayout().getTabAt(1).getText()));
        checkSubList(main, server, shown(main, BreakingVelsalorTabFragment.class, f -> true).getBinding().recyclerView,
                "新着勝毎の記事 1", "105060", json("新着勝毎"), 40);
        breaking.getBinding().pager.setCurrentItem(1, false);
        Host.waitFor(() -> false, 300);
        checkSubList(main, server, shown(main, BreakingAllTabFragment.class, f -> true).getBinding().recyclerView,
                "新着すべての記事 1", "106080", json("新着すべて"), 40);
    }

    @Test
    public void featuredTabShowsSeriesAndLatestWithPaging() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        openTab(main, "特集");
        FeaturedTabFragment featured = shown(main, FeaturedTabFragment.class, f -> true);
        // The series list uses the newsList binding field and holds two entries. Tapping the
        // second entry opens url_add_tab_tag formatted with its tag T102.
        RecyclerView series = shown(main, FeaturedSeriesTabFragment.class, f -> true).getBinding().newsList;
        assertTrue(filled(series, 2));
        List<String> shownTexts = Host.texts(series);
        assertTrue(shownTexts.toString(), shownTexts.contains("地域の農業") && shownTexts.contains("まちの記憶"));
        row(series, 1).performClick();
        assertEquals(main.getString(R.string.url_add_tab_tag, "T102"), Host.nextStarted(main).getStringExtra("URL"));

        featured.getBinding().pager.setCurrentItem(1, false);
        Host.waitFor(() -> false, 300);
        FeaturedLatestTabFragment latest = shown(main, FeaturedLatestTabFragment.class, f -> true);
        checkSubList(main, server, latest.getBinding().recyclerView, "特集の記事 1", "107040", json("特集"), 40);
        // The NG comes from a 林業 request sent through this list's own view model. The refresh must
        // still reload 特集, which shows that it follows the tab and not the failed title.
        ngPageDialogRefreshes(server, latest.getVm(), latest.getBinding().recyclerView, json("特集"));
    }

    @Test
    public void sportsSubTabsShowAllAndTheRecordRoomWhosePagesComeAsArticles() throws Exception {
        StandInServer server = StandInServer.start();
        Activity main = new Host().launch();
        // nothing in the app creates SportsTabFragment: it is hosted directly over the started app's caches
        SportsTabFragment sports = new SportsTabFragment();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, sports).commitNow();
        Host.waitFor(() -> false, 300);
        assertEquals("すべて", String.valueOf(sports.getTabLayout().getTabAt(0).getText()));
        assertEquals("スポーツ記録室", String.valueOf(sports.getTabLayout().getTabAt(1).getText()));
        RecyclerView all = shown(main, SportsAllTabFragment.class, f -> true).getBinding().recyclerView;
        assertTrue(filled(all, 20));
        assertTrue(Host.texts(all).contains("スポーツの記事 1"));
        sports.getBinding().pager.setCurrentItem(1, false);
        Host.waitFor(() -> false, 300);
        checkSubList(main, server, shown(main, SportsRecordTabFragment.class, f -> true).getBinding().recyclerView,
                "スポーツかちスポ記録室の記事 1", "109030", json("スポーツかちスポ記録室"), 30);
    }

    @Test
    public void subTabsShowTheirErrorScreenOfflineAndItsReloadRecovers() throws Exception {
        StandInServer.start();
        Activity main = new Host().launch();
        openTab(main, "新着");
        BreakingVelsalorTabFragment inHouse = shown(main, BreakingVelsalorTabFragment.class, f -> true);
        assertTrue(filled(inHouse.getBinding().recyclerView, 20));
        StandInServer.stop();
        // Offline, pulling the サンプル list swaps it for the reload button. The すべて list is never
        // pulled, yet it must show the same screen once it is selected.
        pullToRefresh(inHouse.getBinding().refreshLayout);
        assertTrue(Host.waitFor(() -> inHouse.getBinding().rootLayout.findViewById(R.id.reload_button) != null, 8000));
        shown(main, BreakingTabFragment.class, f -> true).getBinding().pager.setCurrentItem(1, false);
        Host.waitFor(() -> false, 300);
        View all = shown(main, BreakingAllTabFragment.class, f -> true).getBinding().rootLayout;
        assertTrue(Host.waitFor(() -> all.findViewById(R.id.reload_button) != null, 8000));

        openTab(main, "特集");
        FeaturedSeriesTabFragment series = shown(main, FeaturedSeriesTabFragment.class, f -> true);
        assertTrue(filled(series.getBinding().newsList, 2));
        pullToRefresh(series.getBinding().swipeRefresh);
        assertTrue(Host.waitFor(() -> series.getBinding().seriesLayout.findViewById(R.id.reload_button) != null, 8000));
        shown(main, FeaturedTabFragment.class, f -> true).getBinding().pager.setCurrentItem(1, false);
        Host.waitFor(() -> false, 300);
        View latest = shown(main, FeaturedLatestTabFragment.class, f -> true).getBinding().rootLayout;
        assertTrue(Host.waitFor(() -> latest.findViewById(R.id.reload_button) != null, 8000));

        StandInServer.start();
        // Pressing reload on the latest list rebuilds the 特集 page. A new series fragment,
        // different from the old one, must load its two entries again.
        latest.findViewById(R.id.reload_button).performClick();
        Host.waitFor(() -> false, 500);
        assertTrue(filled(shown(main, FeaturedSeriesTabFragment.class, f -> f != series).getBinding().newsList, 2));
    }

    /** A later page the server answers NG for: its message in a dialog whose リフレッシュ reloads the tab's first page. */
    static void ngPageDialogRefreshes(StandInServer server, ArticleListViewModel vm, RecyclerView list, String json) {
        // The call asks for page 3 of 林業, which the server has no articles for, through the tab's
        // own view model. The NG therefore arrives as a later page and is shown in an AlertDialog.
        // Pressing リフレッシュ must then make exactly one app2 request, carrying the tab's json, and
        // restore 20 rows.
        vm.fetchArticleList("林業", 3, "0", 0L);
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("「林業」の記事はありません", shadowOf(dialog).getMessage().toString());
        int before = server.requestsTo("app2/api_get_appjson.php").size();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(filled(list, 20));
        List<String> asked = server.requestsTo("app2/api_get_appjson.php");
        assertEquals(before + 1, asked.size());
        assertTrue(asked.get(before), asked.get(before).contains(json));
    }

    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The method calls the listener stored in SwipeRefreshLayout's private mListener field,
        // bypassing the gesture. getDeclaredField throws NoSuchFieldException if that field is
        // absent, and a null listener causes a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
