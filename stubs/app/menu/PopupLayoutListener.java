// Stands in for AppCompat's popup layout listener: on each layout of the anchor's window a shown
// popup is dismissed when its anchor is gone, else shown again at the anchor's new place.
package app.menu;

import android.view.View;
import android.view.ViewTreeObserver;

public class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StandardMenuPopup popup;
    public final int kind;

    public PopupLayoutListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        // Modal popups are refreshed too, whereas AppCompat's listener acts only on non-modal
        // ones.
        if (!popup.isShowing()) {
            return;
        }
        View anchor = popup.shownAnchorView;
        if (anchor == null || !anchor.isShown()) {
            popup.dismiss();
        } else {
            popup.popup.show();
        }
    }
}
