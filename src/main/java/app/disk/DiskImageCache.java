/*
 * Keeps image bytes as files in a "web-image" folder under the app cache directory, one file per
 * string key, named by hashKey. openStream returns a stream, or null on a miss, and saveBytes
 * stores bytes. A single-thread executor runs CachePruneTask at construction and again after each
 * write that passes the free-space check, one task at a time in submission order.
 */
package app.disk;

import android.os.StatFs;
import android.util.Log;

import app.dravevio.chat.activities.MainActivity;
import app.tasks.CachePruneTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiskImageCache {

    public final File cacheDir;
    public final ExecutorService executor;

    public DiskImageCache(MainActivity mainActivity) {
        this.executor = Executors.newSingleThreadExecutor();
        this.cacheDir = new File(mainActivity.getCacheDir(), "web-image");
        // A failed mkdirs is only logged, and construction goes on with the same path.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.w("DiskImageCache", "Failed to create cache directory");
        }
        executor.execute(new CachePruneTask(this, 13));
    }

    // Cache file name: hex MD5 of the key, or its hashCode if MD5 is unavailable
    public static String hashKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            byte[] hash = digest.digest();
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 255 gives a value from 0 to 255, so each of MD5's 16 bytes becomes
                // two hex digits, making 32 characters before ".cache" is appended.
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString() + ".cache";
        } catch (NoSuchAlgorithmException unused) {
            return key.hashCode() + ".cache";
        }
    }

    public final FileInputStream openStream(String key) {
        File file = new File(this.cacheDir, hashKey(key));
        if (!file.exists()) {
            return null;
        }
        // A read stamps the current time on the file as its modification time. If that fails, the
        // failure is logged and the file still opens.
        if (!file.setLastModified(System.currentTimeMillis())) {
            Log.w("DiskImageCache", "Failed to update lastModified: " + file);
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            Log.e("DiskImageCache", "getStream failed", e);
            return null;
        }
    }

    public final void saveBytes(String key, byte[] bytes) {
        StatFs statFs = new StatFs(this.cacheDir.getPath());
        // Below 52,428,800 free bytes (50 MiB), nothing is written and no prune task is queued.
        if (statFs.getAvailableBytes() < 50 * 1024 * 1024) {
            Log.w("DiskImageCache", "Insufficient free space, skip cache write");
            return;
        }
        String hashKey = hashKey(key);
        // The temp name ends in ".tmp", for example "<hash>.cache.tmp", so it never matches a
        // finished entry, whose name ends in ".cache".
        File temp = new File(this.cacheDir, hashKey + ".tmp");
        File target = new File(this.cacheDir, hashKey);
        // Write to a temp file first, then rename it into place
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
            out.flush();
            if (!temp.renameTo(target)) {
                Log.w("DiskImageCache", "Failed to rename temp file: " + temp);
            }
        } catch (IOException e) {
            Log.w("DiskImageCache", "saveBytes failed", e);
            if (!temp.delete()) {
                Log.w("DiskImageCache", "Failed to delete temp file after failure: " + temp);
            }
        }
        this.executor.execute(new CachePruneTask(this, 13));
    }
}
