/*
 * Hosts the app's web UI in one WebView and adds native help for downloads, link copying,
 * microphone permission and locale. The constructor sets up a single-thread executor, two
 * main-thread handlers and a permission launcher. onCreate then caches the views, attaches the
 * JavaScript bridge, image cache and auth manager, and configures the WebView and its clients. It
 * then either restores saved state or loads the start page with the container hidden. Lifecycle
 * methods pause and resume WebView timers and an idle check, and onDestroy stops executors, clears
 * handlers and deletes a temporary image.
 */
package app.dravevio.chat.activities;

import compat.PermissionCompat;

import tasks.ActivityTask;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.FileProvider;
import tasks.DownloadTask;
import androidx.activity.result.contract.ActivityResultContract;

import app.dravevio.chat.R;

import result.ResultLauncher;

import state.CompatStateProvider;

import compat.CompatActivity;
import compat.CompatContextListener;

import app.audio.AndroidInterface;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.ActivityResultHandler;
import callbacks.ActivityUiAction;
import callbacks.AppWebChromeClient;
import callbacks.AppWebViewClient;
import callbacks.DownloadHandler;

import app.disk.DiskImageCache;

import auth.PkceAuthManager;

public final class MainActivity extends CompatActivity {
    public AndroidInterface jsBridge;
    public DiskImageCache imageCache;
    public PkceAuthManager authManager;
    /**
     * Created lazily by findCachedView; maps view ids to the views already looked up.
     */
    public SparseArray viewCache;

    public MainActivity() {
        // Done in the constructor so the provider and listener are in place before onCreate runs.
        this.savedStateRegistryController.savedStateRegistry.registerProvider("androidx:appcompat", new CompatStateProvider(this));
        this.addOnContextAvailableListener(new CompatContextListener(this));
        this.executor = Executors.newSingleThreadExecutor();
        // registerForActivityResult must be called before the activity is STARTED, and the
        // constructor meets that.
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContract(4), new ActivityResultHandler(this, 2));
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Posted on mainHandler by onResume and removed by onPause, so it only counts down while
        // the activity is in the foreground.
        this.idleCheck = new ActivityTask(this, 10);
        this.revealHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public final void attachBaseContext(Context base) {
        // Runs before onCreate, so the chosen locale applies to every resource lookup, including
        // the layout and strings; a missing "lang" key falls back to the default.
        SharedPreferences prefs = base.getSharedPreferences("app_language_pref", Context.MODE_PRIVATE);
        String lang = prefs.getString("lang", "ar"); // Default is Arabic
        Locale locale = new Locale(lang);
        // Also changes the process-wide default locale used by formatting outside this context.
        Locale.setDefault(locale);

        Configuration config = base.getResources().getConfiguration();
        config.setLocale(locale);

        // The wrapped context carries the new locale, so resources resolved through this activity
        // use it.
        super.attachBaseContext(base.createConfigurationContext(config));
    }


    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout container;
    public ValueCallback filePathCallback;
    public String tempImagePath;

    public Intent pendingIntent;
    public ResultLauncher fileLauncher;
    public ResultLauncher authTabLauncher;
    public final ExecutorService executor;
    public final ResultLauncher permissionLauncher;
    /**
     * Restored from the saved bundle; when false, onCreate hides the container and reloads the
     * start page.
     */
    public boolean webVisible;

    public final Handler mainHandler;
    public final ActivityTask idleCheck;
    public final Handler revealHandler;
    public long lastBackPressTime;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView.setWebContentsDebuggingEnabled(false);
        setContentView(R.layout.activity_auth);

        // Fetched through findCachedView, so later lookups of these ids come from viewCache.
        webView = (WebView) findCachedView(R.id.webView);
        container = (FrameLayout) findCachedView(R.id.web_container);
        progressBar = (ProgressBar) findCachedView(R.id.progress_bar);

        jsBridge = new AndroidInterface(this);
        imageCache = new DiskImageCache(this);
        authManager = new PkceAuthManager(this);
        // Registered before any page load, so pages see the AndroidChatJS object from their first
        // load.
        webView.addJavascriptInterface(jsBridge,"AndroidChatJS");
        registerForContextMenu(webView);

        // These launchers are registered in onCreate, which still comes before STARTED.
        fileLauncher = registerForActivityResult(new ActivityResultContract(3), new ActivityResultHandler(this, 1));
        authTabLauncher = registerForActivityResult(new ActivityResultContract(2), new ActivityResultHandler(this, 0));

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(false);
        s.setUseWideViewPort(false);
        s.setSupportZoom(false);
        s.setSupportMultipleWindows(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        s.setMediaPlaybackRequiresUserGesture(false);

        // Third-party cookie acceptance is set per WebView, while setAcceptCookie applies to the
        // whole process.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebChromeClient(new AppWebChromeClient(this));
        webView.setWebViewClient(new AppWebViewClient(this, 1));
        webView.setDownloadListener(new DownloadHandler(this));

        // Restores the WebView's back/forward history and the visibility flag written by
        // onSaveInstanceState; a missing flag reads as false.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
            webVisible = savedInstanceState.getBoolean("WEB_CONTAINER_VISIBLE", false);
        }

