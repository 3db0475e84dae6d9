// Stands in for AndroidX's OnBackPressedCallback: a enabled, b its cancellables, c the action run
// when enabled changes, d the kind (0 a fragment manager's, any other the main activity's), e owner.
package androidx.activity;

import java.util.ArrayList;

import app.dravevio.chat.activities.MainActivity;

public final class OnBackPressedCallback {
    public boolean a = true;
    public final ArrayList b = new ArrayList();
    public Runnable c;
    public final int d;
    public final Object e;

    public OnBackPressedCallback(MainActivity activity) {
        this.d = 1;
        this.e = activity;
    }
}
