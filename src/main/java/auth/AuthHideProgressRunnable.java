/*
 * Hides the activity's progress bar and flushes cookies to persistent storage when run on the UI
 * thread, where AuthTokenCallback queues it. Every action value, whether 0, 1 or any other, takes
 * exactly the same steps, so action never changes the outcome.
 */
package auth;

import android.view.View;
import android.webkit.CookieManager;

public final class AuthHideProgressRunnable implements Runnable {
    public final int action;
    public final AuthTokenCallback callback;

    public AuthHideProgressRunnable(AuthTokenCallback authTokenCallback, int action) {
        this.action = action;
        this.callback = authTokenCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                // Reaches the view through callback, then session, then activity, so none of those
                // links may be null when this runs.
                this.callback.session.activity.progressBar.setVisibility(View.GONE);
                CookieManager.getInstance().flush();
                return;
            case 1:
                this.callback.session.activity.progressBar.setVisibility(View.GONE);
                CookieManager.getInstance().flush();
                return;
            default:
                this.callback.session.activity.progressBar.setVisibility(View.GONE);
                CookieManager.getInstance().flush();
                return;
        }
    }
}
