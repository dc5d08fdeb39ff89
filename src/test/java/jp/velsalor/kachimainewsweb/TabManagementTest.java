/*
 * Drives tab management as a user does, and checks the home pager's strip and the list saved under
 * PushType.TAB_LIST. open and back replay the system's start-for-result cycle: open clicks a view,
 * starts the screen it requested and records that screen's request code and parent; back requires
 * the screen to be finishing and hands its result to that parent, so screens are closed innermost
 * first. An expected strip is the fourteen built-in titles, then any added ones, then "" for the
 * "+" tab. Saved entries leave out TOP, so an added tab is at index 13.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.AppPreferences;
import app.api.PushType;
import app.callbacks.TabItemData;
import jp.velsalor.kachimainewsweb.ui.home.TabAddFragment;
import jp.velsalor.kachimainewsweb.ui.home.TabWebViewFragment;
import stubs.StandInServer;

/** Tab management: adding from the "+" tab and the option menu's screens, sorting, removing, the limit, the saved list. */
@RunWith(RobolectricTestRunner.class)
public class TabManagementTest {
    /**
     * The built-in strip in order: fourteen titles, TOP first.
     */
    static final List<String> DEFAULTS = Arrays.asList("TOP", "新着", "スポーツ", "おくやみ", "電子版ジャーナル", "市町村", "学校",
            "農業", "酪農・畜産", "事件・事故", "特集", "ランキング", "日別", "記者一覧");
    /**
     * The toast text that a refused addition at thirty tabs must show.
     */
    static final String LIMIT = "タブの上限は30個です。それ以上増やすことはできません。";

    private final Host host = new Host();
    /**
     * Keyed by each started child, so back can find which screen to answer and under which request
     * code; JUnit makes a new instance per test, so these maps never outlive a test.
     */
    private final Map<Activity, Integer> codes = new HashMap<>();
    private final Map<Activity, Activity> parents = new HashMap<>();

    /**
     * The running application as BaseApplication, whose tabs field is the in-memory tab list that
     * some tests replace before launching.
     */
    static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Clicks a view of a screen and starts the screen that click asks for, as the system would. */
    private Activity open(Activity from, View view) {
        view.performClick();
        // Only a start-for-result is accepted; a click that starts nothing fails with the screen
        // named in the message.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from, started);
        while (shadowOf(from).getNextStartedActivity() != null) continue;
        Activity child = host.start(started.intent);
        codes.put(child, started.requestCode);
        parents.put(child, from);
        return child;
    }

