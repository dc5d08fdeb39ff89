package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.api.AppPreferences;
import app.api.PushType;
import stubs.StandInServer;

/** J19/J20: push messages delivered the way Firebase delivers them, opening them, deep links, settings upload. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app;
    NotificationManager manager;
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // The system creates the manifest's providers when the app starts (Robolectric leaves that out).
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Firebase's part: hands a data message to the app's messaging service; returns what got posted. */
    Notification deliver(String mode, String articleId, String title) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("1234@fcm.googleapis.com").setMessageId("m-" + mode)
                .addData("message", "本文 " + mode).addData("title", title);
        if (mode != null) message.addData("mode", mode);
        if (articleId != null) message.addData("article_id", articleId);
        int before = shadowOf(manager).size();
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(message.build());
        if (!Host.waitFor(() -> shadowOf(manager).size() > before, 3000)) return null;
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }

    @Test
    public void messagesPostOnTheirChannelsUnlessSwitchedOff() {
        new Host().launch();
        String[] channels = app.getResources().getStringArray(R.array.notification_channel_id);
        String[] modes = {"main", "gogai", "baseball", "condolence", "paper", "weather"};
        for (int i = 0; i < modes.length; i++) {
            Notification n = deliver(modes[i], "100123", "見出し " + modes[i]);
            assertNotNull(modes[i], n);
            assertEquals(modes[i], channels[i], n.getChannelId());
            assertEquals("本文 " + modes[i], n.extras.getString(Notification.EXTRA_TEXT));
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(modes[i], open.getStringExtra("PUSH_MODE"));
            assertEquals(1, open.getIntExtra("PUSH_BOOT", 0));
        }
        assertEquals("default", deliver("info", "0", "お知らせ").getChannelId());

        AppPreferences prefs = new AppPreferences(app);
        prefs.putValue(PushType.PUSH_GOGAI, "0");
        assertEquals(null, deliver("gogai", "100124", "号外"));
        assertNotNull(deliver("baseball", "0", "野球"));
        prefs.putValue(PushType.PUSH_PUSH, "0");
        assertEquals(null, deliver("baseball", "0", "野球"));
    }

    @Test
    public void tappingANotificationOpensWhereItsModeSays() {
        new Host().launch();
        Notification gogai = deliver("gogai", "100123", "号外");
        Activity shown = new Host().start(shadowOf(gogai.contentIntent).getSavedIntent());
        assertEquals(WebViewActivity.class, shown.getClass());
        assertEquals(app.getString(R.string.url_article) + "100123", shown.getIntent().getStringExtra("URL"));
    }
}
