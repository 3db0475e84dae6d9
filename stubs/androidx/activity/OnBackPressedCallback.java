// Stands in for AndroidX's OnBackPressedCallback: enabled, its cancellables, the action run when
// enabled changes, the kind (0 a fragment manager's, any other the main activity's) and the owner.
package androidx.activity;

import java.util.ArrayList;

import app.dravevio.chat.activities.MainActivity;

public final class OnBackPressedCallback {
    /**
     * Setting enabled directly runs no enabledChangedCallback, whereas AndroidX's isEnabled setter
     * calls it.
     */
    public boolean enabled = true;
    public final ArrayList cancellables = new ArrayList();
    public Runnable enabledChangedCallback;
    public final int kind;
    public final Object owner;

    public OnBackPressedCallback(MainActivity activity) {
        this.kind = 1;
        this.owner = activity;
    }
}
