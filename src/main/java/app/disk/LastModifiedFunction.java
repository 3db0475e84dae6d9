/*
 * Maps a File to its last-modified time in milliseconds. Any other argument throws
 * ClassCastException.
 */
package app.disk;

import java.io.File;
import java.util.function.ToLongFunction;

public final class LastModifiedFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((File) obj).lastModified();
    }
}
