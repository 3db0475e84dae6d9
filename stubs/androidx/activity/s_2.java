// Stands in for AndroidX's back-event handlers of OnBackPressedDispatcher: kind 0 (back started)
// picks the topmost enabled callback as the one in progress; kind 1 (progress) has nothing to
// tell, as the callbacks here keep no progress.
package androidx.activity;

import android.window.BackEvent;

import java.util.ListIterator;

public final class s_2 {
    public final y_2 dispatcher;
    public final int kind;

    public s_2(y_2 dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    public final void a(BackEvent event) {
        if (kind == 0) {
            ListIterator iterator = dispatcher.b.listIterator(dispatcher.b.size());
            while (iterator.hasPrevious()) {
                androidx.fragment.app.x_2 callback = (androidx.fragment.app.x_2) iterator.previous();
                if (callback.a) {
                    dispatcher.c_2 = callback;
                    return;
                }
            }
        }
    }
}
