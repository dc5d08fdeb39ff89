package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

import app.api.AppPreferences;
import app.api.PushType;
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity;
import stubs.StandInServer;

/**
 * Push messages handed to the app's messaging service the way Firebase hands them, opening their
 * notifications, deep links, and the push settings screen with its upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Set again before every test, so no test sees another test's shadow state.
     */
    Application app;
    NotificationManager manager;
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Without this grant the app is not allowed to post, so deliver would find nothing and
        // return null even for a message that should post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Firebase's part: a data message (key, value, ...) handed to the service; returns what it posted, or null. */
    Notification deliver(String... data) {
        // The sender and message id are fixed, because only the data pairs matter to the service.
        RemoteMessage.Builder message = new RemoteMessage.Builder("100000000001@fcm.googleapis.com").setMessageId("m1");
        // Arguments are read in pairs, so an odd count throws on the last key; ("mode", "main",
        // "title", "x") adds mode=main and title=x.
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        // Clearing first means that whatever is found afterward came from this message, so get(0)
        // is this notification, and a dropped message gives null rather than an older
        // notification.
        manager.cancelAll();
        // setupService creates the service through its lifecycle before the message is handed to
        // it, as the system would.
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(message.build());
        // The post may come later than this call, so the manager is polled for up to three
        // seconds; a null result is how the tests check that a type is switched off.
        return Host.waitFor(() -> shadowOf(manager).size() > 0, 3000) ? shadowOf(manager).getAllNotifications().get(0) : null;
    }

    /**
     * An app push: mode picks the channel and the tap's target, and article_id the article; title
     * and message carry the mode, so each notification's text can be told apart.
     */
    Notification message(String mode, String articleId) {
        return deliver("mode", mode, "article_id", articleId, "title", "見出し " + mode, "message", "本文 " + mode);
    }

    @Test
    public void eachModePostsOnItsChannelUnlessItsSwitchIsOff() {
        new Host().launch();
        // The channel ids and names are parallel arrays, and the modes below are taken to match
        // them index by index, so channels[1] must be gogai's channel.
        String[] channels = app.getResources().getStringArray(R.array.notification_channel_id);
        String[] names = app.getResources().getStringArray(R.array.notification_channel_name);
        String[] modes = {"main", "gogai", "baseball", "condolence", "paper", "weather"};
        for (int i = 0; i < modes.length; i++) {
            NotificationChannel channel = manager.getNotificationChannel(channels[i]);
            assertEquals(names[i], channel.getName());
            assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
            assertEquals(app.getString(R.string.notification_channelGroup_id1), channel.getGroup());
            Notification n = message(modes[i], "100123");
            assertNotNull(modes[i], n);
            assertEquals(modes[i], channels[i], n.getChannelId());
            assertEquals("本文 " + modes[i], n.extras.getString(Notification.EXTRA_TEXT));
            // getSavedIntent gives the intent behind the PendingIntent, so its extras are exactly
            // what MainActivity receives on a tap.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(modes[i], open.getStringExtra("PUSH_MODE"));
            assertEquals("100123", open.getStringExtra("PUSH_ARTICLE_ID"));
            assertEquals(1, open.getIntExtra("PUSH_BOOT", 0));
        }
        // The info mode posts on the default channel rather than on one of the six mode channels.
        assertEquals("default", message("info", "0").getChannelId());
        // neither mode nor article_id: the in-app messaging SDK posts it, titled with the app's push head
        Notification sdk = deliver("vs", "{\"cid\":7,\"message\":\"お知らせ本文\"}");
        assertEquals("default", sdk.getChannelId());
        assertEquals(app.getString(R.string.push_head), sdk.extras.getString(Notification.EXTRA_TITLE));

        // Storing "0" switches a type off: gogai off stops gogai pushes, and info off stops the
        // SDK's message, while baseball still posts until PUSH_PUSH is also set to "0".
        AppPreferences prefs = new AppPreferences(app);
        prefs.putValue(PushType.PUSH_GOGAI, "0");
        prefs.putValue(PushType.PUSH_INFO, "0");
        assertNull(message("gogai", "100124"));
        assertNull(deliver("vs", "{\"cid\":8,\"message\":\"x\"}"));
        assertNotNull(message("baseball", "0"));
        prefs.putValue(PushType.PUSH_PUSH, "0");
        assertNull(message("baseball", "0"));
    }

    /**
     * For these four modes a tap must end in WebViewActivity with a URL built from resources:
     * gogai appends the article id, and condolence fills in today's year, month and day, the month
     * being Calendar's zero-based value plus one, so March gives "3".
     */
    @Test
    public void tappingANotificationOpensWhereItsModeSays() {
        new Host().launch();
        Calendar today = Calendar.getInstance();
        Map<String, String> pages = Map.of(
                "gogai", app.getString(R.string.url_article) + "100123",
                "main", app.getString(R.string.url_min3),
                "condolence", app.getString(R.string.url_okuyami, String.valueOf(today.get(Calendar.YEAR)),
                        String.valueOf(today.get(Calendar.MONTH) + 1), String.valueOf(today.get(Calendar.DATE))),
                "weather", app.getString(R.string.url_weather_alert));
        for (Map.Entry<String, String> page : pages.entrySet()) {
            Notification n = message(page.getKey(), "100123");
            Activity shown = new Host().start(shadowOf(n.contentIntent).getSavedIntent());
            assertEquals(page.getKey(), WebViewActivity.class, shown.getClass());
            assertEquals(page.getValue(), shown.getIntent().getStringExtra("URL"));
            assertEquals("the opened notification is cleared", 0, shadowOf(manager).size());
        }
        // paper opens no web page; instead MainActivity must move to the paper destination, which
        // is polled for up to eight seconds.
        Notification paper = message("paper", "0");
        Activity main = new Host().start(shadowOf(paper.contentIntent).getSavedIntent());
        assertTrue(Host.waitFor(() -> StartTest.destination(main) == R.id.navigation_paper, 8000));
    }

    /**
     * The url parameter is a path relative to url_bases, and its fragment is kept:
     * ?url=special/a.html#top must open url_bases + "special/a.html#top".
     */
    @Test
    public void aDeepLinkOpensItsPage() {
        new Host().launch();
        Activity page = openLink(app.getString(R.string.url_deeplink) + "?url=special/a.html#top");
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(app.getString(R.string.url_bases) + "special/a.html#top", page.getIntent().getStringExtra("URL"));
    }

    /** The system's part: resolves a VIEW link by the manifest's filters and starts what takes it. */
    Activity openLink(String url) {
        // setPackage limits resolution to this app's own manifest filters, and CATEGORY_BROWSABLE
        // makes only filters that accept links from a browser match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // resolveActivity returns null when no filter matches, which fails the test here.
        ActivityInfo taker = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), taker.name);
        return new Host().start(view.setComponent(new ComponentName(app, taker.name)));
    }

    /**
     * Follows the user's path of menu button, option menu and push row; the gogai frame must then
     * send the user to the system's settings for that one channel.
     */
    @Test
    public void aChannelSwitchedOffInSettingsIsUploadedWithTheToken() {
        Host host = new Host();
        MainActivity main = (MainActivity) host.launch();
        main.binding.menuButton.performClick();
        Activity menu = host.start(Host.nextStarted(main));
        assertEquals(OptionMenuActivity.class, menu.getClass());
        menu.findViewById(R.id.push_notification_row).performClick();
        Activity settings = host.start(Host.nextStarted(menu));
        assertEquals(OptionPushNotificationActivity.class, settings.getClass());

        // Index 1 of the channel ids is gogai, in the same order as the modes in the first test.
        String gogai = app.getResources().getStringArray(R.array.notification_channel_id)[1];
        settings.findViewById(R.id.push_gogai_frame).performClick();
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(gogai, system.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        // the system's settings screen: the user turns the channel off
        manager.getNotificationChannel(gogai).setImportance(NotificationManager.IMPORTANCE_NONE);
        // The close is the point at which the channel's IMPORTANCE_NONE has been read back into
        // PUSH_GOGAI as "0".
        settings.findViewById(R.id.option_close_frame).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("0", new AppPreferences(app).getValue(PushType.PUSH_GOGAI));

        // Firebase's part: it hands the app its token, and the app uploads the settings with it
        Robolectric.setupService(FCMListenerService.class).onNewToken("token-pushw-1");
        assertTrue(Host.waitFor(() -> server.pushSettings.containsKey("token-pushw-1"), 5000));
        Map<String, String> sent = server.pushSettings.get("token-pushw-1");
        // go is "0" after gogai was turned off, while pu and ma stay "1".
        assertEquals("Android", sent.get("target"));
        assertEquals("0", sent.get("go"));
        assertEquals("1", sent.get("pu"));
        assertEquals("1", sent.get("ma"));
        // The switched-off channel also keeps a later gogai push from posting.
        assertNull(message("gogai", "100125"));
    }
}
