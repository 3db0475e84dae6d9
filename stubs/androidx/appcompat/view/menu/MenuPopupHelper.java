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
    public final boolean overflowOnly;
    public final View anchorView;
    public MenuPresenter.Callback presenterCallback;
    public MenuPopup popup;
    public boolean forceShowIcon;
    public PopupWindow.OnDismissListener onDismissListener;

    public MenuPopupHelper(int defStyleAttr, Context context, View anchor, MenuBuilder menu, boolean overflowOnly) {
        this.defStyleAttr = defStyleAttr;
        this.context = context;
        this.anchorView = anchor;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the popup, at the offsets from the anchor when useOffsets (its epicenter there too). */
    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        if (popup == null) {
            // This is always a StandardMenuPopup, whereas AppCompat switches to a cascading popup
            // on wide enough screens.
            popup = new StandardMenuPopup(defStyleAttr, context, anchorView, menu, overflowOnly);
            popup.setCallback(presenterCallback);
            popup.setForceShowIcon(forceShowIcon);
            popup.setOnDismissListener(() -> {
                popup = null;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
        }
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // The epicenter is an empty rect at the offset point, where AppCompat centres a
            // density-scaled square there.
            popup.epicenterBounds = new Rect(x, y, x, y);
        }
        popup.show();
    }
}
