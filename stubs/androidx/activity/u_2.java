// Stands in for AndroidX's API 33 OnBackInvokedCallback of OnBackPressedDispatcher.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class u_2 implements OnBackInvokedCallback {
    public final t_2 action;
    public final int kind;

    public u_2(t_2 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        action.run();
    }
}