        // Runs on a fresh start or when state was saved while the container was hidden. A UI
        // action is posted after 5000 ms on revealHandler, and onDestroy cancels it if it has not
        // run yet.
        if (!webVisible) {
            container.setVisibility(View.GONE);
            webView.loadUrl("https://www.app.example");
            revealHandler.postDelayed(new ActivityUiAction(this, 2), 5000);
        }

        // Bound to this activity's lifecycle, so it is removed automatically when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(this));
    }



    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The hit test describes the element last touched; only image hits swap in image_menu, and
        // any other type leaves the menu as given.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.clear();
            getMenuInflater().inflate(R.menu.image_menu, menu);
        }
    }


    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Reads the hit test again at selection time, so the URL is that of the element touched
        // last.
        String url = webView.getHitTestResult().getExtra();
        // Null URLs and URLs with these path segments are blocked. Such items are still consumed
        // (true is returned) but do nothing; for example, ".../gifts/a.png" gives send = false.
        boolean send = url != null &&
                !url.contains("/border/") &&
                !url.contains("/customrank/") &&
                !url.contains("/gifts/");

        int id = item.getItemId();
        if (id == R.id.action_download_image) {
            if (send) downloadFile(url);
            return true;
        } else if (id == R.id.action_copy_link) {
            if (send) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.copy), url));
                Toast.makeText(this, R.string.msg_link_copied, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }






    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes history into the same bundle onCreate restores from; the flag key must match the
        // one read there.
        webView.saveState(outState);
        outState.putBoolean("WEB_CONTAINER_VISIBLE", container.getVisibility() == View.VISIBLE);
    }




    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the pending idle check; onResume posts it again with a full 60000 ms delay, so
        // each resume restarts the countdown.
        mainHandler.removeCallbacks(idleCheck);
        if (webView != null) {
            webView.onPause();
            // pauseTimers affects all WebViews in the process, not only this one.
            webView.pauseTimers(); // stop JS timers
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        mainHandler.postDelayed(idleCheck, 60000); // reset idle check
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers(); // restart JS timers
        }
    }


    @Override
    public final void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        super.onRequestPermissionsResult(code, perms, results);
        // Only request code 1002 is handled. The results array is not read; the permission is
        // checked again directly. After a grant, the bridge's own check decides between preparing
        // the recorder and showing an error toast.
        if (code == 1002) {
            boolean granted = PermissionCompat.checkPermission(
                    this,
                    "android.permission.RECORD_AUDIO"
            ) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                Toast.makeText(this, getString(R.string.msg_permission_granted), Toast.LENGTH_SHORT).show();
                if (jsBridge.hasAudioPermission()) {
                    jsBridge.prepareRecorder();
                } else {
                    jsBridge.showToast(jsBridge.activity.getString(R.string.audio_error_permission));
                }
            } else {
                Toast.makeText(this, getString(R.string.msg_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }





    @Override public final void onDestroy() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }

        // A failed delete is only logged and does not stop the teardown.
        if (tempImagePath != null) {
            File f = new File(tempImagePath);
            if (!f.delete()) Log.w("MainActivity", "Unable to delete temp image: " + f.getAbsolutePath());
        }
        // shutdownNow interrupts a running download task, while the image cache executor gets a
        // plain shutdown that lets queued work finish.
        executor.shutdownNow();
        imageCache.executor.shutdown();
        // Writes in-memory cookies to storage before the activity goes away.
        CookieManager.getInstance().flush();
        // A null token removes every pending callback and message, including the idle check and
        // the delayed action from onCreate.
        mainHandler.removeCallbacksAndMessages(null);
        revealHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Caches by id. A null result from findViewById is stored too, but get then returns null, so
     * that lookup is repeated on later calls.
     */
    public final View findCachedView(int id) {
        if (viewCache == null) viewCache = new SparseArray();
        View v = (View) viewCache.get(id);
        if (v != null) return v;
        v = findViewById(id);
        viewCache.put(id, v);
        return v;
    }


    public final void downloadFile(String url) {
        // The name is guessed from the URL alone, and the MIME type from its extension, falling
        // back to octet-stream; for example, ".../a/photo.png" gives "photo.png" and "image/png".
        String filename = URLUtil.guessFileName(url, null, null);
        String mime = URLConnection.guessContentTypeFromName(filename);
        if (mime == null) mime = "application/octet-stream";

        try {
            Uri uri;
            // On API 29 and above, a Downloads row is inserted with a relative path, giving a
            // content URI; if insert returns null, no download starts.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                uri = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            } else {
                // On older APIs, the file goes in the app-specific external Downloads directory.
                // Its URI comes from FileProvider with authority package name plus ".provider",
                // which throws if the path is not covered by the provider's configuration.
                File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir != null && !dir.exists()) dir.mkdirs();
                File file = new File(dir, filename);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            }

            if (uri != null) {
                // The single-thread executor runs downloads one at a time, in the order they were
                // requested.
                executor.execute(new DownloadTask(this, url, uri, 1));
            }
        } catch (Exception e) {
            // Any failure while setting up the target URI is logged and a long toast is shown; no
            // download task is queued.
            Log.e("MainActivity", "Download init failed", e);
            Toast.makeText(this, R.string.downloading, Toast.LENGTH_LONG).show();
        }
    }


}
