/*
 * Calls the page's saveSessionData with data inside a single-quoted string literal.
 */
package auth;

/**
 * Hands the Base64 session JSON to the page's script. Posted to the web view, so it runs on the
 * UI thread.
 */
public final class ScriptRunnable implements Runnable {
    public final int kind;
    public final AuthTokenCallback callback;
    public final String data;

    public ScriptRunnable(int kind, AuthTokenCallback callback, String data) {
        this.kind = kind;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        // The window.saveSessionData && guard makes the call a no-op when the page defines no such
        // function; the result is not awaited, hence the null callback.
        this.callback.session.activity.webView.evaluateJavascript("window.saveSessionData && window.saveSessionData('" + this.data + "')", null);
    }
}
