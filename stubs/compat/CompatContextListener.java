// Stands in for AppCompatActivity's context-available listener: when the activity's context is
// ready it takes back the state that CompatStateProvider saved under "androidx:appcompat".
package compat;

import android.content.Context;
import app.dravevio.chat.activities.MainActivity;

public final class CompatContextListener {
    public final MainActivity activity;

    public CompatContextListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onContextAvailable(Context context) {
        // Drops the restored bundle, where AppCompat passes it to its delegate's onCreate.
        activity.savedStateRegistryController.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat");
    }
}
