// Stands in for AndroidX's API 33 OnBackInvokedCallback of OnBackPressedDispatcher.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    public final BackAction action;
    public final int kind;

    public BackInvokedCallback(BackAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        action.run();
    }
}
