// Stands in for AppCompatActivity's "androidx:appcompat" saved-state provider. AppCompat's
// delegate keeps no state of its own here, so the saved bundle is empty.
package state;

import android.os.Bundle;

import app.dravevio.chat.activities.MainActivity;

public final class CompatStateProvider implements StateRegistry.Provider {
    public final MainActivity activity;

    public CompatStateProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        return new Bundle();
    }
}
