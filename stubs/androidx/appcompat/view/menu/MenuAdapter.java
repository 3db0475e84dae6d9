// Stands in for AppCompat's menu adapter: one row (the given layout, title in android:id/title) per
// visible item of a menu.
package androidx.appcompat.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MenuAdapter extends BaseAdapter {
    public final MenuBuilder menu;
    public final LayoutInflater inflater;
    public final int layout;
    public boolean forceShowIcon;

    /** Every visible item is listed, overflow-only or not: this menu has no action bar items to leave out. */
    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean overflowOnly, int layout) {
        this.menu = menu;
        this.inflater = inflater;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return menu.visibleItems().size();
    }

    @Override
    public MenuBuilder.Item getItem(int position) {
        return menu.visibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        TextView title = row.findViewById(android.R.id.title);
        MenuBuilder.Item item = getItem(position);
        title.setText(item.title);
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(forceShowIcon ? item.icon : null, null, null, null);
        return row;
    }
}
