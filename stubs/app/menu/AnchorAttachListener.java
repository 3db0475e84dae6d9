// Stands in for AppCompat's anchor attach-state listener: once the anchor leaves its window, the
// popup's layout listener is taken off the anchor's view tree and this listener off the anchor.
package app.menu;

import android.view.View;
import android.view.ViewTreeObserver;

public class AnchorAttachListener implements View.OnAttachStateChangeListener {
    public final StandardMenuPopup popup;
    public final int kind;

    public AnchorAttachListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ViewTreeObserver observer = popup.treeObserver;
        if (observer != null) {
            // A dead observer can no longer remove listeners: the anchor's current one does.
            if (!observer.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
