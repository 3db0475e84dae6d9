// Stands in for AppCompat's menu popup helper: shows a (sub)menu in its own StandardMenuPopup.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import app.menu.StandardMenuPopup;

public class MenuPopupHelper {
    public final int defStyleAttr;
    public final Context context;
    public final MenuBuilder menu;
    public final boolean compact;
    public final View e;
    public MenuPresenter.Callback h;
    public MenuPopup i;
    public boolean g;
    public PopupWindow.OnDismissListener j;

    public MenuPopupHelper(int defStyleAttr, Context context, View anchor, MenuBuilder menu, boolean compact) {
        this.defStyleAttr = defStyleAttr;
        this.context = context;
        this.e = anchor;
        this.menu = menu;
        this.compact = compact;
    }

    public boolean b() {
        return i != null && i.b();
    }

    /** Shows the popup, at the offsets from the anchor when useOffsets (its epicenter there too). */
    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        if (i == null) {
            i = new StandardMenuPopup(defStyleAttr, context, e, menu, compact);
            i.k(h);
            i.o(g);
            i.r(() -> {
                i = null;
                if (j != null) {
                    j.onDismiss();
                }
            });
        }
        i.s(showTitle);
        if (useOffsets) {
            i.q(x);
            i.t(y);
            i.f = new Rect(x, y, x, y);
        }
        i.f();
    }
}
