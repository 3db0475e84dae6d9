// Stands in for AndroidX's back actions of OnBackPressedDispatcher: kind 1 cancels the back
// gesture, 0 and 2 perform the back press.
package androidx.activity;

public final class BackAction implements Runnable {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public BackAction(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            dispatcher.onBackCancelled();
        } else {
            dispatcher.onBackPressed();
        }
    }
}
