/*
 * Holds the client settings, the prebuilt authorization URI and the code verifier for the sign-in
 * flow. exchangeCode posts the code, the verifier and the client settings as a form to
 * tokenEndpoint. It leaves the asynchronous answer to an AuthTokenCallback for the given session.
 */
package auth;

import android.net.Uri;

import app.dravevio.chat.activities.MainActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sign-in by authorization code with PKCE. AppWebViewClient sets codeVerifier and opens
 * AUTH_ENDPOINT with the challenge; exchangeCode trades the returned code for tokens.
 */
public final class PkceAuthManager {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    // The scheme is the one AppWebViewClient gives the auth tab as its redirect scheme.
    public static final String REDIRECT_URI = "com.googleusercontent.apps.YOUR_CLIENT_ID:/oauth2redirect";
    /**
     * Built once at class load; the redirect_uri in it must match the one exchangeCode sends, or
     * the token endpoint refuses the exchange.
     */
    public static final Uri AUTH_ENDPOINT = Uri.parse("https://accounts.google.com/o/oauth2/v2/auth").buildUpon()
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", "openid email profile")
            .build();
    // A setting: a run points it at a local token endpoint.
    public static String tokenEndpoint = "https://oauth2.googleapis.com/token";

    public final MainActivity activity;
    public final OkHttpClient client = new OkHttpClient();
    /**
     * Must be set before exchangeCode, which sends it as is; the token endpoint checks it against
     * the challenge sent with the authorization request.
     */
    public String codeVerifier;

    public PkceAuthManager(MainActivity activity) {
        this.activity = activity;
    }

    public final void exchangeCode(String code, AuthSession session) {
        FormBody body = new FormBody.Builder()
                .add("code", code)
                .add("code_verifier", codeVerifier)
                .add("client_id", CLIENT_ID)
                .add("redirect_uri", REDIRECT_URI)
                .add("grant_type", "authorization_code")
                .build();
        // enqueue returns at once; OkHttp delivers the response, or the failure, to the callback
        // on its own thread.
        client.newCall(new Request.Builder().url(tokenEndpoint).post(body).build()).enqueue(new AuthTokenCallback(session));
    }
}
