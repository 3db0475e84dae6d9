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
    public final PopupWindow popupWindow;
    public DropDownListView dropDownList;
    public ListAdapter adapter;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int horizontalOffset;
    public int verticalOffset;
    public int dropDownGravity;
    public View anchorView;
    public AdapterView.OnItemClickListener itemClickListener;
    public boolean modal;
    public Rect epicenterBounds;

    public ListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.popupWindow = new PopupWindow(context, attrs, defStyleAttr);
    }

    public void setContentWidth(int width) {
        // Background padding is not added, where AppCompat's setContentWidth widens the popup by
        // the background's left and right padding.
        this.width = width;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(int offset) {
        verticalOffset = offset;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
        }
    }

    /** Shows the list below anchorView (dropDownGravity, both offsets), or moves it there when shown. */
    public void show() {
        if (dropDownList == null) {
            dropDownList = new DropDownListView(context);
            dropDownList.setAdapter(adapter);
            popupWindow.setContentView(dropDownList);
        }
        dropDownList.setOnItemClickListener(itemClickListener);
        // A modal popup takes the focus, so keys reach its list.
        popupWindow.setFocusable(modal);
        popupWindow.setEpicenterBounds(epicenterBounds);
        popupWindow.setWidth(width);
        if (popupWindow.isShowing()) {
            popupWindow.update(anchorView, horizontalOffset, verticalOffset, width, -1);
        } else {
            popupWindow.showAsDropDown(anchorView, horizontalOffset, verticalOffset, dropDownGravity);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
