// Stands in for AppCompat's menu builder: a menu's items, its header title and the presenters that show it.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class MenuBuilder {
    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * Presenters are held strongly, whereas AppCompat's MenuBuilder keeps weak references to them.
     */
    public final ArrayList<MenuPresenter> presenters = new ArrayList<>();
    public CharSequence headerTitle;
    public boolean closing;

    public static class Item {
        public final MenuBuilder menu;
        public CharSequence title;
        public Drawable icon;
        public boolean visible = true;
        public Runnable action;
        public SubMenuBuilder subMenu;

        public Item(MenuBuilder menu, CharSequence title, Runnable action) {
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
    public SubMenuBuilder addSubMenu(CharSequence title) {
        SubMenuBuilder subMenu = new SubMenuBuilder();
        subMenu.headerTitle = title;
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

    public void addMenuPresenter(MenuPresenter presenter, Context context) {
        // The context goes unused, whereas AppCompat's addMenuPresenter also calls
        // presenter.initForMenu(context, this).
        presenters.add(presenter);
    }

    /** Tells every presenter that the menu closes; a close started while closing is not repeated. */
    public void close(boolean allMenusClosing) {
        if (closing) {
            return;
        }
        closing = true;
        for (MenuPresenter presenter : new ArrayList<>(presenters)) {
            presenter.onCloseMenu(this, allMenusClosing);
        }
        closing = false;
    }

    /** Runs the item's action and opens its submenu through the presenters, else closes the menu. */
    public void perform(Item item) {
        if (item.action != null) {
            item.action.run();
        }
        boolean opened = false;
        // The parent menu is not closed with close(false) before the submenu opens, as AppCompat's
        // performItemAction does by default.
        if (item.subMenu != null) {
            for (MenuPresenter presenter : new ArrayList<>(presenters)) {
                opened |= presenter.onSubMenuSelected(item.subMenu);
            }
        }
        if (!opened) {
            close(true);
        }
    }
}
