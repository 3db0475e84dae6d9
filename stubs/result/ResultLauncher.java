// Stands in for AndroidX's ActivityResultLauncher: J(input) starts the contract's request, and
// CompatActivity hands the answer to the callback.
package result;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.B_2;

public final class ResultLauncher {
    public final Activity activity;
    public final int code;
    public final B_2 contract;
    public final b.b_2 callback;

    public ResultLauncher(Activity activity, int code, B_2 contract, b.b_2 callback) {
        this.activity = activity;
        this.code = code;
        this.contract = contract;
        this.callback = callback;
    }

    public final void J(Object input) {
        if (contract.kind == 4) {
            String permission = (String) input;
            // A permission already held is answered at once, without asking.
            if (activity.checkSelfPermission(permission) == 0) {
                callback.a(Boolean.TRUE);
            } else {
                activity.requestPermissions(new String[]{permission}, code);
            }
            return;
        }
        activity.startActivityForResult((Intent) input, code);
    }
}
