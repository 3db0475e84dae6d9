// Stands in for AppCompat's menu popup window: the list popup window that menu popups use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MenuPopupWindow extends ListPopupWindow {
    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
