// Stands in for AppCompat's menu presenter: what a menu tells the popups that show it.
package androidx.appcompat.view.menu;

public interface MenuPresenter {
    void k(Callback callback);

    void o(boolean forceShowIcons);

    void a(MenuBuilder menu, boolean allMenusClosing);

    boolean d(SubMenuBuilder subMenu);

    // Stands in for AppCompat's menu presenter callback: hears when a menu closes or a submenu opens.
    interface Callback {
        void a(MenuBuilder menu, boolean allMenusClosing);

        void b(MenuBuilder subMenu);
    }
}
