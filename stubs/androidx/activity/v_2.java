// Stands in for AndroidX's API 34 OnBackAnimationCallback of OnBackPressedDispatcher.
package androidx.activity;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class v_2 implements OnBackAnimationCallback {
    public final s_2 started;
    public final s_2 progressed;
    public final t_2 invoked;
    public final t_2 cancelled;

    public v_2(s_2 started, s_2 progressed, t_2 invoked, t_2 cancelled) {
        this.started = started;
        this.progressed = progressed;
        this.invoked = invoked;
        this.cancelled = cancelled;
    }

    @Override
    public final void onBackStarted(BackEvent event) {
        started.a(event);
    }

    @Override
    public final void onBackProgressed(BackEvent event) {
        progressed.a(event);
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
