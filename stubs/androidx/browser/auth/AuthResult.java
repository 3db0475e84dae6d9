// Stands in for AndroidX Browser's AuthTab result: the result code and the redirect Uri.
package androidx.browser.auth;

import android.net.Uri;

public final class AuthResult {
    public final int a;
    public final Uri b;

    public AuthResult(int a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
