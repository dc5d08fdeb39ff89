/*
 * Tests login, logout, the display settings and the option menu through activities that Host
 * starts and tracks, with a local test server answering. follow records the intent an activity
 * started in the request field and starts it. deliver later returns that request, together with
 * the child's result code, to the parent, and then reads the parent from its controller, since
 * handling the result may replace the instance. Login and display state are read from the app's
 * shared preferences to check what each screen stored. The RSA test decrypts the recorded login
 * request with the key under stubs to show exactly what the form sends.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import app.callbacks.SubmitLoginJob;
import jp.velsalor.kachimainewsweb.ui.option.OptionAccountActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionDisplayActivity;
import jp.velsalor.kachimainewsweb.ui.option.OptionMenuActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import prefs.PrefNameProvider;
import stubs.StandInServer;

/** Login and the option screens, from the main screen's menu button. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * One Host per test keeps the controllers of everything it started; controllerOf searches that
     * list.
     */
    private final Host host = new Host();
    /** The last intent an activity started (the request a result answers). */
    private Intent request;

    private Activity follow(Activity from) {
        // request is set before the child starts so that callers can keep it for deliver. A later
        // follow overwrites it, which is why tests copy it into a local straight away.
        request = Host.nextStarted(from);
        assertNotNull("nothing started from " + from, request);
        return host.start(request);
    }

    /** Launches the app; waits for the splash screen to hand over when its tab load takes a while. */
    private MainActivity launchMain() {
        Activity landed = host.launch();
        Intent[] next = new Intent[1];
        if (!(landed instanceof MainActivity)) {
            // If launch lands on another screen, the method polls up to 10 s for the intent that
            // screen starts. The one-element array lets the lambda hand back the intent it found.
            assertTrue(Host.waitFor(() -> (next[0] = Host.nextStarted(landed)) != null, 10000));
            return (MainActivity) host.start(next[0]);
        }
        return (MainActivity) landed;
    }

    private OptionMenuActivity openMenu() {
        MainActivity main = launchMain();
        main.binding.menuButton.performClick();
        return (OptionMenuActivity) follow(main);
    }

    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name comes from PrefNameProvider, so these are the same preferences the app
        // writes.
        return context.getSharedPreferences(PrefNameProvider.getPreferencesName(context), Context.MODE_PRIVATE);
    }

    private static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Hands a finished child's result to the activity that started it; returns that activity as it stands then. */
    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        // Controllers are matched by identity. An activity that Host did not start makes the
        // method throw.
        for (ActivityController<? extends Activity> c : host.controllers) if (c.get() == activity) return c;
        throw new IllegalStateException("not started by the host: " + activity);
    }

    private Activity deliver(Activity parent, Intent request, Activity child) {
        ActivityController<? extends Activity> controller = controllerOf(parent);
        // Only the result code is passed on, with null data. settle lets the parent finish
        // handling the result before its controller is read.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), null);
        Host.settle(parent);
        return controller.get();
    }

    /** Fills the login form and presses its button; waits until the form closes or shows the failure. */
    private static void submit(LoginFormActivity form, String id, String pass) {
        form.binding.loginId.setText(id);
        form.binding.loginPass.setText(pass);
        form.binding.loginButton.performClick();
        // The loading view is checked right after the click, before any answer arrives. The wait
        // then ends on either outcome, within 8 s: the form finishing, or the NG text appearing.
        assertEquals(View.VISIBLE, form.binding.loadingView.getVisibility());
        assertTrue(Host.waitFor(() -> form.isFinishing() || form.binding.loginNgText.getVisibility() == View.VISIBLE, 8000));
    }

    /** From the menu: login row, the form with reader01's password; returns the menu after it. */
    private OptionMenuActivity logIn(OptionMenuActivity menu) {
        menu.binding.mailDeliveryRow.performClick();
        LoginFormActivity form = (LoginFormActivity) follow(menu);
        // request is copied now, before another follow can replace it.
        Intent loginRequest = request;
        submit(form, "reader01", "river-2026");
        return (OptionMenuActivity) deliver(menu, loginRequest, form);
    }

    @Test
    public void menuButtonOpensOptionMenuAndItsOkReloads() throws Exception {
        StandInServer server = StandInServer.start();
        MainActivity main = launchMain();
        main.binding.menuButton.performClick();
        Intent menuRequest = Host.nextStarted(main);
        assertEquals(OptionMenuActivity.class.getName(), menuRequest.getComponent().getClassName());
        OptionMenuActivity menu = (OptionMenuActivity) host.start(menuRequest);
        assertEquals(View.GONE, menu.binding.progressBar.getVisibility());
        // the close icon sits at the end of the header bar, clear of the title at its start
        View close = menu.findViewById(R.id.option_close), bar = menu.findViewById(R.id.option_menu_top);
        // Adding the parent's left edge measures the icon from the bar's own origin. The icon must
        // lie past the bar's midpoint.
        assertTrue(close.getLeft() + ((View) close.getParent()).getLeft() > bar.getWidth() / 2);

        int loads = server.requestsTo("api_get_appjson_all.php").size();
        // A cancelled menu must not trigger a new api_get_appjson_all request. The same request
        // after RESULT_OK must produce one within 5 s.
        shadowOf(main).receiveResult(menuRequest, Activity.RESULT_CANCELED, null);
        Host.settle(main);
        assertEquals(loads, server.requestsTo("api_get_appjson_all.php").size());
        main.binding.menuButton.performClick();
        menuRequest = Host.nextStarted(main);
        shadowOf(main).receiveResult(menuRequest, Activity.RESULT_OK, null);
        assertTrue(Host.waitFor(() -> server.requestsTo("api_get_appjson_all.php").size() > loads, 5000));
    }

    @Test
    public void loginStoresIdAndTokenAndMenuShowsName() throws Exception {
        StandInServer.start();
        OptionMenuActivity menu = openMenu();
        menu.binding.mailDeliveryRow.performClick();
        LoginFormActivity form = (LoginFormActivity) follow(menu);
        Intent loginRequest = request;
        // With remember checked, the form keeps the id and password; the fresh form opened below
        // checks this.
        form.binding.rememberCheck.setChecked(true);
        submit(form, "reader01", "river-2026");

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // PERMISSION-ID holds the server's id for the account, not the login id. For the token,
        // the test only checks that something other than the default was stored.
        assertEquals("P1001", prefs().getString("PERMISSION-ID", "ERROR"));
        assertNotEquals("ERROR", prefs().getString("PERMISSION-TOKEN", "ERROR"));
        menu = (OptionMenuActivity) deliver(menu, loginRequest, form);
        OptionMenuActivity shown = menu;
        // The name appears only after the menu asks the server, so the test waits up to 5 s for
        // it.
        assertTrue(Host.waitFor(() -> shown.binding.loginName.getText().toString().equals("山川 太郎 さん"), 5000));

        // remembered: the next form opens filled in
        LoginFormActivity again = (LoginFormActivity) host.start(new Intent(menu, LoginFormActivity.class));
        assertEquals("reader01", again.binding.loginId.getText().toString());
        assertEquals("river-2026", again.binding.loginPass.getText().toString());
        assertTrue(again.binding.rememberCheck.isChecked());
    }

    @Test
    public void wrongPasswordShowsFailureAndStoresNothing() throws Exception {
        StandInServer.start();
        OptionMenuActivity menu = openMenu();
        menu.binding.mailDeliveryRow.performClick();
        LoginFormActivity form = (LoginFormActivity) follow(menu);
        submit(form, "reader01", "wrong-pass");

        // A failed login leaves the form open, hides the spinner and writes no PERMISSION-ID.
        assertTrue(!form.isFinishing());
        assertEquals(View.VISIBLE, form.binding.loginNgText.getVisibility());
        assertEquals("IDまたはパスワードが違います", form.binding.loginNgText.getText().toString());
        assertEquals(View.GONE, form.binding.loadingView.getVisibility());
        assertEquals("ERROR", prefs().getString("PERMISSION-ID", "ERROR"));
    }

    @Test
    public void logOutClearsIdAndToken() throws Exception {
        StandInServer.start();
        OptionMenuActivity menu = logIn(openMenu());
        assertEquals("P1001", prefs().getString("PERMISSION-ID", "ERROR"));

        // The controller is taken before logout because logout rebuilds the menu; controller.get()
        // then returns a different instance.
        ActivityController<? extends Activity> controller = controllerOf(menu);
        menu.binding.headerText.performClick();
        Host.settle(menu);
        // The "?" default tells a stored "ERROR" string apart from a missing key. Logout writes
        // that string into both keys.
        assertEquals("ERROR", prefs().getString("PERMISSION-ID", "?"));
        assertEquals("ERROR", prefs().getString("PERMISSION-TOKEN", "?"));
        OptionMenuActivity rebuilt = (OptionMenuActivity) controller.get();
        assertNotEquals(menu, rebuilt);
        assertEquals(View.GONE, rebuilt.binding.progressBar.getVisibility());
        rebuilt.binding.mailDeliveryRow.performClick();
        assertEquals(LoginFormActivity.class.getName(), Host.nextStarted(rebuilt).getComponent().getClassName());
    }

    @Test
    public void displaySettingChangesWebViewTextSize() throws Exception {
        StandInServer.start();
        OptionMenuActivity menu = openMenu();
        menu.binding.displayConfigureRow.performClick();
        OptionDisplayActivity display = (OptionDisplayActivity) follow(menu);
        Intent displayRequest = request;
        // Progress 4 is the top level, giving text 6 and time 2 in the table tested below. The
        // back press saves these values and sets RESULT_OK. deliver passes that result to the
        // menu, which in turn sets RESULT_OK for whatever started it.
        display.binding.sizeBar.setProgress(4);
        display.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(display.isFinishing());
        assertEquals(6, prefs().getInt("TEXT-SIZE", 0));
        assertEquals(2, prefs().getInt("TEXT-SIZE-TIME", 0));
        deliver(menu, displayRequest, display);
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());

        menu.binding.notificationRow.performClick();
        WebViewActivity web = (WebViewActivity) follow(menu);
        // Text level 6 shows up as a default font size of 24 in the web view.
        assertEquals(24, web.webView.getSettings().getDefaultFontSize());
    }

    @Test
    public void seekBarLevelsMapToTextAndTimeSizes() {
        OptionDisplayActivity display = Robolectric.buildActivity(OptionDisplayActivity.class).setup().get();
        SeekBar bar = display.binding.sizeBar;
        // The bar opens at progress 1, the level for text size 0.
        assertEquals(1, bar.getProgress());
        int[] text = {-2, 0, 2, 4, 6};
        int[] time = {0, 0, 1, 1, 2};
        // Each move updates the application fields immediately. For example, level 3 gives text 4
        // and time 1.
        for (int level = 0; level < 5; level++) {
            bar.setProgress(level);
            assertEquals(text[level], app().textSizeLevel);
            assertEquals(time[level], app().timeTextSizeLevel);
        }
        // back at the level it opened with: nothing saved, no RESULT_OK
        bar.setProgress(1);
        display.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(display).getResultCode());
        // The -99 default shows that TEXT-SIZE was never written.
        assertEquals(-99, prefs().getInt("TEXT-SIZE", -99));

        // a saved level places the bar where that level stands
        app().textSizeLevel = 4;
        OptionDisplayActivity reopened = Robolectric.buildActivity(OptionDisplayActivity.class).setup().get();
        assertEquals(3, reopened.binding.sizeBar.getProgress());
    }

    @Test
    public void loginRequestIsRsaEncryptedWithTheShippedCertificate() throws Exception {
        StandInServer server = StandInServer.start();
        // The form is built on its own and the job is run directly, so its return value can be
        // inspected.
        LoginFormActivity form = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        form.binding.loginId.setText("読者-01");
        form.binding.loginPass.setText("river-2026/パス");
        SubmitLoginJob job = new SubmitLoginJob(form.binding.loginId, form.binding.loginPass, form, 0);
        // invoke takes the continuation, so the lambda adapts it to runBlocking's block. The
        // server answers NG for these credentials, but the request it records is what the test
        // examines.
        Object answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> job.invoke(cont));
        assertTrue(String.valueOf(answer), String.valueOf(answer).contains("\"NG\""));

        List<String> sent = server.requestsTo("api_login.php");
        // The last api_login request is logged as {id=..., pass=...}. DOTALL lets each group span
        // the line breaks that MIME Base64 may contain, which getMimeDecoder then accepts.
        Matcher form2 = Pattern.compile("\\{id=(.*), pass=(.*)\\}", Pattern.DOTALL).matcher(sent.get(sent.size() - 1));
        assertTrue(form2.find());
        // The armour lines and all whitespace are removed, leaving the Base64 body of a PKCS#8
        // private key.
        String pem = new String(Files.readAllBytes(Paths.get("stubs", "login-key.pem")), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        // Each field is its own RSA block with PKCS#1 v1.5 padding. Decrypting it must give back
        // the exact UTF-8 text, non-ASCII characters included.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem))));
        assertEquals("読者-01", new String(cipher.doFinal(Base64.getMimeDecoder().decode(form2.group(1))), StandardCharsets.UTF_8));
        assertEquals("river-2026/パス", new String(cipher.doFinal(Base64.getMimeDecoder().decode(form2.group(2))), StandardCharsets.UTF_8));
    }

    @Test
    public void memberStatusSwitchesTheMenu() throws Exception {
        StandInServer server = StandInServer.start();
        // sw 3: registered, not a member: name only
        Context context = RuntimeEnvironment.getApplication();
        // The menu is started straight from an intent, with no main screen behind it, and logIn
        // goes through the form as in the other tests.
        OptionMenuActivity menu = logIn((OptionMenuActivity) host.start(new Intent(context, OptionMenuActivity.class)));
        OptionMenuActivity sw3 = menu;
        assertTrue(Host.waitFor(() -> sw3.binding.loginName.getText().toString().equals("山川 太郎 さん"), 5000));
        assertEquals(View.VISIBLE, menu.binding.loginInfo.getVisibility());
        assertEquals(View.GONE, menu.binding.memberSection.getVisibility());

        // sw 1: member section, the login row opens the account screen
        server.accounts.makeMember("reader01");
        menu = (OptionMenuActivity) host.start(new Intent(menu, OptionMenuActivity.class));
        assertEquals(View.VISIBLE, menu.binding.memberSection.getVisibility());
        assertEquals("山川 太郎 さん", menu.binding.loginName.getText().toString());
        menu.binding.mailDeliveryRow.performClick();
        assertEquals(OptionAccountActivity.class.getName(), Host.nextStarted(menu).getComponent().getClassName());

        // login no longer valid (sw 0 / NG): the login row opens the login form
        prefs().edit().putString("PERMISSION-TOKEN", "expired").commit();
        menu = (OptionMenuActivity) host.start(new Intent(menu, OptionMenuActivity.class));
        assertEquals(View.GONE, menu.binding.memberSection.getVisibility());
        assertEquals(View.GONE, menu.binding.progressBar.getVisibility());
        menu.binding.mailDeliveryRow.performClick();
        assertEquals(LoginFormActivity.class.getName(), Host.nextStarted(menu).getComponent().getClassName());

        // no answer ("ERROR"): the network-error dialog
        StandInServer.stop();
        AppCompatActivity offline = (AppCompatActivity) host.start(new Intent(menu, OptionMenuActivity.class));
        assertTrue(Host.waitFor(() -> offline.getSupportFragmentManager().findFragmentByTag("network-error") != null, 5000));
    }
}
