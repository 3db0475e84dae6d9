/*
 * Robolectric tests of MainActivity and the clients, bridge and tasks it wires up. Each test
 * starts the activity from the package's launch intent via start. It then calls the web view's
 * client, chrome client, download listener or JavaScript interface directly through shadows, the
 * way the web view would. Tests that need network answers run a Served server or
 * LocalTokenEndpoint in try-with-resources, and await(condition) is used wherever a result arrives
 * from background work. reset restores the static settings a test changes after every test.
 */
package app.dravevio.chat.activities;

import static app.dravevio.chat.activities.Served.await;
import static app.dravevio.chat.activities.Served.request;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.window.OnBackInvokedCallback;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.audio.AndroidInterface;
import app.dravevio.chat.R;
import app.disk.DiskImageCache;
import app.tasks.CachePruneTask;
import auth.PkceAuthManager;
import callbacks.AppWebChromeClient;
import callbacks.AppWebViewClient;
import callbacks.DownloadHandler;
import signin.LocalTokenEndpoint;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause, resume, recreate or destroy the same activity after start.
     */
    ActivityController<MainActivity> controller;
    MainActivity a;

    MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is the one the launcher would use, and setup() runs the activity up to
        // resumed and visible, so the page load and timers are already started.
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage("app.dravevio.chat")).setup();
        return a = controller.get();
    }

    /**
     * Static fields outlive a test in the same process, so values set for one test would otherwise
     * leak into the next.
     */
    @After
    public void reset() {
        PkceAuthManager.tokenEndpoint = "https://oauth2.googleapis.com/token";
        CachePruneTask.maxBytes = 50L * 1024 * 1024;
    }

    AppWebViewClient client() {
        // Cast so tests can call AppWebViewClient callbacks directly, as the web view would.
        return (AppWebViewClient) shadowOf(a.webView).getWebViewClient();
    }

    AppWebChromeClient chrome() {
        return (AppWebChromeClient) shadowOf(a.webView).getWebChromeClient();
    }

    void toast(int id) {
        // Checks only the latest toast; tests call ShadowToast.reset when an earlier toast with
        // the same text must not count.
        assertEquals(a.getString(id), ShadowToast.getTextOfLatestToast());
    }

    static void resolves(Intent intent) {
        // Registers a handler in another package for intent, so code that looks for a handler
        // before starting it finds one.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The system's answer to the last permission request, as the platform delivers it. */
    void answerPermission(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Only result 0 grants the permissions in the shadow application, so later permission
        // checks pass; any other value leaves them ungranted.
        if (result == 0) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The result extras and the requestPermissions key follow how the platform returns a
        // permission answer, so the activity's registered permission callback receives it.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void startLoadsThePageWithTheBridgeAndShowsItFiveSecondsLater() {
        start();
        // Before any saved preference, the activity runs in Arabic.
        assertEquals("ar", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertTrue(a.webView.getSettings().getDomStorageEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        ShadowWebView web = shadowOf(a.webView);
        assertTrue(web.getJavascriptInterface("AndroidChatJS") instanceof AndroidInterface);
        assertTrue(web.getWebChromeClient() instanceof AppWebChromeClient);
        assertTrue(web.getDownloadListener() instanceof DownloadHandler);
        assertEquals("https://www.app.example", web.getLastLoadedUrl());
        assertEquals(View.GONE, a.container.getVisibility());
        // The container turns visible five seconds after start and not before: at 4900 ms it is
        // still GONE, and the next 100 ms make it VISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(View.GONE, a.container.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, a.container.getVisibility());

        MainActivity before = a;
        // The recreated instance shows the container at once and loads no URL through loadUrl, so
        // neither the wait nor the first load repeats.
        controller.recreate();
        a = controller.get();
        assertNotSame(before, a);
        assertEquals(View.VISIBLE, a.container.getVisibility());
        assertNull(shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void languageCookieSwitchesOnlyOnAChange() {
        start();
        String url = "https://www.app-site.example/";
        // The cookie names the language already in use, so no preference is written and the same
        // activity instance stays.
        CookieManager.getInstance().setCookie(url, "bc_lang=Arabic");
        client().onPageFinished(a.webView, url);
        // idle runs anything onPageFinished posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.getSharedPreferences("app_language_pref", 0).contains("lang"));
        assertEquals(controller.get(), a);

        // A different language stores lang en in app_language_pref and recreates the activity in
        // English.
        CookieManager.getInstance().setCookie(url, "bc_lang=English");
        client().onPageFinished(a.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", a.getSharedPreferences("app_language_pref", 0).getString("lang", null));
        MainActivity english = controller.get();
        assertNotSame(a, english);
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void linksStayOpenOutsideOrStartTheAuthTab() throws Exception {
        start();
        // A link on the app's own host returns false, so the web view loads it itself.
        assertFalse(client().shouldOverrideUrlLoading(a.webView, request("https://app-site.example/room")));
        ShadowActivity shadow = shadowOf(a);
        // A subdomain is claimed with true but starts no activity.
        assertTrue(client().shouldOverrideUrlLoading(a.webView, request("https://sub.app-site.example/x")));
        assertNull(shadow.getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/page"));
        resolves(view);
        // An outside host is claimed and opened with ACTION_VIEW in another app.
        assertTrue(client().shouldOverrideUrlLoading(a.webView, request("https://other.example/page")));
        assertEquals(view.getData(), shadow.getNextStartedActivity().getData());

        // The sign-in host starts the auth tab for a result. Its URI carries a challenge equal to
        // the Base64 of the SHA-256 digest of authManager.codeVerifier, with method S256 and the
        // client id. The verifier is 43 characters long.
        assertTrue(client().shouldOverrideUrlLoading(a.webView, request("https://accounts.google.com/signin")));
        Uri auth = shadow.getNextStartedActivityForResult().intent.getData();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(a.authManager.codeVerifier.getBytes(StandardCharsets.US_ASCII));
        assertEquals(Base64.encodeToString(digest, 11), auth.getQueryParameter("code_challenge"));
        assertEquals("S256", auth.getQueryParameter("code_challenge_method"));
        assertEquals(PkceAuthManager.CLIENT_ID, auth.getQueryParameter("client_id"));
        assertEquals(43, a.authManager.codeVerifier.length());
    }

    /**
     * Opens the auth tab through the sign-in link, then answers it as the tab would on return:
     * with resultCode and, unless redirect is null, a data intent holding the redirect URI.
     */
    Intent signIn(int resultCode, String redirect) {
        client().shouldOverrideUrlLoading(a.webView, request("https://accounts.google.com/signin"));
        Intent tab = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(tab, resultCode, redirect == null ? null : new Intent().setData(Uri.parse(redirect)));
        return tab;
    }

    @Test
    public void signInHandsTheTokensToThePage() throws Exception {
        try (LocalTokenEndpoint endpoint = new LocalTokenEndpoint()) {
            // Set before start so the whole flow uses the local endpoint.
            PkceAuthManager.tokenEndpoint = endpoint.url();
            start();
            signIn(Activity.RESULT_OK, PkceAuthManager.REDIRECT_URI + "?code=4/abc");
            // The progress bar shows as soon as the redirect arrives, before the token request
            // completes.
            assertEquals(View.VISIBLE, a.progressBar.getVisibility());
            // The exchange answers on a network thread, so the test waits first for the script and
            // then for the bar to hide.
            await(() -> shadowOf(a.webView).getLastEvaluatedJavascript() != null);
            await(() -> a.progressBar.getVisibility() == View.GONE);
            String script = shadowOf(a.webView).getLastEvaluatedJavascript();
            // The script's argument sits between its first and last single quote; Base64-decoded,
            // it is the session JSON with non-empty tokens.
            String encoded = script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''));
            JSONObject session = new JSONObject(new String(Base64.decode(encoded, 0), StandardCharsets.UTF_8));
            assertFalse(session.getString("access_token").isEmpty());
            assertFalse(session.getString("id_token").isEmpty());
        }
    }

    @Test
    public void failedSignInsHideTheProgressAndTellTheUser() throws Exception {
        try (LocalTokenEndpoint endpoint = new LocalTokenEndpoint();
                Served served = new Served(Map.of("/token", "{\"token_type\":\"Bearer\"}".getBytes()))) {
            start();
            // Each row pairs a token endpoint with a redirect query; null means the tab was
            // cancelled with no data.
            String[][] cases = {
                {endpoint.url(), null},                              // tab cancelled
                {endpoint.url(), "?code="},                          // 400: no code
                {served.url("/token"), "?code=abc"},                 // 200 without tokens
                {"http://127.0.0.1:1/token", "?code=abc"},           // network failure
            };
            for (String[] c : cases) {
                // Toasts and the bar are reset per case, so each await and visibility check proves
                // this case's failure handling and not the previous one's.
                ShadowToast.reset();
                PkceAuthManager.tokenEndpoint = c[0];
                a.progressBar.setVisibility(View.VISIBLE);
                signIn(c[1] == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        c[1] == null ? null : PkceAuthManager.REDIRECT_URI + c[1]);
                await(() -> ShadowToast.getLatestToast() != null);
                toast(R.string.auth_failed);
                assertEquals(View.GONE, a.progressBar.getVisibility());
            }
            // No failure ever hands a script to the page.
            assertNull(shadowOf(a.webView).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void bridgeRecordsAfterThePermissionAndReturnsTheRecording() throws Exception {
        start();
        AndroidInterface js = (AndroidInterface) shadowOf(a.webView).getJavascriptInterface("AndroidChatJS");
        // Without the permission, startRecording returns false and asks for it.
        assertFalse(js.startRecording());
        assertEquals(1002, shadowOf(a).getLastRequestedPermission().requestCode);
        // A denial shows the denied toast and creates no recorder.
        answerPermission(-1);
        toast(R.string.msg_permission_denied);
        assertNull(js.recorder);

        assertFalse(js.startRecording());
        // A grant answers the earlier request by creating a recorder, although the call that asked
        // returned false.
        answerPermission(0);
        toast(R.string.msg_permission_granted);
        assertTrue(js.recorder != null);
        // Stopping with nothing recorded returns an empty string, shows no_recording_file and
        // drops the recorder.
        assertEquals("", js.stopRecording());
        toast(R.string.no_recording_file);
        assertNull(js.recorder);

        // With the permission held, startRecording returns true at once; a second start releases
        // the first recorder before creating another.
        assertTrue(js.startRecording());
        MediaRecorder first = js.recorder;
        assertTrue(js.startRecording());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        byte[] audio = {1, 2, 3, 4, 5};
        // stopRecording returns the recording file's bytes Base64-encoded.
        Files.write(js.recordingFile.toPath(), audio);
        assertEquals(Base64.encodeToString(audio, 2), js.stopRecording());

        // The device id is 32 lowercase hex digits and stays the same across calls.
        String id = js.getDeviceID();
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, js.getDeviceID());
        long day = 86400000L;
        // A fingerprint saved 13 days ago is returned as stored. One saved 14 days ago is
        // replaced, and the new value equals the first id.
        a.getSharedPreferences("device_info", 0).edit().putString("device_fingerprint", "kept")
                .putLong("fp_saved_at", System.currentTimeMillis() - 13 * day).commit();
        assertEquals("kept", js.getDeviceID());
        a.getSharedPreferences("device_info", 0).edit().putLong("fp_saved_at", System.currentTimeMillis() - 14 * day).commit();
        assertEquals(id, js.getDeviceID());

        assertEquals(32, js.getVersion());
        js.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // setStatusBarColor is called from a non-main thread, as the page would call it. The
        // colour appears only after the main looper runs, and the call logs the three components
        // under AndroidInterface.
        Thread page = new Thread(() -> js.setStatusBarColor(18, 52, 86));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(18, 52, 86), a.getWindow().getStatusBarColor());
        assertTrue(ShadowLog.getLogsForTag("AndroidInterface").stream()
                .anyMatch(l -> l.msg.equals(String.format("Color: red=%d, green=%d, blue=%d", 18, 52, 86))));
    }

    /**
     * Ids handed to downloads so far; the pre-increment in nextDownload makes the first one 1.
     */
    int downloads;

    /** The content resolver gives each insert the next id: the download's bytes go to into. */
    void nextDownload(ByteArrayOutputStream into) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, ++downloads);
        shadowOf(a.getContentResolver()).registerOutputStream(uri, into);
    }

    /**
     * Waits for the toast from the background download and checks the bytes and the last insert's
     * name, MIME type and relative path. It then resets toasts so the next wait needs a new one.
     */
    void assertDownloaded(ByteArrayOutputStream out, byte[] bytes, String name, String mime) throws Exception {
        await(() -> ShadowToast.getLatestToast() != null);
        toast(R.string.download_complete);
        assertArrayEquals(bytes, out.toByteArray());
        List<?> inserts = shadowOf(a.getContentResolver()).getInsertStatements();
        ContentValues values = ((org.robolectric.shadows.ShadowContentResolver.InsertStatement) inserts.get(inserts.size() - 1)).getContentValues();
        assertEquals(name, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(mime, values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Download", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        ShadowToast.reset();
    }

    @Test
    public void imageMenuCopiesOrDownloadsAndPageDownloadsLand() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        byte[] pdf = "%PDF-1.4".getBytes();
        try (Served served = new Served(Map.of("/img/cat.png", png, "/files/report.pdf", pdf))) {
            start();
            String image = served.url("/img/cat.png");
            shadowOf(a.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
            ContextMenu menu = new ContextMenuBuilder(a);
            // An image hit gives a two-item context menu.
            a.onCreateContextMenu(menu, a.webView, null);
            assertEquals(2, menu.size());
            ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copy link puts the image URL on the clipboard and confirms with a toast.
            assertTrue(a.onContextItemSelected(menu.findItem(R.id.action_copy_link)));
            assertEquals(image, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            toast(R.string.msg_link_copied);

            ShadowToast.reset();
            // For an image under /gifts/ both items report handled but do nothing: the clipboard
            // keeps the first URL and no toast appears.
            shadowOf(a.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, served.url("/gifts/x.png")));
            assertTrue(a.onContextItemSelected(menu.findItem(R.id.action_copy_link)));
            assertTrue(a.onContextItemSelected(menu.findItem(R.id.action_download_image)));
            assertEquals(image, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertNull(ShadowToast.getLatestToast());

            ByteArrayOutputStream imageOut = new ByteArrayOutputStream();
            // Registered before the download starts, so the resolver gives that download this
            // stream.
            nextDownload(imageOut);
            shadowOf(a.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
            // The image is saved as cat.png, with image/png, under Download.
            a.onContextItemSelected(menu.findItem(R.id.action_download_image));
            assertDownloaded(imageOut, png, "cat.png", "image/png");

            ByteArrayOutputStream pdfOut = new ByteArrayOutputStream();
            nextDownload(pdfOut);
            // A page download through the listener lands the same way, with the MIME type the page
            // gave.
            shadowOf(a.webView).getDownloadListener().onDownloadStart(served.url("/files/report.pdf"), "ua", null, "application/pdf", pdf.length);
            assertDownloaded(pdfOut, pdf, "report.pdf", "application/pdf");

            nextDownload(new ByteArrayOutputStream());
            // A path the server does not serve ends with download_failed.
            shadowOf(a.webView).getDownloadListener().onDownloadStart(served.url("/files/gone.pdf"), "ua", null, null, 0);
            await(() -> ShadowToast.getLatestToast() != null);
            toast(R.string.download_failed);
        }
    }

    @Test
    public void fileChooserAnswersThePageExactlyOnce() throws Exception {
        start();
        resolves(new Intent("android.media.action.IMAGE_CAPTURE"));
        List<Object> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        String[] camera = {"android.permission.CAMERA"};

        // Without the camera permission, the chooser asks for it first.
        assertTrue(chrome().onShowFileChooser(a.webView, callback, null));
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(camera, ask.requestedPermissions);
        // A denial shows a toast and answers the page once, with null.
        answerPermission(-1);
        toast(R.string.camera_permission_denied);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        chrome().onShowFileChooser(a.webView, callback, null);
        answerPermission(0);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Object[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(3, extra.length);
        Uri photo = ((Intent) extra[0]).getParcelableExtra("output");
        // Bytes written at tempImagePath are what the photo uri reads back.
        Files.write(new File(a.tempImagePath).toPath(), new byte[] {9, 8, 7});
        // An OK result without data answers with the photo uri.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {photo}, (Uri[]) answers.get(1));
        try (InputStream in = a.getContentResolver().openInputStream(photo)) {
            assertArrayEquals(new byte[] {9, 8, 7}, in.readAllBytes());
        }

        Uri picked = Uri.parse("content://media/external/file/3");
        // The permission is now held, so the chooser opens at once, and a picked uri in the result
        // becomes the answer.
        chrome().onShowFileChooser(a.webView, callback, null);
        chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, (Uri[]) answers.get(2));

        chrome().onShowFileChooser(a.webView, callback, null);
        chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // A cancel answers null, and the later OK result for the same chooser adds no second
        // answer, leaving four in total.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(4, answers.size());
        assertNull(answers.get(3));
    }

    @Test
    public void jsDialogsAreAnsweredOnceAndPopupsLoadInTheMainView() {
        start();
        List<Boolean> answers = new ArrayList<>();
        JsResult.ResultReceiver receiver = r -> answers.add(r.getResult());
        // The alert title is the origin's scheme and host only, with path and query dropped; the
        // dialog cannot be cancelled.
        assertTrue(chrome().onJsAlert(a.webView, "https://www.app-site.example/room?x=1", "hi", new JsResult(receiver)));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://www.app-site.example", shadowOf(alert).getTitle().toString());
        assertEquals("hi", shadowOf(alert).getMessage().toString());
        assertFalse(shadowOf(alert).isCancelable());
        // OK confirms the alert, which reaches the receiver as true.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsResult confirmResult = new JsResult(receiver);
        // For a file URL the title is the path.
        chrome().onJsConfirm(a.webView, "file:///android_asset/page.html", "sure?", confirmResult);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("/android_asset/page.html", shadowOf(confirm).getTitle().toString());
        // Cancel marks the confirm cancelled, and the receiver list still holds only the alert's
        // true.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(confirmResult).wasCancelled());
        assertEquals(List.of(true), answers);

        // Multiple windows are enabled, so the page may ask onCreateWindow for a popup.
        assertTrue(a.webView.getSettings().supportMultipleWindows());
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = a.webView.new WebViewTransport();
        message.obj = transport;
        // The popup web view gets its own client. An app-host link loads in the main view; an
        // outside link opens in another app and leaves the main view's URL as it was.
        assertTrue(chrome().onCreateWindow(a.webView, false, true, message));
        WebViewClient popup = shadowOf(transport.getWebView()).getWebViewClient();
        assertTrue(popup.shouldOverrideUrlLoading(transport.getWebView(), request("https://app-site.example/p")));
        assertEquals("https://app-site.example/p", shadowOf(a.webView).getLastLoadedUrl());
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/p"));
        resolves(outside);
        assertTrue(popup.shouldOverrideUrlLoading(transport.getWebView(), request("https://elsewhere.example/p")));
        assertEquals("https://app-site.example/p", shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(outside.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    /**
     * Reads the whole body of an intercepted response.
     */
    static byte[] read(WebResourceResponse response) throws Exception {
        try (InputStream in = response.getData()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void requestsAreStubbedCachedOrLoadedNormally() throws Exception {
        byte[] gif = "GIF89a-frames".getBytes();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1};
        try (Served served = new Served(Map.of("/a/anim.gif", gif, "/a/pic.png", png))) {
            start();
            // Registers StatFs figures for the cache directory, so space checks against it have
            // values to read.
            ShadowStatFs.registerStats(a.imageCache.cacheDir, 100000, 100000, 100000);
            // The devtools-detector script is answered locally with a one-line JavaScript comment.
            WebResourceResponse stub = client().shouldInterceptRequest(a.webView, request("https://www.app-site.example/js/devtools-detector.js?v=2"));
            assertEquals("text/javascript", stub.getMimeType());
            assertEquals("// blocked devtools-detector", new String(read(stub)));

            // GIF and PNG answers come from the disk cache. Two queries each cause one server hit
            // per file, so the query does not change the cache key.
            for (String query : new String[] {"?v=1", "?v=2"}) {
                WebResourceResponse r = client().shouldInterceptRequest(a.webView, request(served.url("/a/anim.gif" + query)));
                assertEquals("image/gif", r.getMimeType());
                assertArrayEquals(gif, read(r));
                r = client().shouldInterceptRequest(a.webView, request(served.url("/a/pic.png" + query)));
                assertEquals("image/png", r.getMimeType());
                assertArrayEquals(png, read(r));
            }
            assertEquals(1, (int) served.hits.get("/a/anim.gif"));
            assertEquals(1, (int) served.hits.get("/a/pic.png"));
            // Other extensions, and an upper-case .PNG, return null and load normally.
            assertNull(client().shouldInterceptRequest(a.webView, request(served.url("/a/app.js"))));
            assertNull(client().shouldInterceptRequest(a.webView, request(served.url("/a/PIC.PNG"))));
        }

        // pruning drops the least recently used files until the cache fits
        DiskImageCache cache = a.imageCache;
        // The cache is emptied so that only the three test files count.
        for (File old : cache.cacheDir.listFiles()) {
            old.delete();
        }
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = new File(cache.cacheDir, "f" + i + ".cache");
            Files.write(files[i].toPath(), new byte[10]);
            files[i].setLastModified(1_000_000_000_000L + (i == 1 ? 0 : i) * 60_000L);
        }
        // 30 bytes against a limit of 20: deleting one 10-byte file reaches 20 and the task stops,
        // leaving two files.
        CachePruneTask.maxBytes = 20;
        new CachePruneTask(cache, 13).run();
        assertFalse(files[1].exists());
        assertTrue(files[0].exists() && files[2].exists());
    }

    @Test
    public void backGoesBackThenAsksTwiceWithinTwoSeconds() {
        start();
        shadowOf(a.webView).setCanGoBack(true);
        // With web history, the press only goes back.
        a.onBackPressed();
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        // Without history, the first press shows the exit hint and does not finish.
        a.onBackPressed();
        toast(R.string.press_back_again_to_exit);
        assertFalse(a.isFinishing());
        // Moving the last press 2500 ms back puts it outside the 2000 ms window, so this press
        // shows the hint again.
        a.lastBackPressTime -= 2500;
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // An enabled callback registered the platform callback; invoking it right after the last
        // press lands within 2000 ms and finishes the activity.
        assertTrue(a.getOnBackPressedDispatcher().backInvokedCallbackRegistered);
        ((OnBackInvokedCallback) a.getOnBackPressedDispatcher().onBackInvokedCallback).onBackInvoked();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pauseResumeAndDestroy() throws Exception {
        start();
        // The idle check is scheduled after start; pausing removes it and pauses the web view.
        assertTrue(a.mainHandler.hasCallbacks(a.idleCheck));
        controller.pause();
        assertFalse(a.mainHandler.hasCallbacks(a.idleCheck));
        assertTrue(shadowOf(a.webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(a.webView).wasOnResumeCalled());
        // 61 s after resume it is still scheduled, having run and posted itself again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(a.mainHandler.hasCallbacks(a.idleCheck));
        File photo = File.createTempFile("MEDIA_", ".jpg");
        a.tempImagePath = photo.getAbsolutePath();
        // Destroy deletes the file at tempImagePath.
        controller.pause().stop().destroy();
        assertFalse(photo.exists());
    }

    @Test
    public void sslDialogProceedsCancelsOrEndsTheApp() {
        start();
        List<String> calls = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { calls.add("proceed"); }
            @Override public void cancel() { calls.add("cancel"); }
        };
        // Each button gets a fresh non-cancellable SSL dialog. Positive proceeds, negative
        // cancels, and neutral finishes the activity and kills the process, so the handler sees
        // only proceed and cancel.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            client().onReceivedSslError(a.webView, handler, null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.ssl_error_title), shadowOf(dialog).getTitle().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("proceed", "cancel"), calls);
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
