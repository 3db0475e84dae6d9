package androidx.activity;

import android.os.Build;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.F_2;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

import kotlin.collections.ArrayDeque;

import platform.BackCallbackHelper;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class y_2 {
    public final ArrayDeque b;
    public androidx.fragment.app.x_2 c_2;
    public final Runnable a;
    public boolean g;
    public OnBackInvokedCallback d;
    public OnBackInvokedDispatcher e;
    public boolean f;

    public y_2(Runnable a) {
        this.a = a;
        this.b = new ArrayDeque();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            OnBackInvokedCallback callback;
            if (sdk >= 34) {
                s_2 firstHandler = new s_2(this, 0);
                s_2 secondHandler = new s_2(this, 1);
                t_2 firstAction = new t_2(this, 0);
                t_2 secondAction = new t_2(this, 1);
                callback = new v_2(firstHandler, secondHandler, firstAction, secondAction);
            } else {
                t_2 backAction = new t_2(this, 2);
                callback = new u_2(backAction, 0);
            }
            this.d = callback;
        }
    }

    public final void a(androidx.lifecycle.LifecycleOwner owner, androidx.fragment.app.x_2 callback) {
        androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            return;
        }
        OnBackPressedDispatcher$LifecycleOnBackPressedCancellable cancellable = new OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(this, lifecycle, callback);
        callback.b.add(cancellable);
        this.e();
        callback.c = new x_2(this, 0);
    }

    public final void b() {
        if (this.c_2 == null) {
            List callbacks = this.b;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                if (((androidx.fragment.app.x_2) iterator.previous()).a) {
                    break;
                }
            }
        }

        this.c_2 = null;
    }

    public final void c() {
        androidx.fragment.app.x_2 callback = this.c_2;
        if (callback == null) {
            ArrayDeque callbacks = this.b;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                androidx.fragment.app.x_2 candidate = (androidx.fragment.app.x_2) iterator.previous();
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
                    F_2 fragmentManager = (F_2) callback.e;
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
                if (((androidx.fragment.app.x_2) element).a) {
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
