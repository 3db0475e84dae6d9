package androidx.activity;

import android.os.Build;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentManager;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

import kotlin.collections.ArrayDeque;

import platform.BackCallbackHelper;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class OnBackPressedDispatcher {
    public final ArrayDeque b;
    public OnBackPressedCallback c_2;
    public final Runnable a;
    public boolean g;
    public OnBackInvokedCallback d;
    public OnBackInvokedDispatcher e;
    public boolean f;

    public OnBackPressedDispatcher(Runnable a) {
        this.a = a;
        this.b = new ArrayDeque();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            OnBackInvokedCallback callback;
            if (sdk >= 34) {
                BackEventHandler firstHandler = new BackEventHandler(this, 0);
                BackEventHandler secondHandler = new BackEventHandler(this, 1);
                BackAction firstAction = new BackAction(this, 0);
                BackAction secondAction = new BackAction(this, 1);
                callback = new BackAnimationCallback(firstHandler, secondHandler, firstAction, secondAction);
            } else {
                BackAction backAction = new BackAction(this, 2);
                callback = new BackInvokedCallback(backAction, 0);
            }
            this.d = callback;
        }
    }

    public final void a(androidx.lifecycle.LifecycleOwner owner, OnBackPressedCallback callback) {
        androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleOnBackPressedCancellable cancellable = new LifecycleOnBackPressedCancellable(this, lifecycle, callback);
        callback.b.add(cancellable);
        this.e();
        callback.c = new EnabledChangedAction(this, 0);
    }

    public final void b() {
        if (this.c_2 == null) {
            List callbacks = this.b;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                if (((OnBackPressedCallback) iterator.previous()).a) {
                    break;
                }
            }
        }

        this.c_2 = null;
    }

    public final void c() {
        OnBackPressedCallback callback = this.c_2;
        if (callback == null) {
            ArrayDeque callbacks = this.b;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                OnBackPressedCallback candidate = (OnBackPressedCallback) iterator.previous();
                if (candidate.a) {
                    callback = candidate;
                    break;
                }
            }
        }

        this.c_2 = null;
        if (callback != null) {
            // kind 0 belongs to a fragment manager, any other kind to the main activity
            switch (callback.d) {
                case 0:
                    FragmentManager fragmentManager = (FragmentManager) callback.e;
                    fragmentManager.y(true);
                    if (fragmentManager.h.a) {
                        fragmentManager.M();
                        return;
                    } else {
                        fragmentManager.g.c();
                        return;
                    }
                default:
                    MainActivity activity = (MainActivity) callback.e;
                    if (activity.webView.canGoBack()) {
                        activity.webView.goBack();
                        return;
                    } else {
                        long now = System.currentTimeMillis();
                        if (now - activity.lastBackPressTime < 2000L) {
                            activity.finish();
                            return;
                        } else {
                            activity.lastBackPressTime = now;
                            Toast.makeText(activity, activity.getString(R.string.press_back_again_to_exit), 0).show();
                            return;
                        }
                    }
            }
        } else {
            this.a.run();
        }
    }

    // registers or unregisters the platform back callback once both are known
    public final void d(boolean register) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.e;
        OnBackInvokedCallback onBackInvokedCallback = this.d;
        if (onBackInvokedDispatcher != null && onBackInvokedCallback != null) {
            if (register && !this.f) {
                BackCallbackHelper.register(onBackInvokedDispatcher, onBackInvokedCallback);
                this.f = true;
            } else if (!register && this.f) {
                BackCallbackHelper.unregister(onBackInvokedDispatcher, onBackInvokedCallback);
                this.f = false;
            }
        }
    }

    public final void e() {
        boolean previousState = g;
        boolean hasCallback = false;

        ArrayDeque callbacks = this.b;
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
                if (((OnBackPressedCallback) element).a) {
                    hasCallback = true;
                    break;
                }
            }
        }

        this.g = hasCallback;
        if (hasCallback != previousState && Build.VERSION.SDK_INT >= 33) {
            this.d(hasCallback);
        }
    }
}
