// Stands in for AppCompat's menu builder: a menu's items, its header title and the presenters that show it.
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class m_2 {
    public final ArrayList<Item> items = new ArrayList<>();
    public final ArrayList<y_2> presenters = new ArrayList<>();
    public CharSequence m;
    public boolean closing;

    public static class Item {
        public final m_2 menu;
        public CharSequence title;
        public Drawable icon;
        public boolean visible = true;
        public Runnable action;
        public E_2 subMenu;

        public Item(m_2 menu, CharSequence title, Runnable action) {
            this.menu = menu;
            this.title = title;
            this.action = action;
        }
    }

    public Item add(CharSequence title, Runnable action) {
        Item item = new Item(this, title, action);
        items.add(item);
        return item;
    }

    /** Adds an item that opens a submenu; the submenu's header title is the item's title. */
    public E_2 addSubMenu(CharSequence title) {
        E_2 subMenu = new E_2();
        subMenu.m = title;
        add(title, null).subMenu = subMenu;
        return subMenu;
    }

    public ArrayList<Item> visibleItems() {
        ArrayList<Item> visible = new ArrayList<>();
        for (Item item : items) {
            if (item.visible) {
                visible.add(item);
            }
        }
        return visible;
    }

    public boolean hasVisibleItems() {
        return !visibleItems().isEmpty();
    }

    public void b(y_2 presenter, Context context) {
        presenters.add(presenter);
    }

    /** Tells every presenter that the menu closes; a close started while closing is not repeated. */
    public void c(boolean allMenusClosing) {
        if (closing) {
            return;
        }
        closing = true;
        for (y_2 presenter : new ArrayList<>(presenters)) {
            presenter.a(this, allMenusClosing);
        }
        closing = false;
    }

    /** Runs the item's action and opens its submenu through the presenters, else closes the menu. */
    public void perform(Item item) {
        if (item.action != null) {
            item.action.run();
        }
        boolean opened = false;
        if (item.subMenu != null) {
            for (y_2 presenter : new ArrayList<>(presenters)) {
                opened |= presenter.d(item.subMenu);
            }
        }
        if (!opened) {
            c(true);
        }
    }
}
