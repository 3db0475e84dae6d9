/*
 * Routes a back press to one OnBackPressedCallback. It uses inProgressCallback if set, otherwise
 * the most recently added enabled callback in onBackPressedCallbacks, and fallbackOnBackPressed
 * when there is none. The chosen callback's kind picks the handling: a fragment manager's back
 * stack, or the main activity's web history and double-press exit. On API 33 and up the
 * constructor builds a platform OnBackInvokedCallback. updateEnabledCallbacks then has
 * updateBackInvokedCallbackState register it with invokedDispatcher while any callback is enabled,
 * and unregister it when none is.
 */
package androidx.activity;

import android.os.Build;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

import kotlin.collections.ArrayDeque;

import platform.BackCallbackHelper;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class OnBackPressedDispatcher {
    /**
     * Searched from the tail, so a callback added later takes precedence over earlier ones.
     */
    public final ArrayDeque onBackPressedCallbacks;
    /**
     * When set, onBackPressed uses it without searching; onBackPressed and onBackCancelled both
     * clear it.
     */
    public OnBackPressedCallback inProgressCallback;
    public final Runnable fallbackOnBackPressed;
    /**
     * Last value computed by updateEnabledCallbacks; only a change in it is passed on to the
     * platform.
     */
    public boolean hasEnabledCallbacks;
    public OnBackInvokedCallback onBackInvokedCallback;
    public OnBackInvokedDispatcher invokedDispatcher;
    /**
     * Tracks whether onBackInvokedCallback is currently registered, so register and unregister
     * each run once per change.
     */
    public boolean backInvokedCallbackRegistered;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
        this.onBackPressedCallbacks = new ArrayDeque();
        int sdk = Build.VERSION.SDK_INT;
        // Below API 33 onBackInvokedCallback stays null, and updateBackInvokedCallbackState then
        // does nothing. API 34 and up get a callback built from four handlers bound to this
        // dispatcher; API 33 gets one built from a single action.
        if (sdk >= 33) {
            OnBackInvokedCallback callback;
            if (sdk >= 34) {
                BackEventHandler startedHandler = new BackEventHandler(this, 0);
                BackEventHandler progressedHandler = new BackEventHandler(this, 1);
                BackAction invokedAction = new BackAction(this, 0);
                BackAction cancelledAction = new BackAction(this, 1);
                callback = new BackAnimationCallback(startedHandler, progressedHandler, invokedAction, cancelledAction);
            } else {
                BackAction backAction = new BackAction(this, 2);
                callback = new BackInvokedCallback(backAction, 0);
            }
            this.onBackInvokedCallback = callback;
        }
    }

    public final void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed owner gets nothing attached, and the callback is not tracked at all.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleOnBackPressedCancellable cancellable = new LifecycleOnBackPressedCancellable(this, lifecycle, callback);
        callback.cancellables.add(cancellable);
        // Recomputes hasEnabledCallbacks from the deque as it stands before the change listener is
        // attached; later enabled changes arrive through EnabledChangedAction.
        this.updateEnabledCallbacks();
        callback.enabledChangedCallback = new EnabledChangedAction(this, 0);
    }

    public final void onBackCancelled() {
        if (this.inProgressCallback == null) {
            List callbacks = this.onBackPressedCallbacks;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                if (((OnBackPressedCallback) iterator.previous()).enabled) {
                    break;
                }
            }
        }

        // Whatever the search above finds, the gesture ends with no callback in progress, so the
        // next press searches again.
        this.inProgressCallback = null;
    }

    public final void onBackPressed() {
        OnBackPressedCallback callback = this.inProgressCallback;
        // Without a gesture in progress, walks from the tail and stops at the first enabled
        // callback; if none is enabled, callback stays null and the fallback runs.
        if (callback == null) {
            ArrayDeque callbacks = this.onBackPressedCallbacks;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                OnBackPressedCallback candidate = (OnBackPressedCallback) iterator.previous();
                if (candidate.enabled) {
                    callback = candidate;
                    break;
                }
            }
        }

        // Cleared before dispatch, so any back press made while the callback is handled starts a
        // fresh search instead of reusing it.
        this.inProgressCallback = null;
        if (callback != null) {
            // kind 0 belongs to a fragment manager, any other kind to the main activity
            switch (callback.kind) {
                case 0:
                    FragmentManager fragmentManager = (FragmentManager) callback.owner;
                    // Pending fragment transactions run first, so the enabled check below sees the
                    // back stack as it will be.
                    fragmentManager.execPendingActions(true);
                    // If the fragment manager's own callback is enabled it pops the back stack;
                    // otherwise the press is handed on to the fragment manager's dispatcher.
                    if (fragmentManager.onBackPressedCallback.enabled) {
                        fragmentManager.popBackStackImmediate();
                        return;
                    } else {
                        fragmentManager.onBackPressedDispatcher.onBackPressed();
                        return;
                    }
                default:
                    MainActivity activity = (MainActivity) callback.owner;
                    // Web history comes first: the press reaches the exit logic only when the web
                    // view cannot go back.
                    if (activity.webView.canGoBack()) {
                        activity.webView.goBack();
                        return;
                    } else {
                        long now = System.currentTimeMillis();
                        // Two presses under 2000 ms apart finish the activity. A press at 10000 ms
                        // stores 10000 and shows the hint, and one at 11500 ms (1500 apart)
                        // finishes. One at 12500 ms (2500 apart) would instead store 12500 and
                        // show the hint again.
                        if (now - activity.lastBackPressTime < 2000L) {
                            activity.finish();
                            return;
                        } else {
                            activity.lastBackPressTime = now;
                            Toast.makeText(activity, activity.getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
            }
        } else {
            // Reached only when no callback is in progress or enabled.
            this.fallbackOnBackPressed.run();
        }
    }

    // registers or unregisters the platform back callback once both are known
    public final void updateBackInvokedCallbackState(boolean register) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.invokedDispatcher;
        OnBackInvokedCallback onBackInvokedCallback = this.onBackInvokedCallback;
        // Does nothing until both the platform dispatcher and the callback exist; the flag makes
        // repeated calls with the same value no-ops.
        if (onBackInvokedDispatcher != null && onBackInvokedCallback != null) {
            if (register && !this.backInvokedCallbackRegistered) {
                BackCallbackHelper.register(onBackInvokedDispatcher, onBackInvokedCallback);
                this.backInvokedCallbackRegistered = true;
            } else if (!register && this.backInvokedCallbackRegistered) {
                BackCallbackHelper.unregister(onBackInvokedDispatcher, onBackInvokedCallback);
                this.backInvokedCallbackRegistered = false;
            }
        }
    }

    public final void updateEnabledCallbacks() {
        boolean previousState = hasEnabledCallbacks;
        boolean hasCallback = false;

        ArrayDeque callbacks = this.onBackPressedCallbacks;
        // An empty deque counts as no enabled callback; otherwise the scan stops at the first
        // enabled one.
        if (callbacks.isEmpty()) {
            hasCallback = false;
        } else {
            Iterator iterator = callbacks.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    hasCallback = false;
                    break;
                }

                Object element = iterator.next();
                if (((OnBackPressedCallback) element).enabled) {
                    hasCallback = true;
                    break;
                }
            }
        }

        this.hasEnabledCallbacks = hasCallback;
        // The platform is touched only when the answer flips: adding the first enabled callback
        // registers, and disabling the last one unregisters.
        if (hasCallback != previousState && Build.VERSION.SDK_INT >= 33) {
            this.updateBackInvokedCallbackState(hasCallback);
        }
    }
}