    /** Hands a closed screen's result to the screen that started it, under that start's request code. */
    private void back(Activity child) {
        assertTrue(child + " stays open", child.isFinishing());
        Activity parent = parents.get(child);
        // Replays the child's result code and intent, which the child set before it finished,
        // under the request code open recorded; settle then lets the parent act on it.
        shadowOf(parent).callOnActivityResult(codes.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.settle(parent);
    }

    /** The row (lineId) under a view whose title (titleId) reads so. */
    static View row(View root, int lineId, int titleId, String title) {
        // A match needs the line's id and, inside it, a titleId TextView with exactly this text;
        // the first match in depth-first order is returned, and null if there is none.
        if (root.getId() == lineId && title.equals(((TextView) root.findViewById(titleId)).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), lineId, titleId, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View categoryRow(View root, String title) {
        View found = row(root, R.id.add_category_line, R.id.add_category_title, title);
        // Fails with the missing title as the message, rather than a NullPointerException later.
        assertNotNull(title, found);
        return found;
    }

    static View tagRow(View root, String title) {
        View found = row(root, R.id.attention_tag_line, R.id.attention_tag_title, title);
        assertNotNull(title, found);
        return found;
    }

    /** The home pager's "+" page (its last tab), shown. */
    static TabAddFragment plusTab(Activity main) {
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        // The "+" page is the last pager item, so its position is the count minus one.
        int last = pager.getAdapter().getItemCount() - 1;
        pager.setCurrentItem(last, false);
        // The pager's pages belong to the first fragment in the nav host's child fragment manager.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
        Fragment[] page = new Fragment[1];
        // ViewPager2's adapter tags each page "f" plus its item id, which by default is its
        // position; the one-element array lets the lambda pass out the fragment it found. The wait
        // lasts until the page's view exists, for up to five seconds.
        assertTrue(Host.waitFor(() -> (page[0] = home.getChildFragmentManager().findFragmentByTag("f" + last)) != null
                && page[0].getView() != null, 5000));
        return (TabAddFragment) page[0];
    }

    static List<String> expected(String... added) {
        // expected("主要") gives the fourteen built-in titles, then 主要, then "".
        List<String> titles = new ArrayList<>(DEFAULTS);
        titles.addAll(Arrays.asList(added));
        titles.add("");
        return titles;
    }

    /** The user tabs as AppPreferences.saveTabList wrote them: "title:xmlType". */
    static List<String> saved() throws Exception {
        // Each entry is an object with title and xmlType, so an entry with title 主要 and xmlType 1
        // reads "主要:1".
        JSONArray list = new JSONArray(new AppPreferences(app()).getValue(PushType.TAB_LIST));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            out.add(list.getJSONObject(i).getString("title") + ":" + list.getJSONObject(i).getInt("xmlType"));
        }
        return out;
    }

    static boolean pagerShows(Activity main, List<String> titles) {
        // Requires the same titles, count and order as the strip.
        return StartTest.tabTitles(main).equals(titles);
    }

    /** Presses the tab-add page's add button and checks it closes with RESULT_OK. */
    static void add(TabAddWebViewActivity page) {
        page.findViewById(R.id.tab_add_web_view_add_frame).performClick();
        // The toast, the finish and RESULT_OK all come from the one click; back then hands that
        // result to the opener.
        assertEquals("タブに追加しました。", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /**
     * 主要 from the "+" tab must load url_headline and, once the result is back, appear before "+"
     * in the strip and be saved as type 1.
     */
    @Test
    public void plusTabCategoryRowAddsTab() throws Exception {
        StandInServer.start();
        MainActivity main = (MainActivity) host.launch();
        TabAddFragment plus = plusTab(main);
        TabAddWebViewActivity page = (TabAddWebViewActivity) open(main, categoryRow(plus.getView(), "主要"));
        assertEquals(getString(R.string.url_headline), shadowOf(page.webView).getLastLoadedUrl());
        add(page);
        back(page);
        assertTrue(StartTest.tabTitles(main).toString(), Host.waitFor(() -> pagerShows(main, expected("主要")), 5000));
        assertEquals("主要:1", saved().get(13));
    }

    /**
     * Tag rows mark tags that are already tabs: 農業 has its icon and 帯広柏葉高校 does not yet, and the
     * row 非表示のおすすめ must not be listed. After the addition, a freshly shown "+" page must mark the
     * new tag.
     */
    @Test
    public void plusTabTagPageAddsTabAndMarksIt() throws Exception {
        StandInServer.start();
        MainActivity main = (MainActivity) host.launch();
        TabAddFragment plus = plusTab(main);
        assertEquals(View.VISIBLE, tagRow(plus.getView(), "農業").findViewById(R.id.attention_tag_true_icon).getVisibility());
        View tag = tagRow(plus.getView(), "帯広柏葉高校");
        assertEquals(View.GONE, tag.findViewById(R.id.attention_tag_true_icon).getVisibility());
        assertTrue(row(plus.getView(), R.id.attention_tag_line, R.id.attention_tag_title, "非表示のおすすめ") == null);

        TabAddWebViewActivity page = (TabAddWebViewActivity) open(main, tag);
        assertEquals("https://news.example/app/newsweb2/list.php?mode=tag&tag=2010326162414", shadowOf(page.webView).getLastLoadedUrl());
        add(page);
        back(page);
        assertTrue(StartTest.tabTitles(main).toString(), Host.waitFor(() -> pagerShows(main, expected("帯広柏葉高校")), 5000));
        assertEquals("帯広柏葉高校:1", saved().get(13));
        assertEquals(View.VISIBLE, tagRow(plusTab(main).getView(), "帯広柏葉高校").findViewById(R.id.attention_tag_true_icon).getVisibility());
    }

    @Test
    public void optionMenuCategoryAddsTabThroughMiddleList() throws Exception {
        StandInServer.start();
        MainActivity main = (MainActivity) host.launch();
        Activity menu = open(main, main.binding.menuButton);
        Activity tabAdd = open(menu, menu.findViewById(R.id.tab_add_row));
        Activity middle = open(tabAdd, categoryRow(tabAdd.getWindow().getDecorView(), "ニュース"));
        assertTrue(middle instanceof AddCategoryMiddleActivity);
        TabAddWebViewActivity page = (TabAddWebViewActivity) open(middle, tagRow(middle.getWindow().getDecorView(), "林業"));
        assertEquals(getString(R.string.url_add_tab_category, "A21"), shadowOf(page.webView).getLastLoadedUrl());
        add(page);
        back(page);
        back(middle);
        tabAdd.findViewById(R.id.add_tab_close_frame).performClick();
        back(tabAdd);
        menu.findViewById(R.id.option_close_frame).performClick();
        back(menu);
        assertTrue(StartTest.tabTitles(main).toString(), Host.waitFor(() -> pagerShows(main, expected("林業")), 5000));
        assertEquals("林業:1", saved().get(13));
    }

    /**
     * An editor row's page adds a tab that is saved with xmlType 9, where the category and tag
     * tabs are saved with 1.
     */
    @Test
    public void plusTabEditorListAddsEditorsTab() throws Exception {
        StandInServer.start();
        MainActivity main = (MainActivity) host.launch();
        EditorListActivity editors = (EditorListActivity) open(main, categoryRow(plusTab(main).getView(), "記者一覧"));
        RecyclerView list = editors.findViewById(R.id.editor_list);
        assertTrue(Host.waitFor(() -> list.getChildCount() > 0, 3000));
        TabAddWebViewActivity page = (TabAddWebViewActivity) open(editors, list.getChildAt(0).findViewById(R.id.editor_line1));
        assertEquals("https://news.example/app/newsweb2/editor.php?id=E1", shadowOf(page.webView).getLastLoadedUrl());
        add(page);
        back(page);
        back(editors);
        assertTrue(StartTest.tabTitles(main).toString(), Host.waitFor(() -> pagerShows(main, expected("山田 記者")), 5000));
        assertEquals("山田 記者:9", saved().get(13));
    }

    /** Drags a row of the sort list by its handle, as a finger would, until it stands one place lower. */
    static void dragDown(RecyclerView list, List<TabItemData> tabs, int from) {
        // The activity reorders this same list, so the loop below stops once another item stands
        // at from.
        TabItemData dragged = tabs.get(from);
        View row = list.getLayoutManager().findViewByPosition(from);
        View handle = row.findViewById(R.id.sort_tab_list_icon);
        // The handle's centre is converted into the list's coordinates by adding each ancestor's
        // left and top up to the list; a 48×48 handle at left 900 in a row at top 0 gives x 924
        // and y 24.
        float x = handle.getWidth() / 2f;
        float y = handle.getHeight() / 2f;
        for (View v = handle; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in quarter-row steps, at most twelve (three rows), pausing 50 ms each time so the
        // list sees a slow drag, and stops as soon as the swap has happened.
        for (int i = 1; i <= 12 && tabs.get(from) == dragged; i++) {
            y += row.getHeight() / 4f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            Host.waitFor(() -> false, 50);
        }
        // The up event ends the drag; settle lets the list finish its layout before anything is
        // read back.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Host.settle(null);
    }

    @Test
    public void sortAndRemoveChangeThePager() throws Exception {
        StandInServer.start();
        MainActivity main = (MainActivity) host.launch();
        Activity menu = open(main, main.binding.menuButton);
        TabSortActivity sort = (TabSortActivity) open(menu, menu.findViewById(R.id.tab_sort_row));
        RecyclerView list = sort.findViewById(R.id.sort_tab_list);
        dragDown(list, sort.tabList, 0);
        assertEquals("新着", sort.tabList.get(1).getTitle());
        View obituary = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.sort_tab_list_delete);
        obituary.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.settle(sort);
        sort.findViewById(R.id.sort_tab_close_frame).performClick();
        back(sort);
        menu.findViewById(R.id.option_close_frame).performClick();
        back(menu);

        // The expected strip is the built-in one without おくやみ, with スポーツ and 新着 swapped behind
        // TOP, and with "" for "+".
        List<String> titles = new ArrayList<>(DEFAULTS);
        titles.remove("おくやみ");
        titles.set(1, "スポーツ");
        titles.set(2, "新着");
        titles.add("");
        assertTrue(StartTest.tabTitles(main).toString(), Host.waitFor(() -> pagerShows(main, titles), 5000));
        // Each tab keeps its xmlType through the move: スポーツ 1, 新着 7, 電子版ジャーナル 2.
        assertEquals(Arrays.asList("スポーツ:1", "新着:7", "電子版ジャーナル:2"), saved().subList(0, 3));
    }

    @Test
    public void thirtyTabsRefuseAnotherWithTheLimitMessage() throws Exception {
        StandInServer.start();
        List<TabItemData> thirty = new ArrayList<>();
        // Thirty tabs are made by cycling through the first twelve built-in entries by size mod
        // 12, so the thirteenth is entry 0 again; replacing the list before launch makes the app
        // start with thirty.
        List<TabItemData> defaults = app().tabs.subList(0, 12);
        while (thirty.size() < 30) thirty.add(defaults.get(thirty.size() % 12));
        app().tabs = thirty;
        MainActivity main = (MainActivity) host.launch();
        // the strip scrolls, so that each of the thirty keeps its title readable
        assertTrue(main.findViewById(R.id.tab_layout).canScrollHorizontally(1));

        TabAddWebViewActivity page = (TabAddWebViewActivity) open(main, categoryRow(plusTab(main).getView(), "主要"));
        page.findViewById(R.id.tab_add_web_view_add_frame).performClick();
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
        // At the limit the add page stays open, and its list stays at thirty.
        assertFalse(page.isFinishing());
        assertEquals(30, page.getTabList().size());

        EditorListActivity editors = (EditorListActivity) open(main, categoryRow(plusTab(main).getView(), "記者一覧"));
        // Cleared so that the editor check cannot pass on the toast left by the page above.
        ShadowToast.reset();
        editors.findViewById(R.id.editor_list_add_frame).performClick();
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
        assertFalse(editors.isFinishing());
        // The editor list's own add button must also refuse, leaving the application's list at
        // thirty.
        assertEquals(30, app().tabs.size());
    }

    @Test
    public void savedListIsReadBackAtTheNextLaunch() throws Exception {
        StandInServer.start();
        List<TabItemData> defaults = new ArrayList<>(app().tabs);
        MainActivity main = (MainActivity) host.launch();
        assertTrue(pagerShows(main, expected()));
        ArrayList<TabItemData> chosen = new ArrayList<>(Arrays.asList(new TabItemData("主要", 1), new TabItemData("山田 記者", 9),
                new TabItemData("新着", 7)));
        new AppPreferences(app()).saveTabList(chosen);

        // A new launch: the process's memory starts over from the built-in tabs, the preferences stay.
        app().tabs = defaults;
        app().onCreate();
        MainActivity again = (MainActivity) new Host().launch();
        assertEquals(Arrays.asList("TOP", "主要", "山田 記者", "新着", ""), StartTest.tabTitles(again));
        ViewPager2 pager = again.findViewById(R.id.view_pager);
        // Page 2 is 山田 記者, an editor tab, and it must be shown by a TabWebViewFragment within
        // three seconds.
        pager.setCurrentItem(2, false);
        Fragment home = again.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
        assertTrue(Host.waitFor(() -> home.getChildFragmentManager().findFragmentByTag("f2") instanceof TabWebViewFragment, 3000));
    }

    /**
     * Formats a resource string with arguments, such as url_add_tab_category with "A21".
     */
    static String getString(int id, Object... args) {
        return app().getString(id, args);
    }
}
