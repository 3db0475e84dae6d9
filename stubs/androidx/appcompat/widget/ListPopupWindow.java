// Stands in for AppCompat's list popup window: a PopupWindow holding a list, dropped down from an anchor.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class ListPopupWindow {
    public final Context context;
    public final PopupWindow E;
    public DropDownListView h;
    public ListAdapter adapter;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int k;
    public int verticalOffset;
    public int q;
    public View t;
    public AdapterView.OnItemClickListener u;
    public boolean D;
    public Rect C;

    public ListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.E = new PopupWindow(context, attrs, defStyleAttr);
    }

    public void r(int width) {
        this.width = width;
    }

    public int g() {
        return verticalOffset;
    }

    public void m(int offset) {
        verticalOffset = offset;
    }

    public void n(ListAdapter adapter) {
        this.adapter = adapter;
        if (h != null) {
            h.setAdapter(adapter);
        }
    }

    /** Shows the list below the anchor t (gravity q, offsets k and g()), or moves it there when shown. */
    public void f() {
        if (h == null) {
            h = new DropDownListView(context);
            h.setAdapter(adapter);
            E.setContentView(h);
        }
        h.setOnItemClickListener(u);
        // A modal popup takes the focus, so keys reach its list.
        E.setFocusable(D);
        E.setEpicenterBounds(C);
        E.setWidth(width);
        if (E.isShowing()) {
            E.update(t, k, verticalOffset, width, -1);
        } else {
            E.showAsDropDown(t, k, verticalOffset, q);
        }
    }

    public void dismiss() {
        E.dismiss();
    }
}
