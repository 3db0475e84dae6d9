// Stands in for AppCompat's menu popup window: the list popup window that menu popups use.
package l;

import android.content.Context;
import android.util.AttributeSet;

public class K0_2 extends F0_2 {
    public K0_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
