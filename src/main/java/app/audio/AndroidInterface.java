/*
 * Exposes microphone recording, a cached device fingerprint, toasts and status-bar colouring to a
 * WebView page through @JavascriptInterface methods, all acting on the owning MainActivity.
 * Recording takes two calls. startRecording checks or requests RECORD_AUDIO and then has
 * prepareRecorder start a MediaRecorder that writes AAC in MPEG-4 to a fixed file in the external
 * cache. stopRecording stops and releases that recorder and returns the file as Base64 text. The
 * recorder and recordingFile fields carry state between those calls, and failures in preparing or
 * reading show a toast and return false or an empty string.
 */
package app.audio;

import compat.PermissionCompat;

import media.RecorderFactory;

import activity.PermissionRequester;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.dravevio.chat.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class AndroidInterface {
    public final MainActivity activity;
    /**
     * Non-null only between a successful prepareRecorder and the next stopRecording or recording
     * failure; stopRecording uses null to skip stop and release.
     */
    public MediaRecorder recorder;
    /**
     * Assigned on each prepareRecorder that finds a cache directory and never cleared, so a
     * repeated stopRecording reads the same file again.
     */
    public File recordingFile;
    public AndroidInterface(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public boolean startRecording() {
        // Without the permission this returns false even when it requests it, because the grant
        // arrives later; recording starts only on a later call. Below API 23 no request is made.
        if (!hasAudioPermission()) {
            if (Build.VERSION.SDK_INT >= 23) {
                PermissionRequester.requestPermissions(this.activity, new String[]{"android.permission.RECORD_AUDIO"});
            }
            return false;
        }
        return prepareRecorder();
    }

    @JavascriptInterface
    public String stopRecording() {
        String base64Audio = "";
        if (this.recorder != null) {
            // stop() may throw; the failure is only logged, so the recorder is still released and
            // the file still read.
            try {
                this.recorder.stop();
            } catch (Exception e) {
                Log.w("AndroidInterface", "Stop recording failed", e);
            }
            if (this.recorder != null) {
                try {
                    this.recorder.release();
                } catch (Exception unused) {
                }
                this.recorder = null;
            }
        }
        // This also covers the case where no recording was ever prepared: a toast is shown and an
        // empty string comes back.
        if (this.recordingFile == null || !this.recordingFile.exists()) {
            showToast(this.activity.getString(2131755185));
            return "";
        }
        // Any IOException from opening, reading or closing the file lands in the handler at the
        // end, which logs it, shows a toast and returns an empty string.
        try {
            FileInputStream fis = new FileInputStream(this.recordingFile);
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    // The file is copied in chunks of up to 4096 bytes until read() returns -1; a
                    // 10,000-byte file typically takes reads of 4096, 4096 and 1808 bytes.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = fis.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        baos.write(buffer, 0, read);
                    }
                    // The whole file is held in memory, and the Base64 text is about 4/3 of its
                    // size.
                    base64Audio = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                    // Both streams are closed here on success; the catch blocks below close them
                    // on failure and attach any close error as a suppressed exception.
                    baos.close();
                    fis.close();
                } catch (Throwable th) {
                    try {
                        baos.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } catch (Throwable th3) {
                try {
                    fis.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
        } catch (IOException e2) {
            Log.e("AndroidInterface", "Base64 conversion failed", e2);
            showToast(this.activity.getString(2131755040));
            return "";
        }
        return base64Audio;
    }

    @JavascriptInterface
    public boolean hasAudioPermission() {
        return PermissionCompat.checkPermission(this.activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean prepareRecorder() {
        // getExternalCacheDir() returns null when shared storage is unavailable, and that ends the
        // attempt with a toast.
        File cacheDir = this.activity.getExternalCacheDir();
        if (cacheDir == null) {
            showToast(this.activity.getString(2131755047));
            return false;
        }
        // Because the name is fixed, each recording overwrites the previous one.
        this.recordingFile = new File(cacheDir, "recording_temp.mp4");
        try {
            // A recorder still running from an earlier start is released before it is replaced.
            if (this.recorder != null) {
                this.recorder.release();
            }
            if (Build.VERSION.SDK_INT >= 31) {
                this.recorder = RecorderFactory.create(this.activity);
            } else {
                this.recorder = new MediaRecorder();
            }
            // MediaRecorder needs this order: source, then output format, then file and encoder
            // settings, then prepare() before start(). A call out of order throws
            // IllegalStateException, which the catch below handles.
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            this.recorder.setOutputFile(this.recordingFile.getAbsolutePath());
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 128,000 bit/s is 16,000 bytes a second, so one minute is roughly 960,000 bytes of
            // audio, or about 1.28 million Base64 characters once stopRecording returns it.
            this.recorder.setAudioEncodingBitRate(128000);
            this.recorder.setAudioSamplingRate(44100);
            this.recorder.prepare();
            this.recorder.start();
            return true;
        } catch (IOException | IllegalStateException e) {
            Log.e("AndroidInterface", "Recording error", e);
            showToast(this.activity.getString(2131755197));
            // The half-built recorder is released and nulled, so a later stopRecording skips
            // stop() and goes straight to the file check.
            if (this.recorder != null) {
                try {
                    this.recorder.release();
                } catch (Exception unused) {
                }
                this.recorder = null;
            }
            return false;
        }
    }

    @JavascriptInterface
    public String getDeviceID() {
        String fingerprint;
        // The fingerprint and its save time live in a private preferences file, so repeated calls
        // return the same value until it expires.
        SharedPreferences prefs = this.activity.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        // A stored fingerprint is reused for 14 days.
        long FP_TTL = 1209600000L;
        long now = System.currentTimeMillis();
        long fpSavedAt = prefs.getLong("fp_saved_at", 0L);
        String fpRaw = prefs.getString("device_fingerprint", null);
        // With no saved timestamp, fpSavedAt is 0 and now minus 0 far exceeds the limit, so a new
        // fingerprint is built; a value saved 15 days ago is also replaced.
        if (fpRaw == null || now - fpSavedAt >= FP_TTL) {
            // The parts are joined with no separators, and a null android_id would be appended as
            // the text null.
            String rawInfo = Build.BOARD +
                    Build.BRAND +
                    Build.DEVICE +
                    Build.MODEL +
                    Build.MANUFACTURER +
                    Build.PRODUCT +
                    Settings.Secure.getString(this.activity.getContentResolver(), "android_id") +
                    Build.VERSION.SDK_INT +
                    Build.VERSION.RELEASE +
                    Build.FINGERPRINT +
                    Build.TIME;
            try {
                byte[] hashBytes = MessageDigest.getInstance("MD5").digest(rawInfo.getBytes());
                StringBuilder hexString = new StringBuilder();
                for (byte b : hashBytes) {
                    // b & 255 turns a signed byte such as -1 into 255, printed as ff; the 16 MD5
                    // bytes give 32 hex characters.
                    hexString.append(String.format("%02x", b & 255));
                }
                fingerprint = hexString.toString();
            } catch (Exception e) {
                // The fallback is the decimal String.hashCode of the raw text, which may be
                // negative and then starts with a minus sign.
                fingerprint = String.valueOf(rawInfo.hashCode());
            }
            // apply() writes in the background; the new value is returned without waiting for it.
            prefs.edit().putString("device_fingerprint", fingerprint).putLong("fp_saved_at", now).apply();
            return fingerprint;
        } else {
            return fpRaw;
        }
    }

    @JavascriptInterface
    public int getVersion() {
        return 32;
    }

    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void setStatusBarColor(int r, int g, int b) {
        // Color.rgb builds an opaque colour from channels meant to be 0–255; for example, (255, 0,
        // 0) gives 0xFFFF0000.
        Log.e("AndroidInterface", String.format("Color: red=%d, green=%d, blue=%d", r, g, b));
        // The page calls the bridge off the UI thread, and the window may only be changed on it.
        this.activity.runOnUiThread(() -> this.activity.getWindow().setStatusBarColor(Color.rgb(r, g, b)));
    }
}
