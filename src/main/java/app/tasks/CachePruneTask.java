/*
 * Trims the cache directory to maxBytes. It sums the sizes of all files, sorts them ascending by
 * the key LastModifiedFunction gives, and deletes from the front until the total fits.
 */
package app.tasks;

import app.disk.DiskImageCache;
import app.disk.LastModifiedFunction;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the image cache under maxBytes by deleting the least recently used files first (oldest
 * lastModified, which DiskImageCache touches on every read).
 */
public final class CachePruneTask implements Runnable {
    // A setting: the most the cache may hold.
    public static long maxBytes = 50L * 1024 * 1024;

    public final DiskImageCache cache;
    public final int kind;

    public CachePruneTask(DiskImageCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }

    @Override
    public final void run() {
        File[] files = this.cache.cacheDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable, and then nothing is
        // pruned.
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(new LastModifiedFunction()));
        for (File file : files) {
            // With three 10-byte files and maxBytes 20 the total is 30; one deletion brings it to
            // 20 and the loop stops.
            if (total <= maxBytes) {
                return;
            }
            long length = file.length();
            // A failed delete leaves the total unchanged, so the next file is tried.
            if (file.delete()) {
                total -= length;
            }
        }
    }
}
