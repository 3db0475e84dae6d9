/*
 * Shows one MenuBuilder as a single-use, modal drop-down list in a MenuPopupWindow anchored to a
 * view. The instance is the menu's presenter and also the window's item-click, dismiss and key
 * listener. show() hooks layout and attach listeners onto the anchor, measures and caches the
 * content width, then shows the window twice: once to create the list and once after adding an
 * optional title header and the adapter. onDismiss marks the popup as finished, closes the menu,
 * unhooks those listeners and forwards the event. A submenu opens in a new MenuPopupHelper at the
 * same offsets, and that helper takes over this popup's dismiss listener.
 */
package app.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopup;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.DropDownListView;
import androidx.appcompat.widget.MenuPopupWindow;

public final class StandardMenuPopup extends MenuPopup implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public final Context context;
    public final MenuAdapter adapter;
    public final MenuBuilder menu;
    /**
     * Kept so that submenu popups are built with the same style attribute and overflow flag.
     */
    public final int popupStyleAttr;
    public final boolean overflowOnly;
    public View anchorView;
    /**
     * Records the anchor that show() attached listeners to, so that onDismiss removes them from
     * that view even if setAnchorView later changes anchorView.
     */
    public View shownAnchorView;
    public final int popupMaxWidth;
    public final MenuPopupWindow popup;
    public PopupWindow.OnDismissListener onDismissListener;
    /**
     * Each listener is created once, so that the same instance added in show() can be removed in
     * onDismiss.
     */
    public final PopupLayoutListener globalLayoutListener = new PopupLayoutListener(this, 1);
    public final AnchorAttachListener attachStateChangeListener = new AnchorAttachListener(this, 3);
    /**
     * Holds the observer the layout listener was added to; it is null before show() and after
     * onDismiss.
     */
    public ViewTreeObserver treeObserver;
    public boolean hasContentWidth;
    public MenuPresenter.Callback presenterCallback;
    public int dropDownGravity = Gravity.NO_GRAVITY;
    public int contentWidth;
    /**
     * Set only by onDismiss and never cleared; both show() and isShowing() consult it.
     */
    public boolean wasDismissed;
    public boolean showTitle;

    @Override
    public void addMenu(MenuBuilder menu) {
    }

    @Override
    public boolean flagActionItems() {
        // Reports that no items were flagged as action items.
        return false;
    }

    public StandardMenuPopup(int defStyleAttr, Context context, View anchor, MenuBuilder menu, boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.adapter = new MenuAdapter(menu, inflater, overflowOnly, 2131427347);
        this.popupStyleAttr = defStyleAttr;
        Resources res = context.getResources();
        // The width cap is the larger of half the screen width and a dimension resource; for
        // example, a 1080 px wide screen gives at least 540.
        this.popupMaxWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(2131099671));
        this.anchorView = anchor;
        this.popup = new MenuPopupWindow(context, null, defStyleAttr);
        // Registers this object as a presenter of the menu, so the menu can reach it through the
        // MenuPresenter methods below.
        menu.addMenuPresenter(this, context);
    }

    @Override
    public void setForceShowIcon(boolean forceShow) {
        this.adapter.forceShowIcon = forceShow;
    }

    @Override
    public void setGravity(int gravity) {
        this.dropDownGravity = gravity;
    }

    @Override
    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
    }

    @Override
    public void setHorizontalOffset(int horizontalOffset) {
        // Offsets are written straight to the window and take effect when it is next shown.
        this.popup.horizontalOffset = horizontalOffset;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // Once dismissed (wasDismissed set), this popup can never be shown again, and a missing
        // anchor throws here.
        if (this.wasDismissed || this.anchorView == null) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
        this.shownAnchorView = this.anchorView;
        // This object becomes the window's dismiss and item-click listener. Modal and focusable
        // let the list receive key events, which onKey depends on.
        this.popup.popupWindow.setOnDismissListener(this);
        this.popup.itemClickListener = this;
        this.popup.modal = true;
        this.popup.popupWindow.setFocusable(true);
        View anchor = this.shownAnchorView;
        // The global layout listener is added only when treeObserver is null; onDismiss clears it.
        boolean addGlobalListener = this.treeObserver == null;
        this.treeObserver = anchor.getViewTreeObserver();
        if (addGlobalListener) {
            this.treeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
        }
        anchor.addOnAttachStateChangeListener(this.attachStateChangeListener);
        this.popup.anchorView = anchor;
        this.popup.dropDownGravity = this.dropDownGravity;
        // Content width is measured once and cached until updateMenuView() clears hasContentWidth.
        if (!this.hasContentWidth) {
            // Each item is measured and the width is capped at popupMaxWidth.
            this.contentWidth = MenuPopup.measureIndividualMenuWidth(this.adapter, this.context, this.popupMaxWidth);
            this.hasContentWidth = true;
        }
        this.popup.setContentWidth(this.contentWidth);
        this.popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        Rect rect = this.epicenterBounds;
        // The rectangle is copied, so later changes to epicenterBounds do not reach the shown popup.
        this.popup.epicenterBounds = rect != null ? new Rect(rect) : null;
        this.popup.show();
        // The list view is read only after the first show() call. The header goes in before the
        // adapter is set and before the second show().
        DropDownListView listView = this.popup.dropDownList;
        listView.setOnKeyListener(this);
        if (this.showTitle && this.menu.headerTitle != null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // The header is inflated without being attached, then disabled and added as
            // non-selectable, so taps on it are not treated as item choices.
            FrameLayout titleItemView = (FrameLayout) inflater.inflate(2131427346, listView, false);
            TextView titleView = titleItemView.findViewById(android.R.id.title);
            if (titleView != null) {
                titleView.setText(this.menu.headerTitle);
            }
            titleItemView.setEnabled(false);
            listView.addHeaderView(titleItemView, null, false);
        }
        this.popup.setAdapter(this.adapter);
        // The second show applies the header and adapter to the already created list.
        this.popup.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            // Dismissing the window calls back into onDismiss through the listener set in show().
            this.popup.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        // Because wasDismissed is checked first, a dismissed popup reports false at once.
        return !this.wasDismissed && this.popup.popupWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        this.wasDismissed = true;
        // close(true) closes the whole menu chain. When that reaches this popup again through
        // onCloseMenu, dismiss() does nothing because wasDismissed is already set.
        this.menu.close(true);
        if (this.treeObserver != null) {
            // Calls on a dead observer throw, so the anchor's current observer is fetched to
            // remove the listener.
            if (!this.treeObserver.isAlive()) {
                this.treeObserver = this.shownAnchorView.getViewTreeObserver();
            }
            this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            this.treeObserver = null;
        }
        // Depends on show() having set shownAnchorView.
        this.shownAnchorView.removeOnAttachStateChangeListener(this.attachStateChangeListener);
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }
    }

    @Override
    public void updateMenuView() {
        // Clearing the flag makes the next show() measure the width again.
        this.hasContentWidth = false;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        this.presenterCallback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        boolean handled = false;
        // A submenu with no visible items is not opened, and the method reports false.
        if (subMenu.hasVisibleItems()) {
            MenuPopupHelper subPopup = new MenuPopupHelper(this.popupStyleAttr, this.context, this.shownAnchorView, subMenu,
                    this.overflowOnly);
            subPopup.presenterCallback = this.presenterCallback;
            if (subPopup.popup != null) {
                subPopup.popup.setCallback(this.presenterCallback);
            }
            boolean forceShowIcon = MenuPopup.shouldPreserveIconSpacing(subMenu);
            subPopup.forceShowIcon = forceShowIcon;
            if (subPopup.popup != null) {
                subPopup.popup.setForceShowIcon(forceShowIcon);
            }
            // The outer dismiss listener is handed to the submenu popup, so closing this level
            // just below does not fire it.
            subPopup.onDismissListener = this.onDismissListener;
            this.onDismissListener = null;
            // close(false) closes only this menu level, not the whole chain.
            this.menu.close(false);
            int horizontalOffset = this.popup.horizontalOffset;
            int verticalOffset = this.popup.getVerticalOffset();
            // When the horizontal gravity is RIGHT, the offset is shifted by the anchor width.
            int horizontalGravity = Gravity.getAbsoluteGravity(this.dropDownGravity, this.anchorView.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            // For example, END gravity in a left-to-right layout resolves to RIGHT; with an offset
            // of 10 and a 200 px anchor, the submenu gets 210.
            if (horizontalGravity == Gravity.RIGHT) {
                horizontalOffset += this.anchorView.getWidth();
            }
            if (!subPopup.isShowing()) {
                // This returns false without notifying the callback when subPopup.anchorView is null.
                if (subPopup.anchorView == null) {
                    return false;
                }
                subPopup.showPopup(horizontalOffset, verticalOffset, true, true);
            }
            if (this.presenterCallback != null) {
                this.presenterCallback.onOpenSubMenu(subMenu);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusClosing) {
        // Only this popup's own menu is handled; closes of other menus in the chain are ignored
        // here.
        if (menu == this.menu) {
            dismiss();
            if (this.presenterCallback != null) {
                this.presenterCallback.onCloseMenu(menu, allMenusClosing);
            }
        }
    }

    @Override
    public void setVerticalOffset(int verticalOffset) {
        this.popup.setVerticalOffset(verticalOffset);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // A MENU key release closes the popup.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public DropDownListView getListView() {
        return this.popup.dropDownList;
    }
}
