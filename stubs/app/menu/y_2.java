// Stands in for AppCompat's menu presenter: what a menu tells the popups that show it.
package app.menu;

public interface y_2 {
    void k(x_2 callback);

    void o(boolean forceShowIcons);

    void a(m_2 menu, boolean allMenusClosing);

    boolean d(E_2 subMenu);
}
