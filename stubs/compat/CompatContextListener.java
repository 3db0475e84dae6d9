// Stands in for AppCompatActivity's context-available listener: when the activity's context is
// ready it takes back the state that CompatStateProvider saved under "androidx:appcompat".
package compat;

import android.content.Context;
import app.dravevio.chat.activities.MainActivity;
import state.StateRegistry;

public final class CompatContextListener {
    public final MainActivity activity;

    public CompatContextListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void a(Context context) {
        ((StateRegistry) activity.i.d).consumeRestoredStateForKey("androidx:appcompat");
    }
}
