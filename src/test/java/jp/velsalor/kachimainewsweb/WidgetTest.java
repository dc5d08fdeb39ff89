/*
 * Tests the two home-screen widget providers and the list widget's row service under Robolectric.
 * A shadow AppWidgetManager applies each update later on the main looper, as a launcher would.
 * Tests bind widget ids and deliver broadcasts straight to a fresh provider instance. They then
 * poll the rendered views with Host.waitFor until the expected text or visibility appears.
 * Requests to the widget data endpoint are counted to tell whether an update, reload or alarm
 * caused a fetch. The cached widget file supplies the article ids that click intents must carry.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import jp.velsalor.kachimainewsweb.widget.WidgetListService;
import jp.velsalor.kachimainewsweb.widget.WidgetProvider;
import jp.velsalor.kachimainewsweb.widget.WidgetSimpleProvider;
import stubs.StandInServer;

/** The home-screen widgets, driven by the broadcasts their host sends, against the stand-in's widget data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest {
    /**
     * The launcher's part, which Robolectric's manager leaves out or does on the caller's thread: views sent to a
     * provider go to each of its widgets, and the host applies a copy of them on its own main thread.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Sends the views to every id bound to the provider through the array form, so updates
            // by component reach each placed widget.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        @Override
        protected void updateAppWidget(int id, RemoteViews views) {
            // The views are copied at once, so later changes the provider makes to the same
            // RemoteViews object cannot alter what was sent.
            RemoteViews sent = new RemoteViews(views);
            // Posting to the main looper applies the update only when that looper runs, so tests
            // must poll rather than read the view right after sending.
            new Handler(Looper.getMainLooper()).post(() -> super.updateAppWidget(id, sent));
        }
    }

    Application app;
    StandInServer server;
    /**
     * Shadow of the application's widget manager, used to bind ids and read each widget's rendered
     * view.
     */
    ShadowAppWidgetManager widgets;

    @Before
    public void start() throws Exception {
        // Each test starts its own server, so request counts are taken relative to a value read
        // within the test.
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Binds a new widget of the provider, as the launcher does when the user places it. */
    int place(Class<?> provider, int id) {
        widgets.bindAppWidgetId(id, new ComponentName(app, provider));
        return id;
    }

    /**
     * The host's broadcast, delivered as the system delivers it: to a new instance of the receiver the manifest
     * declares (Robolectric would also hand an explicit APPWIDGET_UPDATE to every receiver whose filter matches).
     */
    void send(Class<? extends BroadcastReceiver> provider, String action, int... ids) throws Exception {
        // An explicit component keeps the broadcast to one provider; the ids extra is added only
        // when ids are given, as the custom PAGE and RELOAD actions carry none.
        Intent intent = new Intent(action).setComponent(new ComponentName(app, provider));
        if (ids.length > 0) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // getReceiverInfo fails for a receiver the manifest does not declare, and the assertion
        // also demands that it is exported.
        assertTrue(app.getPackageManager().getReceiverInfo(intent.getComponent(), 0).exported);
        provider.getDeclaredConstructor().newInstance().onReceive(app, intent);
        // The condition is never true, so the call only lets the full 100 ms pass for work the
        // receiver started.
        Host.waitFor(() -> false, 100);
    }

    String shown(int id, int viewId) {
        View view = widgets.getViewFor(id);
        // Null while no view has been applied yet, so polling code sees no match instead of an
        // exception.
        return view == null ? null : String.valueOf(((TextView) view.findViewById(viewId)).getText());
    }

    boolean visible(int id, int viewId) {
        return widgets.getViewFor(id).findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    int widgetFetches() {
        // Only requests whose text contains json=widget count, so other JSON fetches to the same
        // endpoint are ignored.
        return (int) server.requestsTo("api_get_appjson.php").stream().filter(r -> r.contains("json=widget")).count();
    }

    JSONArray cachedArticles() throws Exception {
        // Reads the file the widget keeps in the cache directory and returns its article.list
        // array.
        String json = new String(Files.readAllBytes(new File(app.getCacheDir(), "widget_json").toPath()), "UTF-8");
        return new JSONObject(json).getJSONObject("article").getJSONArray("list");
    }

    /** Clicks a view of the placed widget and returns the activity intent its PendingIntent starts. */
    Intent click(int id, int viewId) {
        widgets.getViewFor(id).findViewById(viewId).performClick();
        // The click runs the view's PendingIntent, which starts the activity through the
        // application.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void simpleWidgetShowsAnArticlePagesThroughTenAndReloads() throws Exception {
        int id = place(WidgetSimpleProvider.class, 11);
        int fetches = widgetFetches();
        send(WidgetSimpleProvider.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);
        assertTrue(Host.waitFor(() -> "新着すべての記事 1".equals(shown(id, R.id.widget_article_title)), 8000));
        // One placement update costs exactly one fetch, and the cached list holds 10 articles.
        assertEquals(fetches + 1, widgetFetches());
        JSONArray articles = cachedArticles();
        assertEquals(10, articles.length());

        // Each PAGE broadcast moves one article on, so nine of them go from article 1 to article
        // 10.
        for (int page = 2; page <= 10; page++) {
            String title = "新着すべての記事 " + page;
            send(WidgetSimpleProvider.class, "PAGE");
            assertTrue(title, Host.waitFor(() -> title.equals(shown(id, R.id.widget_article_title)), 5000));
        }
        Intent article = click(id, R.id.widget_article_title);
        assertEquals("ARTICLE_OPEN", article.getAction());
        // The tenth title opens the article URL built from url_article plus the id at index 9.
        assertEquals(app.getString(R.string.url_article) + articles.getJSONObject(9).getString("id"), article.getStringExtra("URL"));
        send(WidgetSimpleProvider.class, "PAGE");
        assertTrue("wraps after the tenth", Host.waitFor(() -> "新着すべての記事 1".equals(shown(id, R.id.widget_article_title)), 5000));

        send(WidgetSimpleProvider.class, "PAGE");
        assertTrue(Host.waitFor(() -> "新着すべての記事 2".equals(shown(id, R.id.widget_article_title)), 5000));
        send(WidgetSimpleProvider.class, "RELOAD");
        // RELOAD fetches once more and puts the widget back on article 1, not on the article 2 it
        // showed.
        assertTrue(Host.waitFor(() -> widgetFetches() == fetches + 2 && "新着すべての記事 1".equals(shown(id, R.id.widget_article_title)), 10000));
        Activity page = new Host().start(click(id, R.id.widget_article_title));
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(app.getString(R.string.url_article) + articles.getJSONObject(0).getString("id"), page.getIntent().getStringExtra("URL"));
    }

    ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void simpleWidgetPlacedWithoutDataShowsItsErrorAndItsReloadFetchesAndSetsTheAlarm() throws Exception {
        int id = place(WidgetSimpleProvider.class, 12);
        // With the server stopped the first update gets no data and must show the error message.
        StandInServer.stop();
        send(WidgetSimpleProvider.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);
        assertTrue(Host.waitFor(() -> widgets.getViewFor(id) != null && visible(id, R.id.widget_error_message), 8000));

        server = StandInServer.start();
        send(WidgetSimpleProvider.class, "RELOAD");
        assertTrue(Host.waitFor(() -> "新着すべての記事 1".equals(shown(id, R.id.widget_article_title)) && alarm() != null, 12000));
        assertTrue(visible(id, R.id.widget_line));
        // the stand-in's update_cycle is 90 minutes
        assertEquals(5400000L, alarm().interval);

        // removing one of two placed widgets keeps the alarm for the other
        place(WidgetSimpleProvider.class, 13);
        // The deletion is sent straight to a new provider with a single id, as the launcher does
        // when the user removes a widget.
        new WidgetSimpleProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 13));
        assertNotNull(alarm());
    }

    @Test
    public void listWidgetReloadFetchesAndItsRowsComeFromTheList() throws Exception {
        int id = place(WidgetProvider.class, 21);
        send(WidgetProvider.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);
        // The list widget is placed before any data exists, so it first shows its error.
        assertTrue("no data yet: the error shows", Host.waitFor(() -> widgets.getViewFor(id) != null && visible(id, R.id.widget_error_message), 5000));

        int fetches = widgetFetches();
        send(WidgetProvider.class, "RELOAD");
        assertTrue(Host.waitFor(() -> widgetFetches() == fetches + 1 && visible(id, R.id.appwidget_list), 10000));
        // The factory is made by the real service, so its rows come from the same list the widget
        // fetched.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetListService.class)
                .onGetViewFactory(new Intent(app, WidgetListService.class));
        rows.onCreate();
        // All 10 articles become rows.
        assertEquals(10, rows.getCount());
        // the launcher asks for rows on a binder thread, while its main thread runs on
        FutureTask<RemoteViews[]> asked = new FutureTask<>(() -> new RemoteViews[] {rows.getViewAt(0), rows.getViewAt(1)});
        new Thread(asked).start();
        assertTrue(Host.waitFor(asked::isDone, 10000));
        View first = asked.get()[0].apply(app, null);
        assertEquals("新着すべての記事 1", ((TextView) first.findViewById(R.id.widget_article_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.widget_free).getVisibility());
        // The first article carries the free marker and the second does not, so its marker stays
        // INVISIBLE and keeps its space.
        assertEquals(View.INVISIBLE, asked.get()[1].apply(app, null).findViewById(R.id.widget_free).getVisibility());

        // the reload set the refresh alarm from update_cycle; when it fires, the widget fetches again
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        assertEquals(5400000L, alarm.interval);
        // Firing the alarm's PendingIntent stands for the scheduled refresh and must cause a
        // second fetch.
        alarm.operation.send();
        assertTrue(Host.waitFor(() -> widgetFetches() == fetches + 2, 10000));
    }

    @Test
    public void widgetIconsOpenTheirScreens() throws Exception {
        int id = place(WidgetProvider.class, 31);
        send(WidgetProvider.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);
        assertTrue(Host.waitFor(() -> widgets.getViewFor(id) != null, 5000));
        Intent logo = click(id, R.id.appwidget_logo);
        assertEquals("APP_OPEN", logo.getAction());
        // The logo starts the app with APP_OPEN, which lands on the home tab.
        assertEquals(R.id.navigation_home, StartTest.destination(new Host().start(logo)));
        // Each pair maps a widget icon to the navigation destination its MAIN_OPEN intent must
        // reach.
        int[][] icons = {{R.id.appwidget_contents, R.id.navigation_feature}, {R.id.appwidget_movie, R.id.navigation_movie},
                {R.id.appwidget_paper, R.id.navigation_paper}};
        for (int[] icon : icons) {
            Intent open = click(id, icon[0]);
            assertEquals("MAIN_OPEN", open.getAction());
            Activity main = new Host().start(open);
            // The WIDGET_ICON extra is used as the failure message, so a wrong destination shows
            // which icon was clicked.
            assertTrue(open.getStringExtra("WIDGET_ICON"), Host.waitFor(() -> StartTest.destination(main) == icon[1], 8000));
        }
    }
}
