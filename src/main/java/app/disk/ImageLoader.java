/*
 * Returns a stream over a locally cached copy of an image URL, downloading it into the cache
 * directory on the first request and reading the stored file afterwards.
 */
package app.disk;

import android.content.Context;

import app.disk.DiskImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * Opens an image from its own disk cache, fetching it into the cache first when it is not there.
 */
public final class ImageLoader {
    public final File dir;

    public ImageLoader(Context context) {
        this.dir = new File(context.getCacheDir(), "image-loader");
    }

    public final FileInputStream open(String url) throws IOException {
        // The file name is DiskImageCache.hashKey(url), so the same URL maps to the same file on
        // every call.
        File file = new File(this.dir, DiskImageCache.hashKey(url));
        if (!file.exists()) {
            // Written under a temp name and renamed, so a failed fetch leaves no partial image.
            File temp = new File(this.dir, file.getName() + ".tmp");
            FileUtils.copyURLToFile(new URL(url), temp);
            // If the rename fails, the temporary copy is removed and the caller gets an
            // IOException instead of a stream.
            if (!temp.renameTo(file)) {
                temp.delete();
                throw new IOException("Failed to cache " + url);
            }
        }
        return new FileInputStream(file);
    }
}
