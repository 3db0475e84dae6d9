/*
 * Receives activity results for MainActivity, with action choosing how the result object is cast
 * and used. For sign-in, a successful result that has a redirect URI passes its code query
 * parameter to authManager.exchangeCode, together with a new AuthSession. For file picking, the
 * chosen URI or the captured photo goes to the pending filePathCallback, which is then cleared.
 * For the camera permission, a grant launches the stored pendingIntent chooser, and a denial
 * answers the pending callback with null.
 */
package callbacks;

import auth.AuthSession;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.browser.auth.AuthResult;
import androidx.core.content.FileProvider;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

import java.io.File;

// Handles the auth tab result (0), the file chooser result (1) and the camera permission result (other).
public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * The result object's type must match this value: AuthResult, ActivityResult or Boolean.
     * Otherwise the cast throws ClassCastException.
     */
    public final int action;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                AuthResult authResult = (AuthResult) result;
                try {
                    // The progress bar is shown (action 5) before the code exchange starts. With
                    // no redirect URI, nothing is exchanged.
                    if (authResult.resultCode == Activity.RESULT_OK) {
                        mainActivity.runOnUiThread(new ActivityUiAction(mainActivity, 5));
                        Uri uri = authResult.resultUri;
                        if (uri != null) {
                            // getQueryParameter returns null when the redirect has no code
                            // parameter, and that null is passed on to exchangeCode as is.
                            String code = uri.getQueryParameter("code");
                            mainActivity.authManager.exchangeCode(code, new AuthSession(mainActivity, 29));
                        }
                    } else {
                        mainActivity.runOnUiThread(new ActivityUiAction(mainActivity, 0));
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                    }
                    return;
                } catch (Exception e) {
                    // If anything in the exchange setup throws, the progress bar is hidden through
                    // action 1. The cookies are flushed here on the calling thread.
                    mainActivity.runOnUiThread(new ActivityUiAction(mainActivity, 1));
                    CookieManager.getInstance().flush();
                    return;
                }
            case 1:
                ActivityResult activityResult = (ActivityResult) result;
                // Without a pending WebView callback there is nothing to answer, so the result is
                // ignored.
                if (mainActivity.filePathCallback != null) {
                    Uri[] uris = null;
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        Intent intent = activityResult.data;
                        // A picked document arrives as the intent's data. When there is none, the
                        // photo file from AppWebChromeClient.createImageFile is used instead,
                        // found through tempImagePath.
                        if (intent != null && intent.getData() != null) {
                            uris = new Uri[]{intent.getData()};
                        } else if (mainActivity.tempImagePath != null) {
                            File file = new File(mainActivity.tempImagePath);
                            // A zero-length file leaves uris null, and so does a missing one,
                            // because length() returns 0 then.
                            if (file.length() > 0) {
                                uris = new Uri[]{FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", file)};
                            }
                        }
                    }
                    // A null array tells the WebView the chooser produced nothing. Clearing the
                    // callback right after makes sure it is answered only once.
                    mainActivity.filePathCallback.onReceiveValue(uris);
                    mainActivity.filePathCallback = null;
                    mainActivity.tempImagePath = null;
                    return;
                }
                return;
            default:
                Boolean granted = (Boolean) result;
                // pendingIntent is the chooser that AppWebChromeClient.onShowFileChooser stored
                // before it asked for the permission.
                if (granted.booleanValue() && mainActivity.pendingIntent != null) {
                    mainActivity.fileLauncher.launch(mainActivity.pendingIntent);
                    return;
                }
                Toast.makeText(mainActivity, mainActivity.getString(R.string.camera_permission_denied), Toast.LENGTH_SHORT).show();
                ValueCallback valueCallback = mainActivity.filePathCallback;
                if (valueCallback != null) {
                    // Answering null releases the page's pending file input instead of leaving it
                    // waiting.
                    valueCallback.onReceiveValue(null);
                    mainActivity.filePathCallback = null;
                    return;
                }
                return;
        }
    }
}
