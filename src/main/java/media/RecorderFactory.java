/*
 * Creates a MediaRecorder through the constructor that takes a Context.
 */
package media;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * API 31 and up: a MediaRecorder bound to the context.
 */
public final class RecorderFactory {
    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
