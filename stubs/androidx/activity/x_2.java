// Stands in for AndroidX's enabled-changed action of OnBackPressedDispatcher: it updates which
// callbacks are enabled.
package androidx.activity;

public final class x_2 implements Runnable {
    public final y_2 dispatcher;
    public final int kind;

    public x_2(y_2 dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dispatcher.e();
    }
}
