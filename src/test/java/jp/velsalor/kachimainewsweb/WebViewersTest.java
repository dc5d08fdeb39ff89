/*
 * Tests the in-app web viewers under Robolectric against the server that StandInServer.start()
 * runs: the article viewer, the paper viewer, the movie player and a category page. Each test
 * starts an activity through Host. It then acts as the WebView by calling the viewer's own
 * WebViewClient, WebChromeClient, touch listener and download listener, and checks what the viewer
 * loaded, started, showed or stored. Login goes through the real LoginFormActivity, and its result
 * code is handed back with receiveResult before Host.settle lets the viewer react. Login state is
 * changed between steps by editing the PERMISSION keys in the app's own preferences file.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import prefs.PrefNameProvider;
import stubs.StandInServer;

/** The article viewer, the paper viewer and movie player, the paper PDF download and member-only video. */
@RunWith(RobolectricTestRunner.class)
public class WebViewersTest {
    private static final String ARTICLE = "https://news.example/app/newsweb2/article.php?id=1001";
    /**
     * One Host per test instance, so the activities each test starts are tracked in its
     * controllers list and the last entry is the most recent one.
     */
    private final Host host = new Host();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the preferences file by the name PrefNameProvider gives, so the test reads and writes
     * the same values the activities use.
     */
    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(PrefNameProvider.getPreferencesName(context), Context.MODE_PRIVATE);
    }

    /** Logs in through the login form (the stand-in's sign-in); returns the finished form. */
    private LoginFormActivity logIn(Intent request, String id, String pass) {
        // The form's Activity.RESULT_OK result is what the calling viewer later receives through
        // receiveResult.
        LoginFormActivity form = (LoginFormActivity) host.start(request);
        form.binding.loginId.setText(id);
        form.binding.loginPass.setText(pass);
        form.binding.loginButton.performClick();
        assertTrue(Host.waitFor(form::isFinishing, 8000));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return form;
    }

    /** The WebView follows a link the page holds: asks the viewer's client first, as the real WebView does. */
    private static boolean follow(WebView webView, String url) {
        // The client is taken from the shadow because the viewer installs its own client on the
        // WebView.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A true return means the viewer dealt with the link itself (another activity, the browser
        // or a dialog), and false means the WebView should load it in place.
        boolean handled = client.shouldOverrideUrlLoading(webView, HomeTabsTest.link(url));
        // Idling the main looper runs anything the client posted, so the started intent or dialog
        // exists before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static String last(StandInServer server, String path) {
        List<String> sent = server.requestsTo(path);
        // An empty string, not an exception, when nothing was sent, so callers can poll with
        // contains() until the request arrives.
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }

    private static Intent started(Activity from) {
        // The viewer may start the next screen through itself or through the application context,
        // so both queues are checked and null means neither started anything.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Activity from, Class<?> cls, String url) {
        Intent next = started(from);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // A null url skips the extra check, for targets such as the login form that take no URL.
        if (url != null) assertEquals(url, next.getStringExtra("URL"));
    }

    private static void assertBrowser(Activity from, String url) {
        Intent next = started(from);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is still showing, so a dismissed earlier dialog
        // cannot pass for the current one.
        assertTrue(dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog) {
        // Idling after the click lets the dialog's handler finish the work it posts, such as
        // starting the login form or loading a PDF URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The WebView hands a loaded PDF to the viewer's download listener; returns the enqueued request. */
    private static DownloadManager.Request download(Activity viewer, WebView webView) {
        // The URL the viewer just loaded is handed back as the download, with a fixed user agent
        // and a length of 1000 bytes.
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "UA", null, "application/pdf", 1000);
        assertEquals("紙面PDFをダウンロードしています。", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        // getRequestCount() - 1 picks the request enqueued last, so repeated downloads in one test
        // each check their own request.
        return shadow.getRequest(shadow.getRequestCount() - 1);
    }

    /** The WebView reports that its page was drawn and finished loading. */
    private static void pageLoaded(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Commit-visible comes before finished, the order a WebView reports them in; the test that
        // follows checks the state both calls leave behind.
        client.onPageCommitVisible(webView, url);
        client.onPageFinished(webView, url);
    }

    @Test
    public void articleViewerLoadsUrlWithLoginCookiesAndSettings() throws Exception {
        StandInServer.start();
        logIn(new Intent(context, LoginFormActivity.class), "reader01", "river-2026");
        // A stored text size of 4 is expected to show up as a default font size of 20; the paper
        // viewer test pairs -2 with 14.
        prefs().edit().putInt("TEXT-SIZE", 4).apply();

        // PUSH_BOOT marks a launch from a notification, and the viewer is expected to copy its
        // value 1 into the PUSH-BOOT preference.
        Intent push = new Intent(context, WebViewActivity.class).putExtra("URL", ARTICLE).putExtra("PUSH_BOOT", 1);
        WebViewActivity web = (WebViewActivity) host.start(push);
        assertEquals(ARTICLE, shadowOf(web.webView).getLastLoadedUrl());
        WebSettings settings = web.webView.getSettings();
        assertTrue(settings.getUserAgentString().endsWith(" kachimainewswebapp2"));
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertEquals(20, settings.getDefaultFontSize());
        // The login cookies are checked on a host other than the article's own, so the viewer must
        // set them for that domain and not only for the page it loads.
        String cookies = CookieManager.getInstance().getCookie("https://sample-news.example/");
        assertTrue(cookies, cookies.contains("kachimainewsweb=P1001"));
        assertTrue(cookies, cookies.contains("kachimainewsweb_session=" + prefs().getString("PERMISSION-TOKEN", "")));
        assertEquals(1, prefs().getInt("PUSH-BOOT", 0));

        pageLoaded(web.webView);
        // After pageLoaded the second frame is shown and the progress bar is gone.
        assertEquals(View.VISIBLE, web.binding.frameSecond.getVisibility());
        assertEquals(View.GONE, web.binding.progressBar.getVisibility());
        web.binding.frameSecond.performClick();
        // Clicking the item at position 1, the second in the frame's menu dialog, copies the page
        // URL to the clipboard.
        latestDialog().getListView().performItemClick(null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ARTICLE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        View.OnTouchListener flick = shadowOf(web.webView).getOnTouchListener();
        // A flick from x=100,y=400 to x=320,y=380 within 90 ms moves 220 px right and 20 px up,
        // and the viewer answers it by finishing.
        flick.onTouch(web.webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        flick.onTouch(web.webView, MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 320, 380, 0));
        assertTrue(web.isFinishing());
        // Destroying the last-started controller, the viewer, is expected to remove the login
        // cookies it set.
        host.controllers.get(host.controllers.size() - 1).pause().stop().destroy();
        assertNull(CookieManager.getInstance().getCookie("https://sample-news.example/"));
    }

    @Test
    public void paperViewerAndMoviePlayerLoadTheirUrls() throws Exception {
        StandInServer server = StandInServer.start();
        // Member checks made so far are counted, so the free movie can later be shown to add none.
        int checks = server.requestsTo("api_member_check.php").size();
        // The token and permission id are written straight into preferences, so no login request
        // is made in this test.
        prefs().edit().putString("PERMISSION-ID", "P1002").putString("PERMISSION-TOKEN", "t-2").putInt("TEXT-SIZE", -2).apply();
        String paper = "https://news.example/paper/viewer/index.php?y=2026&m=12&d=16";
        WebViewNewViewerActivity viewer = (WebViewNewViewerActivity) host.start(
                new Intent(context, WebViewNewViewerActivity.class).putExtra("URL", paper));
        assertEquals(paper, shadowOf(viewer.webView).getLastLoadedUrl());
        assertTrue(viewer.webView.getSettings().getUserAgentString().endsWith(" kachimainewswebapp2"));
        assertEquals(14, viewer.webView.getSettings().getDefaultFontSize());
        String cookies = CookieManager.getInstance().getCookie("https://newsweb.example/");
        assertTrue(cookies, cookies.contains("kachimainewsweb=P1002") && cookies.contains("kachimainewsweb_session=t-2"));

        String movie = "https://news.example/app/newsweb2/movie/77";
        MovieWebViewActivity player = (MovieWebViewActivity) host.start(
                new Intent(context, MovieWebViewActivity.class).putExtra("URL", movie).putExtra("FREE", "1"));
        assertEquals(movie, shadowOf(player.webView).getLastLoadedUrl());
        assertTrue(player.webView.getSettings().getUserAgentString().endsWith(" exampledailyapp2"));
        assertEquals(checks, server.requestsTo("api_member_check.php").size());
        assertFalse(player.isFinishing());
        WebChromeClient chrome = shadowOf(player.webView).getWebChromeClient();
        View video = new View(player);
        boolean[] hidden = {false};
        // The callback flips hidden[0], so the test can see that the player invokes it when
        // fullscreen ends.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Fullscreen video must be attached to the window's decor view and the player turned to
        // landscape.
        assertSame(player.getWindow().getDecorView(), video.getParent());
        assertNotNull(chrome.getDefaultVideoPoster());
        chrome.onHideCustomView();
        assertTrue(hidden[0] && video.getParent() == null);

        // Built directly with Robolectric rather than through host, because an empty URL makes the
        // player show a toast and finish during setup.
        MovieWebViewActivity empty = Robolectric.buildActivity(MovieWebViewActivity.class,
                new Intent(context, MovieWebViewActivity.class).putExtra("URL", "").putExtra("FREE", "1")).setup().get();
        assertEquals("動画を再生できませんでした。", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void articleViewerLinkRulesAndLoginReload() throws Exception {
        StandInServer.start();
        WebViewActivity web = (WebViewActivity) host.start(new Intent(context, WebViewActivity.class).putExtra("URL", ARTICLE));
        // The page is marked as loaded before any link is followed.
        pageLoaded(web.webView);

        String viewer = "https://news.example/paper/viewer/index.php?y=2026&m=12&d=16";
        // A paper viewer index link opens WebViewNewViewerActivity with the same URL instead of
        // loading in the article viewer.
        assertTrue(follow(web.webView, viewer));
        assertOpens(web, WebViewNewViewerActivity.class, viewer);
        assertTrue(follow(web.webView, "https://other.example/page"));
        assertBrowser(web, "https://other.example/page");
        // The site's root and a path outside the app's article area go to the browser even though
        // they are on the article's host.
        assertTrue(follow(web.webView, "https://news.example/"));
        assertBrowser(web, "https://news.example/");
        assertTrue(follow(web.webView, "https://news.example/wsj/top"));
        assertBrowser(web, "https://news.example/wsj/top");
        // Another article on the same path loads in place, so nothing is started.
        assertFalse(follow(web.webView, "https://news.example/app/newsweb2/article.php?id=1002"));
        assertNull(started(web));

        assertTrue(follow(web.webView, "https://news.example/account/login.php?back=1"));
        Intent login = started(web);
        assertEquals(LoginFormActivity.class.getName(), login.getComponent().getClassName());
        LoginFormActivity form = logIn(login, "reader01", "river-2026");
        // The form's result is delivered back to the viewer; the viewer then reloads the same
        // article with fresh login cookies.
        shadowOf(web).receiveResult(login, shadowOf(form).getResultCode(), null);
        Host.settle(web);
        String cookies = CookieManager.getInstance().getCookie("https://webapp.example/");
        assertTrue(cookies, cookies.contains("kachimainewsweb=P1001"));
        assertEquals(ARTICLE, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void paperViewerAndMoviePlayerLinkRules() throws Exception {
        StandInServer.start();
        String index = "https://news.example/paper/viewer/index.php?y=2026&m=12&d=16";
        WebViewNewViewerActivity viewer = (WebViewNewViewerActivity) host.start(
                new Intent(context, WebViewNewViewerActivity.class).putExtra("URL", index));
        // Another day's index loads in place in the paper viewer.
        assertFalse(follow(viewer.webView, "https://news.example/paper/viewer/index.php?y=2026&m=12&d=15"));
        assertTrue(follow(viewer.webView, "https://other.example/page"));
        assertBrowser(viewer, "https://other.example/page");
        assertTrue(follow(viewer.webView, "https://news.example/account/login.php"));
        assertOpens(viewer, LoginFormActivity.class, null);
        assertTrue(follow(viewer.webView, "https://news.example/photo/55"));
        Intent photo = started(viewer);
        // A photo link is rewritten into the app's photo path and flagged with NewViewer so the
        // screen knows it came from the paper viewer.
        assertEquals("https://news.example/app/newsweb2/photo/55", photo.getStringExtra("URL"));
        assertTrue(photo.getBooleanExtra("NewViewer", false));
        assertTrue(follow(viewer.webView, ARTICLE));
        Intent article = started(viewer);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(ARTICLE, article.getStringExtra("URL"));
        assertTrue(article.getBooleanExtra("NewViewer", false));

        MovieWebViewActivity player = (MovieWebViewActivity) host.start(
                new Intent(context, MovieWebViewActivity.class).putExtra("URL", "https://news.example/app/newsweb2/movie/77"));
        // In the movie player any link off the news host goes to the browser, while another movie
        // on the app's path loads in place.
        assertTrue(follow(player.webView, "https://video.example/embed/77"));
        assertBrowser(player, "https://video.example/embed/77");
        assertFalse(follow(player.webView, "https://news.example/app/newsweb2/movie/78"));
        assertNull(started(player));
    }

    @Test
    public void paperPdfNeedsMembershipThenDownloadsUnderItsName() throws Exception {
        StandInServer server = StandInServer.start();
        logIn(new Intent(context, LoginFormActivity.class), "reader01", "river-2026");
        WebViewActivity web = (WebViewActivity) host.start(new Intent(context, WebViewActivity.class).putExtra("URL", ARTICLE));

        String wholeIssue = "https://news.example/paper/pdf/dl.php?f=all20261216";
        assertTrue(follow(web.webView, wholeIssue));
        // Following a PDF link first asks the server whether the user may download it, passing the
        // file name and mode=newspaper.
        assertTrue(last(server, "api_pdfdownload.php").contains("f=all20261216, mode=newspaper"));
        AlertDialog loginNeeded = latestDialog();
        assertEquals("紙面PDFをダウンロードしていただくには電子版へのログインが必要です。", message(loginNeeded));

        // Membership is granted before the dialog button is pressed, so the check made after
        // logging in again succeeds.
        server.accounts.makeMember("reader01");
        press(loginNeeded);
        Intent login = started(web);
        assertEquals(LoginFormActivity.class.getName(), login.getComponent().getClassName());
        LoginFormActivity form = logIn(login, "reader01", "river-2026");
        shadowOf(web).receiveResult(login, shadowOf(form).getResultCode(), null);
        Host.settle(web);
        AlertDialog confirm = latestDialog();
        // The confirmation names the issue it was derived from the link's f value, and the same
        // name becomes the saved file's title.
        assertEquals("「サンプルタイムズ2026年12月16日紙面」PDFをダウンロードしてもよろしいですか?", message(confirm));
        press(confirm);
        // Confirming swaps the link for the direct PDF path under paper/pdf/newspaper.
        assertEquals("https://news.example/paper/pdf/newspaper/all20261216.pdf", shadowOf(web.webView).getLastLoadedUrl());
        DownloadManager.Request request = download(web, web.webView);
        assertEquals("サンプルタイムズ2026年12月16日紙面.pdf", shadowOf(request).getTitle().toString());
        // The request is expected to save into the public Download folder under the same name.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("Download/サンプルタイムズ2026年12月16日紙面.pdf"));

        assertTrue(follow(web.webView, "https://news.example/motto/pdf/dl.php?f=20261216_012"));
        confirm = latestDialog();
        // A file code ending in _012 becomes page 12 in the title, and the motto link's PDF is
        // taken from paper/pdf/motto.
        assertEquals("「サンプルプラス2026年12月16日12面」PDFをダウンロードしてもよろしいですか?", message(confirm));
        press(confirm);
        assertEquals("https://news.example/paper/pdf/motto/20261216_012.pdf", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("サンプルプラス2026年12月16日12面.pdf", shadowOf(download(web, web.webView)).getTitle().toString());
        // This media link starts the download with no confirmation dialog; m=M7 and p=2 become the
        // file M7_2.pdf and the title M7_2.pdf.
        assertTrue(follow(web.webView, "https://news.example/media/pdf/dl.php?m=M7&p=2"));
        assertEquals("https://news.example/paper/media/M7_2.pdf", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("M7_2.pdf", shadowOf(download(web, web.webView)).getTitle().toString());

        // Removing the permission keys logs the app out, so the paper viewer meets the login
        // prompt again.
        prefs().edit().remove("PERMISSION-ID").remove("PERMISSION-TOKEN").apply();
        WebViewNewViewerActivity viewer = (WebViewNewViewerActivity) host.start(new Intent(context, WebViewNewViewerActivity.class)
                .putExtra("URL", "https://news.example/paper/viewer/index.php?y=2026&m=12&d=16"));
        assertTrue(follow(viewer.webView, "https://news.example/paper/pdf/dl.php?f=20261216_003"));
        loginNeeded = latestDialog();
        assertEquals("紙面PDFをダウンロードしていただくには電子版へのログインが必要です。", message(loginNeeded));
        press(loginNeeded);
        login = started(viewer);
        form = logIn(login, "reader01", "river-2026");
        shadowOf(viewer).receiveResult(login, shadowOf(form).getResultCode(), null);
        Host.settle(viewer);
        press(latestDialog());
        assertEquals("https://news.example/paper/pdf/newspaper/20261216_003.pdf", shadowOf(viewer.webView).getLastLoadedUrl());
        // A code ending in _003 becomes page 3, titled with a different paper name than the
        // whole-issue file.
        assertEquals("サンプル新聞2026年12月16日3面.pdf", shadowOf(download(viewer, viewer.webView)).getTitle().toString());

        // a category page's PDF link: its login prompt opens the form and the download resumes after it
        prefs().edit().remove("PERMISSION-ID").remove("PERMISSION-TOKEN").apply();
        TabAddWebViewActivity page = (TabAddWebViewActivity) host.start(new Intent(context, TabAddWebViewActivity.class)
                .putExtra("URL", ARTICLE).putExtra("TITLE", "主要").putExtra("TAB_TYPE", "1"));
        assertTrue(follow(page.webView, "https://news.example/paper/pdf/dl.php?f=20261216_003"));
        press(latestDialog());
        login = started(page);
        assertEquals(LoginFormActivity.class.getName(), login.getComponent().getClassName());
        form = logIn(login, "reader01", "river-2026");
        shadowOf(page).receiveResult(login, shadowOf(form).getResultCode(), null);
        Host.settle(page);
        // Only the wording of the question is checked here, not the paper name in the title.
        assertTrue(message(latestDialog()).contains("PDFをダウンロードしてもよろしいですか?"));
    }

    @Test
    public void memberOnlyVideoOpensLoginAndCancelledLoginClosesPlayer() throws Exception {
        StandInServer server = StandInServer.start();
        logIn(new Intent(context, LoginFormActivity.class), "reader02", "sea-2026");
        MovieWebViewActivity player = Robolectric.buildActivity(MovieWebViewActivity.class,
                new Intent(context, MovieWebViewActivity.class).putExtra("URL", "https://news.example/app/newsweb2/movie/77")
                        .putExtra("FREE", "0")).setup().get();
        // FREE "0" makes the player ask the server for a member check with the logged-in user's
        // permission id before it plays.
        assertTrue(Host.waitFor(() -> last(server, "api_member_check.php").contains("id=P1002"), 5000));
        Intent[] login = new Intent[1];
        // The login intent is captured while polling, since the player starts it only after the
        // check answers.
        assertTrue(Host.waitFor(() -> (login[0] = started(player)) != null, 5000));
        assertEquals(LoginFormActivity.class.getName(), login[0].getComponent().getClassName());

        LoginFormActivity form = (LoginFormActivity) host.start(login[0]);
        // The back button closes the form without logging in, so its result is not RESULT_OK.
        form.binding.backButton.performClick();
        assertTrue(form.isFinishing());
        shadowOf(player).receiveResult(login[0], shadowOf(form).getResultCode(), null);
        // A cancelled login makes the player finish rather than show a video the user may not
        // watch.
        assertTrue(player.isFinishing());
    }
}
