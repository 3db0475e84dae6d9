// Stands in for AppCompat's submenu builder: a menu opened from an item of another menu.
package app.menu;

public class E_2 extends m_2 {
}
