// A plain stand-in for AndroidX's FragmentManager: the app has no fragments, so there is nothing
// to execute or pop; onBackPressedCallback is its back callback and onBackPressedDispatcher the
// dispatcher it hands back presses to.
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

public final class FragmentManager {
    public OnBackPressedCallback onBackPressedCallback;
    public OnBackPressedDispatcher onBackPressedDispatcher;

    public final void execPendingActions(boolean force) {
    }

    public final boolean popBackStackImmediate() {
        return false;
    }
}
