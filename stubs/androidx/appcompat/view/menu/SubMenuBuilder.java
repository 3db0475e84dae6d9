// Stands in for AppCompat's submenu builder: a menu opened from an item of another menu.
package androidx.appcompat.view.menu;

public class SubMenuBuilder extends MenuBuilder {
}
