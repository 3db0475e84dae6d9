// Stands in for AndroidX's back-event handlers of OnBackPressedDispatcher: kind 0 (back started)
// picks the topmost enabled callback as the one in progress; kind 1 (progress) has nothing to
// tell, as the callbacks here keep no progress.
package androidx.activity;

import android.window.BackEvent;

import java.util.ListIterator;

public final class BackEventHandler {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public BackEventHandler(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    public final void handle(BackEvent event) {
        if (kind == 0) {
            // With no enabled callback the earlier inProgressCallback is kept, whereas AndroidX's
            // dispatcher sets it to null then.
            ListIterator iterator = dispatcher.onBackPressedCallbacks.listIterator(dispatcher.onBackPressedCallbacks.size());
            while (iterator.hasPrevious()) {
                OnBackPressedCallback callback = (OnBackPressedCallback) iterator.previous();
                if (callback.enabled) {
                    dispatcher.inProgressCallback = callback;
                    return;
                }
            }
        }
    }
}
