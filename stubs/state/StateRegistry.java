// Stands in for AndroidX's SavedStateRegistry: each provider's bundle is saved with the
// activity's state under its key and handed back once after recreation.
package state;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StateRegistry {
    public final LinkedHashMap providers = new LinkedHashMap();
    public Bundle restored;

    public interface Provider {
        Bundle saveState();
    }

    /** Holds the registry as the activity's field savedStateRegistryController does. */
    public static final class Controller {
        public final StateRegistry savedStateRegistry = new StateRegistry();
    }

    public final void registerProvider(String key, Provider provider) {
        // A repeated key replaces the provider here, where AndroidX throws
        // IllegalArgumentException.
        providers.put(key, provider);
    }

    public final Bundle consumeRestoredStateForKey(String key) {
        // Before any restore this gives null, where AndroidX throws IllegalStateException.
        if (restored == null) {
            return null;
        }
        Bundle state = restored.getBundle(key);
        restored.remove(key);
        return state;
    }

    public final Bundle save() {
        Bundle out = new Bundle();
        if (restored != null) {
            out.putAll(restored);
        }
        for (Object entry : providers.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            out.putBundle((String) e.getKey(), ((Provider) e.getValue()).saveState());
        }
        return out;
    }
}
