// Stands in for AndroidX's enabled-changed action of OnBackPressedDispatcher: it updates which
// callbacks are enabled.
package androidx.activity;

public final class EnabledChangedAction implements Runnable {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public EnabledChangedAction(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dispatcher.updateEnabledCallbacks();
    }
}
