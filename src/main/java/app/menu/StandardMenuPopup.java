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
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.MenuPopupWindow;

public final class StandardMenuPopup extends MenuPopup implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public final Context g;
    public final MenuAdapter i;
    public final MenuBuilder h;
    public final int l;
    public final boolean j;
    public View q;
    public View r;
    public final int k_3;
    public final MenuPopupWindow m;
    public PopupWindow.OnDismissListener p;
    public final PopupLayoutListener n = new PopupLayoutListener(this, 1);
    public final AnchorAttachListener o = new AnchorAttachListener(this, 3);
    public ViewTreeObserver t;
    public boolean v;
    public MenuPresenter.Callback s;
    public int x = 0;
    public int w;
    public boolean u;
    public boolean y;

    @Override
    public void l(MenuBuilder menu) {
    }

    @Override
    public boolean h() {
        return false;
    }

    public StandardMenuPopup(int defStyleAttr, Context context, View anchor, MenuBuilder menu, boolean compact) {
        this.g = context;
        this.h = menu;
        this.j = compact;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.i = new MenuAdapter(menu, inflater, compact, 2131427347);
        this.l = defStyleAttr;
        Resources res = context.getResources();
        // Width is capped at the larger of half the screen and a dimension resource; on a 1080 px
        // screen that is at least 540 px.
        this.k_3 = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(2131099671));
        this.q = anchor;
        this.m = new MenuPopupWindow(context, null, defStyleAttr);
        menu.b(this, context);
    }

    @Override
    public void o(boolean forceShow) {
        this.i.c = forceShow;
    }

    @Override
    public void p(int gravity) {
        this.x = gravity;
    }

    @Override
    public void n(View anchor) {
        this.q = anchor;
    }

    @Override
    public void q(int horizontalOffset) {
        ListPopupWindow popupWindow = this.m;
        popupWindow.k = horizontalOffset;
    }

    @Override
    public void r(PopupWindow.OnDismissListener listener) {
        this.p = listener;
    }

    @Override
    public void s(boolean showTitle) {
        this.y = showTitle;
    }

    @Override
    public void f() {
        View anchorView;
        if (b()) {
            return;
        }
        // Once dismissed (u set), this popup can never be shown again, and a missing anchor throws
        // here.
        if (this.u || (anchorView = this.q) == null) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
        this.r = anchorView;
        this.m.E.setOnDismissListener(this);
        this.m.u = this;
        this.m.D = true;
        this.m.E.setFocusable(true);
        View anchor = this.r;
        // The global layout listener is added only when t is null; onDismiss clears t.
        boolean addGlobalListener = this.t == null;
        ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
        this.t = viewTreeObserver;
        if (addGlobalListener) {
            viewTreeObserver.addOnGlobalLayoutListener(this.n);
        }
        anchor.addOnAttachStateChangeListener(this.o);
        ListPopupWindow popupWindow = this.m;
        popupWindow.t = anchor;
        popupWindow.q = this.x;
        // Content width is measured once and cached until i() clears v.
        if (!this.v) {
            this.w = MenuPopup.m(this.i, this.g, this.k_3);
            this.v = true;
        }
        ListPopupWindow popupWindow2 = this.m;
        popupWindow2.r(this.w);
        // Mode 2 is INPUT_METHOD_NOT_NEEDED.
        popupWindow2.E.setInputMethodMode(2);
        ListPopupWindow popupWindow7 = this.m;
        Rect rect = this.f;
        // The rectangle is copied, so later changes to f do not reach the shown popup.
        popupWindow7.C = rect != null ? new Rect(rect) : null;
        popupWindow2.f();
        // The list view is read only after the first f() call. The header goes in before the
        // adapter is set and before the second f().
        DropDownListView listView = popupWindow2.h;
        listView.setOnKeyListener(this);
        if (this.y && this.h.m != null) {
            LayoutInflater inflater = LayoutInflater.from(this.g);
            FrameLayout titleItemView = (FrameLayout) inflater.inflate(2131427346, listView, false);
            TextView titleView = titleItemView.findViewById(16908310);
            if (titleView != null) {
                titleView.setText(this.h.m);
            }
            titleItemView.setEnabled(false);
            listView.addHeaderView(titleItemView, null, false);
        }
        ListPopupWindow popupWindow3 = this.m;
        popupWindow3.n(this.i);
        popupWindow3.f();
    }

    @Override
    public void dismiss() {
        if (b()) {
            this.m.dismiss();
        }
    }

    @Override
    public boolean b() {
        // After dismissal this stays false even if the window still reports showing.
        return !this.u && this.m.E.isShowing();
    }

    @Override
    public void onDismiss() {
        this.u = true;
        this.h.c(true);
        ViewTreeObserver viewTreeObserver = this.t;
        if (viewTreeObserver != null) {
            // A dead observer can no longer remove listeners, so the current one is fetched from
            // the anchor.
            if (!viewTreeObserver.isAlive()) {
                this.t = this.r.getViewTreeObserver();
            }
            this.t.removeGlobalOnLayoutListener(this.n);
            this.t = null;
        }
        View anchor = this.r;
        anchor.removeOnAttachStateChangeListener(this.o);
        PopupWindow.OnDismissListener dismissCallback = this.p;
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    @Override
    public void i() {
        this.v = false;
        MenuAdapter menuAdapter = this.i;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void k(MenuPresenter.Callback cb) {
        this.s = cb;
    }

    @Override
    public boolean d(SubMenuBuilder subMenu) {
        boolean handled = false;
        if (subMenu.hasVisibleItems()) {
            MenuPopupHelper subPopup = new MenuPopupHelper(this.l, this.g, this.r, subMenu, this.j);
            MenuPresenter.Callback popupCallback = this.s;
            subPopup.h = popupCallback;
            MenuPresenter popupInterface = subPopup.i;
            if (popupInterface != null) {
                popupInterface.k(popupCallback);
            }
            boolean forceShown = MenuPopup.u(subMenu);
            subPopup.g = forceShown;
            if (subPopup.i != null) {
                subPopup.i.o(forceShown);
            }
            // The dismiss callback moves to the submenu popup and is cleared here, so closing this
            // popup does not fire it.
            subPopup.j = this.p;
            this.p = null;
            this.h.c(false);
            int horizontalOffset = this.m.k;
            int xOffset = this.m.g();
            int gravity = this.x;
            View anchorView = this.q;
            // Mask 7 keeps the horizontal gravity. When it is RIGHT (5), the offset is shifted by
            // the anchor width.
            int directionality = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7;
            if (directionality == 5) {
                horizontalOffset += this.q.getWidth();
            }
            boolean showed = subPopup.b();
            if (!showed) {
                // This returns false without notifying the callback when subPopup.e is null.
                if (subPopup.e == null) {
                    return false;
                }
                subPopup.d(horizontalOffset, xOffset, true, true);
            }
            MenuPresenter.Callback popupCallback2 = this.s;
            if (popupCallback2 != null) {
                popupCallback2.b(subMenu);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void a(MenuBuilder menu, boolean allMenusClosing) {
        // Close events for any other menu are ignored.
        if (menu == this.h) {
            dismiss();
            MenuPresenter.Callback popupCallback = this.s;
            if (popupCallback != null) {
                popupCallback.a(menu, allMenusClosing);
            }
        }
    }

    @Override
    public void t(int width) {
        this.m.m(width);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // A MENU key release (action 1, key 82) closes the popup.
        if (event.getAction() == 1 && keyCode == 82) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public DropDownListView j() {
        return this.m.h;
    }
}
