// Stands in for AppCompat's menu popup base: the popup's calls, its epicenter, width measuring, and
// the item-click listener that performs the clicked item.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.DropDownListView;

public abstract class MenuPopup implements MenuPresenter, AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    public abstract void addMenu(MenuBuilder menu);

    public abstract boolean flagActionItems();

    public abstract void setGravity(int gravity);

    public abstract void setAnchorView(View anchor);

    public abstract void setHorizontalOffset(int horizontalOffset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShowing();

    public abstract void updateMenuView();

    public abstract void setVerticalOffset(int verticalOffset);

    public abstract DropDownListView getListView();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A header row has no item.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof MenuBuilder.Item) {
            ((MenuBuilder.Item) item).menu.perform((MenuBuilder.Item) item);
        }
    }

    /** The widest row of the adapter, measured unbounded, at most maxWidth. */
    public static int measureIndividualMenuWidth(ListAdapter adapter, Context context, int maxWidth) {
        FrameLayout parent = new FrameLayout(context);
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is inflated anew, where AppCompat reuses one view per item type; the
            // measured widths agree.
            View row = adapter.getView(i, null, parent);
            row.measure(unbounded, unbounded);
            width = Math.max(width, row.getMeasuredWidth());
        }
        return Math.min(width, maxWidth);
    }

    /** Whether a visible item of the menu has an icon, so that rows keep room for icons. */
    public static boolean shouldPreserveIconSpacing(MenuBuilder menu) {
        for (MenuBuilder.Item item : menu.visibleItems()) {
            if (item.icon != null) {
                return true;
            }
        }
        return false;
    }
}
