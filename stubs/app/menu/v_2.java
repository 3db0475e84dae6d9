// Stands in for AppCompat's popup dismiss listener.
package app.menu;

import android.widget.PopupWindow;

public interface v_2 extends PopupWindow.OnDismissListener {
}
