/*
 * Copies the bytes at url into the content uri, then toasts the outcome. run does blocking network
 * and file I/O, so it belongs off the main thread; only the toast goes back through runOnUiThread.
 */
package tasks;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * The app's download task: fetches url into uri on the activity's executor, then tells the user.
 */
public final class DownloadTask implements Runnable {
    public final MainActivity activity;
    public final String url;
    public final Uri uri;
    public final int kind;

    public DownloadTask(MainActivity activity, String url, Uri uri, int kind) {
        this.activity = activity;
        this.url = url;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int message = R.string.download_complete;
        // Both streams close when the block ends, whether or not the copy succeeded; an exception
        // while opening either one also counts as a failure.
        try (InputStream in = new URL(this.url).openStream();
                OutputStream out = this.activity.getContentResolver().openOutputStream(this.uri)) {
            IOUtils.copy(in, out);
        } catch (Exception e) {
            Log.e("MainActivity", "Download failed", e);
            message = R.string.download_failed;
        }
        // A final copy of message, since a lambda may capture only effectively final locals.
        int shown = message;
        this.activity.runOnUiThread(() -> Toast.makeText(this.activity, shown, Toast.LENGTH_LONG).show());
    }
}
