/*
 * Handles the OkHttp response of a token exchange for an AuthSession. A 2xx body is parsed as JSON
 * and its tokens are passed to saveTokens. A non-2xx code, a JSON error or a transport failure
 * each end in session.fail(). Separately, saveSessionData Base64-encodes a JSON object, posts it
 * to the web view through a ScriptRunnable, and then queues an AuthHideProgressRunnable on the UI
 * thread.
 */
package auth;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AuthTokenCallback implements Callback {
    public final AuthSession session;

    public AuthTokenCallback(AuthSession authSession) {
        this.session = authSession;
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        AuthSession authSession = this.session;
        // Only 200 to 299 counts as success. A code such as 302 or 401 closes the response and
        // fails the session without reading the body.
        if (!(200 <= code && code < 300)) {
            response.close();
            authSession.fail();
            return;
        }
        try {
            ResponseBody responseBody = response.body();
            // A missing body becomes an empty string, which JSONObject rejects, so that case also
            // reaches fail().
            String body = responseBody != null ? responseBody.string() : "";
            JSONObject json = new JSONObject(body);
            // access_token and id_token are required, and getString throws when either is absent,
            // which lands in the catch. refresh_token is optional and becomes an empty string when
            // missing.
            authSession.saveTokens(json.getString("access_token"), json.getString("id_token"), json.optString("refresh_token"));
        } catch (JSONException e) {
            authSession.fail();
        }
    }

    public void hideProgressOnUi() {
        this.session.activity.runOnUiThread(new AuthHideProgressRunnable(this, 0));
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        Log.e("AuthManager", "Token exchange failed", e);
        this.session.fail();
    }

    public void saveSessionData(JSONObject json) {
        AuthSession authSession = this.session;
        try {
            // NO_WRAP keeps the encoded JSON on a single line with no newlines.
            String encoded = Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            authSession.activity.webView.post(new ScriptRunnable(3, this, encoded));
            authSession.activity.runOnUiThread(new AuthHideProgressRunnable(this, 1));
        } catch (Exception e) {
            // The progress bar is still hidden when encoding or posting fails, with action 2
            // instead of 1.
            authSession.activity.runOnUiThread(new AuthHideProgressRunnable(this, 2));
        }
    }
}
