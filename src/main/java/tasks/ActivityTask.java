/*
 * Flushes the cookie store to persistent storage, then posts itself to the activity's main handler
 * 60000 ms later. A single post keeps it repeating until it is removed from that handler.
 */
package tasks;

import android.webkit.CookieManager;

import app.dravevio.chat.activities.MainActivity;

/**
 * The idle check: while the activity is resumed it flushes cookies every 60 s.
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CookieManager.getInstance().flush();
        this.activity.mainHandler.postDelayed(this, 60000);
    }
}
