package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.dorderia.core.DorderiaClient;
import stubs.StandInServer;

/** Issue 12: the in-app messaging and push-tracking SDK against the stand-in of its server. */
@RunWith(RobolectricTestRunner.class)
public class InAppSdkTest {
    Application app;
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** The SDK events the stand-in received of this type and subtype, as "subtype cid". */
    boolean received(String type, String subtype, String cid) {
        for (JSONObject e : server.inApp.events) {
            JSONObject body = e.optJSONObject(type);
            if (type.equals(e.optString("type")) && body != null && subtype.equals(body.optString("subtype"))
                    && (cid == null || cid.equals(body.optString("cid")))) return true;
        }
        return false;
    }

    static DialogFragment inApp(Activity activity) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("mkto_inapp");
    }

    @Test
    public void probe() throws Exception {
        org.json.JSONArray arr = new JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/inapp.json")), "UTF-8")).getJSONArray("messages");
        for (int i = 0; i < arr.length(); i++) {
            try { com.dorderia.inapp.models.InAppMessage m = new com.dorderia.inapp.models.InAppMessage(arr.getJSONObject(i), app); System.out.println("PROBE ok " + m.campaignId + " " + m.startTime + " " + m.endTime); }
            catch (Throwable t) { System.out.println("PROBE fail " + i); t.printStackTrace(System.out); }
        }
        Host host = new Host();
        Activity landed = host.launch();
        boolean shown = Host.waitFor(() -> inApp(landed) != null, 8000);
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : host.controllers) System.out.println("PROBE " + c.get() + " finishing=" + c.get().isFinishing() + " inapp=" + inApp(c.get()));
        DorderiaClient cl = DorderiaClient.getInstance(null);
        System.out.println("PROBE client count=" + cl.activityCount + " shownflag=" + cl.activityShown + " pick=" + cl.pickInApp("app_open") + " pending=" + org.robolectric.util.ReflectionHelpers.getField(cl, "appOpenPending") + " list=" + org.robolectric.util.ReflectionHelpers.getField(cl, "inAppList") + " cur=" + ((java.lang.ref.WeakReference) org.robolectric.util.ReflectionHelpers.getField(cl, "currentActivity")).get());
        System.out.println("PROBE shown=" + shown + " events=" + server.inApp.events + " reqs=" + server.requestsTo("inapp"));
    }
}
