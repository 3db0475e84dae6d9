// Stands in for AppCompat's drop-down list view: the list a list popup window shows.
package l;

import android.content.Context;
import android.widget.ListView;

public class s0_2 extends ListView {
    public s0_2(Context context) {
        super(context);
    }
}
