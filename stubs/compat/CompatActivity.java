// Stands in for AndroidX's ComponentActivity / AppCompatActivity (not served as a jar): saved-state
// registry, context-available listeners, activity-result launchers, the back dispatcher and a
// Lifecycle driven by the activity's callbacks.
package compat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import result.ResultLauncher;
import state.StateRegistry;

public class CompatActivity extends Activity implements LifecycleOwner {
    public static final String STATE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    public final StateRegistry.Controller savedStateRegistryController = new StateRegistry.Controller();
    public final ArrayList contextListeners = new ArrayList();
    public final ArrayList launchers = new ArrayList();
    public final ActivityLifecycle lifecycle = new ActivityLifecycle(this);
    public OnBackPressedDispatcher backDispatcher;

    public final void addOnContextAvailableListener(CompatContextListener listener) {
        // A listener added after onCreate is only stored and never runs, whereas AndroidX calls it
        // at once when the context is already available.
        contextListeners.add(listener);
    }

    public final ResultLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        // Codes are 100 plus the launcher's index, and registering after the activity has started
        // is allowed, whereas AndroidX picks random codes and throws IllegalStateException once
        // STARTED.
        ResultLauncher launcher = new ResultLauncher(this, 100 + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (backDispatcher == null) {
            backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
            if (Build.VERSION.SDK_INT >= 33) {
                backDispatcher.invokedDispatcher = getOnBackInvokedDispatcher();
                backDispatcher.updateBackInvokedCallbackState(backDispatcher.hasEnabledCallbacks);
            }
        }
        return backDispatcher;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedStateRegistryController.savedStateRegistry.restored = savedInstanceState != null ? savedInstanceState.getBundle(STATE_KEY) : null;
        for (Object listener : contextListeners) {
            ((CompatContextListener) listener).onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The lifecycle state is left as it is, whereas AndroidX's ComponentActivity moves it to
        // CREATED on save.
        outState.putBundle(STATE_KEY, savedStateRegistryController.savedStateRegistry.save());
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final ResultLauncher launcher(int requestCode) {
        for (Object item : launchers) {
            if (((ResultLauncher) item).code == requestCode) {
                return (ResultLauncher) item;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultLauncher launcher = launcher(requestCode);
        if (launcher != null) {
            launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultLauncher launcher = launcher(requestCode);
        if (launcher != null) {
            launcher.callback.onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The activity's Lifecycle: observers hear each event, and late ones catch up on add. */
    public static final class ActivityLifecycle extends Lifecycle {
        public final LifecycleOwner owner;
        public final ArrayList observers = new ArrayList();
        public State state = State.INITIALIZED;

        public ActivityLifecycle(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            // Adding an observer twice makes it hear each event twice, whereas LifecycleRegistry
            // ignores the second add.
            observers.add(observer);
            for (State s = State.INITIALIZED; s.compareTo(state) < 0 && observers.contains(observer); ) {
                Event event = Event.upFrom(s);
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
                s = event.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        public void handle(Event event) {
            state = event.getTargetState();
            // Down events reach observers in the order they were added, where LifecycleRegistry
            // uses reverse order.
            for (Object observer : new ArrayList(observers)) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            }
        }
    }
}
