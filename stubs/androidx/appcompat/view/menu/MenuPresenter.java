// Stands in for AppCompat's menu presenter: what a menu tells the popups that show it.
package androidx.appcompat.view.menu;

public interface MenuPresenter {
    void setCallback(Callback callback);

    void setForceShowIcon(boolean forceShowIcons);

    void onCloseMenu(MenuBuilder menu, boolean allMenusClosing);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    // Stands in for AppCompat's menu presenter callback: hears when a menu closes or a submenu opens.
    interface Callback {
        void onCloseMenu(MenuBuilder menu, boolean allMenusClosing);

        void onOpenSubMenu(MenuBuilder subMenu);
    }
}
