// Stands in for AndroidX's ActivityResultLauncher: launch(input) starts the contract's request, and
// CompatActivity hands the answer to the callback.
package result;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class ResultLauncher {
    public final Activity activity;
    public final int code;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public ResultLauncher(Activity activity, int code, ActivityResultContract contract, ActivityResultCallback callback) {
        this.activity = activity;
        this.code = code;
        this.contract = contract;
        this.callback = callback;
    }

    public final void launch(Object input) {
        if (contract.kind == 4) {
            String permission = (String) input;
            // A permission already held is answered at once, without asking.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onActivityResult(Boolean.TRUE);
            } else {
                activity.requestPermissions(new String[]{permission}, code);
            }
            return;
        }
        // The input is sent as the Intent itself, where AndroidX's registry first asks
        // contract.getSynchronousResult and then builds the Intent with contract.createIntent.
        activity.startActivityForResult((Intent) input, code);
    }
}
