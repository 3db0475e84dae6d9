// A plain stand-in for AndroidX's FragmentManager: the app has no fragments, so there is nothing
// to execute or pop; h is its back callback and g the dispatcher it hands back presses to.
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

public final class FragmentManager {
    public OnBackPressedCallback h;
    public OnBackPressedDispatcher g;

    public final void y(boolean force) {
    }

    public final boolean M() {
        return false;
    }
}
