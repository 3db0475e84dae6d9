/*
 * Chrome client for MainActivity's web view. It shows JavaScript alerts and confirms as native
 * dialogs titled with the page origin. Popup windows get a new WebView whose navigations are
 * redirected to the main one. For a file input, it stores the WebView callback on the activity and
 * builds a chooser over openable content, with camera, video and sound-recording options, kept as
 * pendingIntent. It launches the chooser at once when camera permission is held, or asks for the
 * permission first, and ActivityResultHandler completes either path.
 */
package callbacks;

import compat.PermissionCompat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public final class AppWebChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public AppWebChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static String displayOrigin(String pageUrl) {
        try {
            URL url = new URL(pageUrl);
            String host = url.getHost();
            if (host == null || host.isEmpty()) {
                if (pageUrl.startsWith("file:")) {
                    String file = url.getFile();
                    if (file == null || file.isEmpty()) {
                        return pageUrl;
                    }
                    return file;
                }
                return pageUrl;
            }
            return url.getProtocol() + "://" + host;
        } catch (Exception e) {
            return pageUrl;
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory for the camera to write into.
     * Its absolute path goes to tempImagePath, so the photo can be found when the capture returns
     * no data. The time-based prefix plus createTempFile's own random part keeps the names
     * distinct.
     */
    public final File createImageFile() throws IOException {
        String prefix = "MEDIA_" + System.currentTimeMillis() + "_";
        MainActivity mainActivity = this.activity;
        File imageFile = File.createTempFile(prefix, ".jpg", mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        mainActivity.tempImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // The popup gets JavaScript and DOM storage enabled, and a mode-0 AppWebViewClient, so
        // each navigation it attempts is checked and loaded in the main web view instead.
        WebView popupView = new WebView(this.activity);
        popupView.getSettings().setJavaScriptEnabled(true);
        popupView.getSettings().setDomStorageEnabled(true);
        popupView.setWebViewClient(new AppWebViewClient(this, 0));
        ((WebView.WebViewTransport) message.obj).setWebView(popupView);
        // Handing the new WebView back through the transport and sending the message completes the
        // window creation. Returning true tells WebView that a window was created.
        message.sendToTarget();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        String displayOrigin = displayOrigin(url);
        // The dialog is not cancelable, so the only way out is OK, which confirms the JsResult.
        // The page script stays blocked until then.
        new AlertDialog.Builder(this.activity).setTitle(displayOrigin).setMessage(message).setPositiveButton(android.R.string.ok, new JsDialogClickListener(jsResult, 0)).setCancelable(false).create().show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        String displayOrigin = displayOrigin(url);
        // OK uses action 1 and confirms, while Cancel uses action 2 and cancels, so the page's
        // confirm() gets true or false.
        new AlertDialog.Builder(this.activity).setTitle(displayOrigin).setMessage(message).setPositiveButton(android.R.string.ok, new JsDialogClickListener(jsResult, 1)).setNegativeButton(android.R.string.cancel, new JsDialogClickListener(jsResult, 2)).setCancelable(false).create().show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        // Stored before any launch so that ActivityResultHandler can answer it later. Returning
        // true below takes ownership of this callback.
        mainActivity.filePathCallback = valueCallback;
        ArrayList captureIntents = new ArrayList();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Camera capture is offered only when an app handles it and the photo file could be
        // created. The file URI goes in "output" (EXTRA_OUTPUT) with read access granted.
        if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
            try {
                File imageFile = createImageFile();
                Uri imageUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", imageFile);
                intent.putExtra("output", imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntents.add(intent);
            } catch (IOException e) {
                Log.e("MainActivity", "Error creating image file", e);
            }
        }
        // The video and sound-recording intents are added without any check and get no output
        // file.
        captureIntents.add(new Intent("android.media.action.VIDEO_CAPTURE"));
        captureIntents.add(new Intent("android.provider.MediaStore.RECORD_SOUND"));
        Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
        contentIntent.addCategory("android.intent.category.OPENABLE");
        contentIntent.setType("*/*");
        Intent chooser = Intent.createChooser(contentIntent, mainActivity.getString(R.string.file_chooser_title));
        // INITIAL_INTENTS puts the capture options next to the content picker inside the chooser.
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) captureIntents.toArray(new Intent[0]));
        mainActivity.pendingIntent = chooser;
        // Without camera permission the chooser waits in pendingIntent. The permission result then
        // launches it on a grant, or answers the callback with null on a denial.
        if (PermissionCompat.checkPermission(mainActivity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            mainActivity.permissionLauncher.launch("android.permission.CAMERA");
        } else {
            mainActivity.fileLauncher.launch(chooser);
        }
        return true;
    }
}
