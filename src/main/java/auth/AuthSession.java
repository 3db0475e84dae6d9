/*
 * Carries one sign-in result to the page. saveTokens packs the three tokens into a JSON object and
 * passes it to an AuthTokenCallback bound to this session. fail hands the activity a UI action and
 * an auth_failed toast.
 */
package auth;

import android.widget.Toast;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

import callbacks.ActivityUiAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sign-in attempt: the tokens go to the page, or the user is told that it failed.
 */
public final class AuthSession {
    public final MainActivity activity;
    public final int kind;

    public AuthSession(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void saveTokens(String accessToken, String idToken, String refreshToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", accessToken).put("id_token", idToken).put("refresh_token", refreshToken);
        } catch (JSONException e) {
            fail();
            return;
        }
        new AuthTokenCallback(this).saveSessionData(json);
    }

    public final void fail() {
        MainActivity mainActivity = this.activity;
        // Both go through runOnUiThread from the same thread, so the action runs before the toast.
        mainActivity.runOnUiThread(new ActivityUiAction(mainActivity, 0));
        mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity, R.string.auth_failed, Toast.LENGTH_LONG).show());
    }
}
