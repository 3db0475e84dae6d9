// Stands in for AppCompat's menu presenter callback: hears when a menu closes or a submenu opens.
package app.menu;

public interface x_2 {
    void a(m_2 menu, boolean allMenusClosing);

    void b(m_2 subMenu);
}
