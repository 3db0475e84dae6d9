// Stands in for AppCompat's popup layout listener: on each layout of the anchor's window a shown
// popup is dismissed when its anchor is gone, else shown again at the anchor's new place.
package app.menu;

import android.view.View;
import android.view.ViewTreeObserver;

public class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StandardMenuPopup a;
    public final int b;

    public PopupLayoutListener(StandardMenuPopup popup, int kind) {
        this.a = popup;
        this.b = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (!a.b()) {
            return;
        }
        View anchor = a.r;
        if (anchor == null || !anchor.isShown()) {
            a.dismiss();
        } else {
            a.m.f();
        }
    }
}
