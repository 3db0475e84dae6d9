// Stands in for AndroidX's activity-result contracts, by kind: 2 auth tab (Intent -> AuthResult),
// 3 start activity for result (Intent -> ActivityResult), 4 request one permission (String -> Boolean,
// launched and answered through ResultLauncher and CompatActivity).
package androidx.activity.result.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.browser.auth.AuthResult;

public final class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    public final Object parseResult(int resultCode, Intent data) {
        if (kind == 2) {
            return new AuthResult(resultCode, data != null ? data.getData() : null);
        }
        return new ActivityResult(resultCode, data);
    }
}
