// Stands in for AndroidX's API 34 OnBackAnimationCallback of OnBackPressedDispatcher.
package androidx.activity;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackAnimationCallback implements OnBackAnimationCallback {
    public final BackEventHandler started;
    public final BackEventHandler progressed;
    public final BackAction invoked;
    public final BackAction cancelled;

    public BackAnimationCallback(BackEventHandler started, BackEventHandler progressed, BackAction invoked, BackAction cancelled) {
        this.started = started;
        this.progressed = progressed;
        this.invoked = invoked;
        this.cancelled = cancelled;
    }

    @Override
    public final void onBackStarted(BackEvent event) {
        started.handle(event);
    }

    @Override
    public final void onBackProgressed(BackEvent event) {
        progressed.handle(event);
    }

    @Override
    public final void onBackInvoked() {
        invoked.run();
    }

    @Override
    public final void onBackCancelled() {
        cancelled.run();
    }
}
