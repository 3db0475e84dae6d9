/*
 * Forwards each WebView download request to MainActivity.downloadFile, passing only the URL. The
 * user agent, content disposition, MIME type and length are ignored.
 */
package callbacks;

import android.webkit.DownloadListener;

import app.dravevio.chat.activities.MainActivity;

public final class DownloadHandler implements DownloadListener {
    public final MainActivity activity;

    public DownloadHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.activity.downloadFile(url);
    }
}
