/*
 * Robolectric tests of the in-app messaging and push-tracking SDK (PushManager, DorderiaClient,
 * DorderiaActivity) against StandInServer's in-app endpoints. They cover four paths: a push
 * message becoming a notification that opens its URL, the test-device deep link, in-app messages
 * chosen by trigger, frequency and time window, and session start and end. @LazyApplication defers
 * creating the Application until start() asks for it, which lets start() clear the SDK's static
 * singletons before the new Application starts the SDK again. start() also records how many events
 * the server already holds, so received() looks only at this test's events. NATIVE graphics lets
 * the colour check draw real pixels.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorderia.DorderiaActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import app.dorderia.core.DorderiaClient;
import app.dorderia.core.InAppDatabase;
import app.mobile.MobileUtils;
import stubs.StandInServer;
import unnamed.PushManager;

/** The in-app messaging and push-tracking SDK, against the stand-in of its server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InAppSdkTest {
    Application app;
    StandInServer server;
    int mark;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // Events from earlier tests stay on the server, so received() starts from this index.
        mark = server.inApp.events.size();
        // Each test gets a new Application, while the SDK's one-per-process objects are static: drop the
        // previous test's before this test's application starts the SDK again.
        for (Class<?> c : new Class<?>[] {PushManager.class, DorderiaClient.class, InAppDatabase.class}) {
            // Each class keeps its singleton in a static field named "instance". Setting it to
            // null makes the next getInstance build a new one for this test's Application.
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // With lazy loading, this first call creates the Application, after the singletons have
        // been cleared.
        app = RuntimeEnvironment.getApplication();
    }

    /** Whether the stand-in received, during this test, an SDK event of this type, subtype and campaign. */
    boolean received(String type, String subtype, String cid) {
        List<JSONObject> events = server.inApp.events.subList(mark, server.inApp.events.size());
        for (JSONObject e : events) {
            // An event matches when its "type" equals type and it holds an object under that same
            // key whose "subtype" matches. Example:
            // {"type":"push","push":{"subtype":"opened","cid":501}} matches
            // ("push","opened","501").
            JSONObject body = e.optJSONObject(type);
            // optString turns a numeric cid into its string, so 501 compares equal to "501". A
            // null cid accepts any campaign.
            if (type.equals(e.optString("type")) && body != null && subtype.equals(body.optString("subtype"))
                    && (cid == null || cid.equals(body.optString("cid")))) return true;
        }
        return false;
    }

    static DialogFragment inApp(Activity activity) {
        // The SDK's message dialog is found by its fragment tag; null means no message is showing.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("mkto_inapp");
    }

    static View inAppView(Activity activity) {
        return inApp(activity).getDialog().getWindow().getDecorView();
    }

    /** The activity of the launch the app-open message shows on (the splash may still be in front when it comes). */
    static Activity showingInApp(Host host) {
        // Checks each launched activity in launch order and returns the first that holds the
        // dialog.
        for (ActivityController<? extends Activity> c : host.controllers) if (inApp(c.get()) != null) return c.get();
        return null;
    }

    @Test
    public void openingTheSdkNotificationRecordsItAndOpensItsUrl() {
        // Firebase must be initialised before the messaging service handles a message.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Without this permission the notification check below would find nothing posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String url = "https://news.example/app/newsweb2/article.php?id=100044";
        // The SDK payload sits under the data key "vs": campaign id, notification text and the
        // primary URL opened on tap.
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .setMessageId("m-vs").addData("vs", "{\"cid\":501,\"message\":\"特集のお知らせ\",\"primary\":\"" + url + "\"}").build());
        assertTrue(Host.waitFor(() -> shadowOf(manager).size() == 1, 3000));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("特集のお知らせ", notification.extras.getString(Notification.EXTRA_TEXT));

        // The PendingIntent's saved intent is what the system would deliver on a tap, so launching
        // it plays the tap.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        Activity opened = Robolectric.buildActivity(DorderiaActivity.class, tapped).setup().get();
        Intent view = shadowOf(opened).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // DorderiaActivity only forwards the tap: it starts the ACTION_VIEW and finishes at once.
        assertTrue(opened.isFinishing());
        assertTrue(Host.waitFor(() -> received("push", "opened", "501"), 5000));
    }

    DorderiaActivity openLink(String secret, String token) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kachimainewsweb://dorderia?secret=" + secret + "&token=" + token));
        assertEquals(DorderiaActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(DorderiaActivity.class, link).setup().get();
    }

    static String message(AlertDialog dialog) {
        // The AlertDialog's standard message view, whose text changes as the registration
        // proceeds.
        return String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void testDeviceLinkAsksTheNameAndRegistersTheDevice() {
        // The stored secret must equal the link's secret parameter for the SDK to accept the link.
        MobileUtils.putStringPref(app, "mkto.secretkey", "sk-2026");
        DorderiaActivity activity = openLink("sk-2026", "TD-2026-0001");
        assertTrue(activity.dialog.isShowing());
        activity.deviceNameInput.setText("編集部の検証端末");
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> server.inApp.testDevices.contains("編集部の検証端末"), 5000));
        assertTrue(Host.waitFor(() -> message(activity.dialog).equals("This device has been successfully registered."), 3000));
    }

    @Test
    public void testDeviceRegisteredWhileTheScreenTurnsShowsItsResultOnTheTurnedScreen() {
        MobileUtils.putStringPref(app, "mkto.secretkey", "sk-2026");
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask background work now queues on this executor and runs only at runAll, so the
        // registration is still pending while the screen turns.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kachimainewsweb://dorderia?secret=sk-2026&token=TD-2026-0001"));
        ActivityController<DorderiaActivity> controller = Robolectric.buildActivity(DorderiaActivity.class, link).setup();
        controller.get().deviceNameInput.setText("回転する端末");
        controller.get().dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // controller.get() from here on is the activity shown after the turn, which must receive
        // the result.
        controller.configurationChange(turned);
        // The registration finishes only now, after the turn.
        background.runAll();
        DorderiaActivity shown = controller.get();
        assertTrue(Host.waitFor(() -> message(shown.dialog).equals("This device has been successfully registered."), 3000));
        // The result must land on the live activity, not on the one the turn replaced.
        assertFalse(shown.isDestroyed());
    }

    @Test
    public void testDeviceLinkWithAnotherSecretOrAnUnknownTokenIsRefused() {
        MobileUtils.putStringPref(app, "mkto.secretkey", "sk-2026");
        DorderiaActivity wrongSecret = openLink("sk-other", "TD-2026-0001");
        // A secret that differs from the stored one is refused at once, before any name is asked
        // or sent.
        assertEquals("The URL does not match this application.", message(wrongSecret.dialog));

        DorderiaActivity unknown = openLink("sk-2026", "TD-0000");
        unknown.deviceNameInput.setText("不明な端末");
        unknown.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server refuses the unknown token; the dialog reports it and the name is never
        // recorded.
        assertTrue(Host.waitFor(() -> message(unknown.dialog).startsWith("This device has already been registered"), 5000));
        assertFalse(server.inApp.testDevices.contains("不明な端末"));
    }

    @Test
    public void appOpenMessageShowsAtLaunchAndItsButtonOpensItsUrl() {
        Host host = new Host();
        host.launch();
        // The app-open message may come while the launcher screen or home is in front, so every
        // launched activity is searched for up to 8 s.
        assertTrue(Host.waitFor(() -> showingInApp(host) != null, 8000));
        Activity shown = showingInApp(host);
        // Title, body and button label, in layout order.
        assertEquals(Arrays.asList("年末年始の特別企画", "電子版で特集を公開中です", "見る"), Host.texts(inAppView(shown)));
        // the button is drawn in the message's own colour
        View button = inAppView(shown).findViewById(R.id.layout_primary_button);
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        // Sampled one eighth in from the left edge at half height, where the button's background
        // shows.
        int pixel = drawn.getPixel(button.getWidth() / 8, button.getHeight() / 2);
        // The hex string is the failure message; the expected value is opaque ARGB.
        assertEquals(Integer.toHexString(pixel), 0xFF33691E, pixel);

        inAppView(shown).findViewById(R.id.layout_primary_button).performClick();
        Intent view = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/app/newsweb2/feature.php?id=2026", view.getDataString());
        // A tap both dismisses the dialog and reports a "tapped" event for campaign 11.
        assertTrue(Host.waitFor(() -> inApp(shown) == null && received("inapp", "tapped", "11"), 5000));
        assertTrue(received("inapp", "shown", "11"));
    }

    @Test
    public void triggersFrequencyAndTimeWindowDecideWhatShows() {
        Host host = new Host();
        Activity landed = host.launch();
        assertTrue(Host.waitFor(() -> showingInApp(host) != null, 8000));
        // The app-open message is closed first, so that each check below starts with no dialog
        // showing.
        inAppView(showingInApp(host)).findViewById(R.id.layout_close_button).performClick();
        assertTrue(Host.waitFor(() -> showingInApp(host) == null, 3000));

        // a custom event shows the message it triggers, every time ("everytime"); other events show nothing
        DorderiaClient sdk = DorderiaClient.getInstance(null);
        // Two rounds show that the same message comes back on each event.
        for (int i = 0; i < 2; i++) {
            sdk.reportEvent("read_article", "custom", null);
            assertTrue(Host.waitFor(() -> inApp(landed) != null, 3000));
            assertEquals(Arrays.asList("回答する"), Host.texts(inAppView(landed)));
            inAppView(landed).findViewById(R.id.layout_close_button).performClick();
            assertTrue(Host.waitFor(() -> inApp(landed) == null, 3000));
        }
        sdk.reportEvent("open_paper", "custom", null);
        // Waits a full second and expects no dialog for an event with no message tied to it.
        assertFalse(Host.waitFor(() -> inApp(landed) != null, 1000));

        // next session: the "once" message was shown, and cid 13 (app_open too) lies outside its time window
        for (ActivityController<? extends Activity> c : host.controllers) c.pause().stop();
        assertTrue(Host.waitFor(() -> received("session", "end", null), 5000));
        // Counted before the restart so that the wait below sees the new session's fetch.
        int fetches = server.requestsTo("/inapp").size();
        host.controllers.get(host.controllers.size() - 1).restart().resume();
        assertTrue(Host.waitFor(() -> server.requestsTo("/inapp").size() > fetches, 5000));
        // Even after that fetch no message shows, since the "once" message has already shown and
        // campaign 13 is outside its time window.
        assertFalse(Host.waitFor(() -> inApp(landed) != null, 2000));
    }

    @Test
    public void sessionEndsWhenTheLastActivityStops() {
        Host host = new Host();
        host.launch();
        DorderiaClient sdk = DorderiaClient.getInstance(null);
        // Launch leaves two started activities, the launcher screen and home, and the SDK counts
        // both.
        assertEquals(2, sdk.activityCount);
        host.controllers.get(0).pause().stop();
        // After one stop one activity remains, so no session end may be sent within a second.
        assertFalse(Host.waitFor(() -> received("session", "end", null), 1000));
        host.controllers.get(1).pause().stop();
        assertTrue(Host.waitFor(() -> received("session", "end", null), 5000));
        assertTrue(received("session", "start", null));
        assertEquals(0, sdk.activityCount);
    }
}
