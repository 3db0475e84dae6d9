// Stands in for AndroidX Browser's AuthTabIntent.AuthResult: the result code and the redirect Uri.
package androidx.browser.auth;

import android.net.Uri;

public final class AuthResult {
    public final int resultCode;
    public final Uri resultUri;

    public AuthResult(int resultCode, Uri resultUri) {
        this.resultCode = resultCode;
        this.resultUri = resultUri;
    }
}
