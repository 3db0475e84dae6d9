/*
 * Drives `StandardMenuPopup` under Robolectric against a menu with a header title "Actions", a
 * clickable item, a hidden item and a submenu "More". Each test builds a fresh popup that records
 * its item actions, its close and open callbacks and its dismissal into one list. Most assertions
 * compare that whole list, so they fix the exact order in which clicks, dismissal and
 * `onCloseMenu` happen. Every `show` is followed by idling the main looper so posted layout and
 * attach work finishes before state is checked.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.DropDownListView;

@RunWith(RobolectricTestRunner.class)
public class StandardMenuPopupTest {
    private Activity activity;
    private View anchor;
    private MenuBuilder menu;
    private SubMenuBuilder more;
    /**
     * Shared event log; order matters because tests compare the full list with `List.of`.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        anchor = new View(activity);
        // The anchor is 100 px wide, which later yields the submenu offset of 107.
        content.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        menu = new MenuBuilder();
        menu.headerTitle = "Actions";
        menu.add("Copy", () -> heard.add("copy"));
        // Invisible items must not reach the adapter, so positions below count only "Copy" and
        // "More".
        menu.add("Hidden", null).visible = false;
        more = menu.addSubMenu("More");
        more.add("Share", () -> heard.add("share"));
    }

    private StandardMenuPopup popup() {
        StandardMenuPopup popup = new StandardMenuPopup(android.R.attr.popupMenuStyle, activity, anchor, menu, false);
        popup.setCallback(new MenuPresenter.Callback() {
            @Override
            public void onCloseMenu(MenuBuilder closed, boolean all) {
                // Records which menu closed and whether the whole chain is closing, e.g. "closed
                // Actions false" when a submenu takes over.
                heard.add("closed " + closed.headerTitle + " " + all);
            }

            @Override
            public void onOpenSubMenu(MenuBuilder subMenu) {
                heard.add("opened " + subMenu.headerTitle);
            }
        });
        popup.setOnDismissListener(() -> heard.add("dismissed"));
        return popup;
    }

    @Test
    public void showListsVisibleItemsUnderHeaderFromAnchor() {
        StandardMenuPopup popup = popup();
        popup.setShowTitle(true);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        assertSame(anchor, popup.popup.anchorView);
        DropDownListView list = popup.getListView();
        ListAdapter adapter = list.getAdapter();
        // With the title shown, the list adapter counts the header row too: header at 0, "Copy" at
        // 1, "More" at 2, giving 3.
        assertEquals(3, adapter.getCount());
        View header = shadowOf(list).getHeaderViews().get(0);
        assertEquals("Actions", ((TextView) header.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Copy", ((MenuBuilder.Item) adapter.getItem(1)).title);
        assertEquals("More", ((MenuBuilder.Item) adapter.getItem(2)).title);
        assertTrue(popup.contentWidth > 0);
        // The window is measured from the items and must be at least as wide as that content
        // width.
        assertTrue(popup.popup.popupWindow.getWidth() >= popup.contentWidth);
    }

    @Test
    public void showNeedsAnchorAndCannotFollowDismiss() {
        StandardMenuPopup popup = popup();
        popup.setAnchorView(null);
        // Showing needs an anchor, and a dismissed popup cannot be shown again, so each popup
        // instance is used once.
        assertThrows(IllegalStateException.class, popup::show);
        popup.setAnchorView(anchor);
        popup.show();
        popup.dismiss();
        assertFalse(popup.isShowing());
        assertThrows(IllegalStateException.class, popup::show);
    }

    @Test
    public void clickPerformsItemAndDismissCleansUp() {
        StandardMenuPopup popup = popup();
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        // While showing, the popup listens for the anchor's attach state; dismissal must remove
        // that listener and drop the tree observer.
        assertTrue(shadowOf(anchor).getOnAttachStateChangeListeners().contains(popup.attachStateChangeListener));
        shadowOf(popup.getListView()).performItemClick(0);
        // On a click the item action runs first, then the dismiss listener, then the close
        // callback with `all` true.
        assertEquals(List.of("copy", "dismissed", "closed Actions true"), heard);
        assertFalse(popup.popup.popupWindow.isShowing());
        assertNull(popup.treeObserver);
        assertFalse(shadowOf(anchor).getOnAttachStateChangeListeners().contains(popup.attachStateChangeListener));
    }

    @Test
    public void menuKeyReleaseDismisses() {
        StandardMenuPopup popup = popup();
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        DropDownListView list = popup.getListView();
        // Key-down of Menu is not consumed and leaves the popup open; only the release closes it.
        assertFalse(list.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(popup.isShowing());
        assertTrue(list.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(popup.isShowing());
        // Here the close callback comes before the dismiss listener, the reverse of the click
        // order.
        assertEquals(List.of("closed Actions true", "dismissed"), heard);
    }

    @Test
    public void submenuOpensOwnPopupShiftedByAnchorForRightGravity() {
        StandardMenuPopup popup = popup();
        popup.setGravity(Gravity.RIGHT);
        popup.setHorizontalOffset(7);
        popup.setVerticalOffset(5);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        // No title is shown, so position 1 is "More"; selecting it attaches a new popup to the
        // submenu as its first presenter.
        shadowOf(popup.getListView()).performItemClick(1);
        StandardMenuPopup sub = (StandardMenuPopup) more.presenters.get(0);
        assertTrue(sub.isShowing());
        assertFalse(popup.isShowing());
        // For right gravity the submenu's horizontal offset is the parent's 7 plus the anchor
        // width 100; the vertical offset 5 is passed through unchanged.
        assertEquals(107, sub.popup.horizontalOffset);
        assertEquals(5, sub.popup.getVerticalOffset());
        assertSame(anchor, sub.popup.anchorView);
        // The parent reports a partial close before the submenu opens.
        assertEquals(List.of("closed Actions false", "opened More"), heard);
        // Position 1 picks "Share", so the submenu's list has a row ahead of its only item.
        shadowOf(sub.getListView()).performItemClick(1);
        assertEquals(List.of("closed Actions false", "opened More", "share", "dismissed", "closed More true"), heard);
    }

    @Test
    public void submenuWithoutVisibleItemsIsNotOpened() {
        StandardMenuPopup popup = popup();
        popup.show();
        // With no visible items left in "More", selecting it does nothing. No popup is created,
        // the parent stays open and no callback fires.
        more.items.get(0).visible = false;
        assertFalse(popup.onSubMenuSelected(more));
        assertTrue(popup.isShowing());
        assertTrue(more.presenters.isEmpty());
        assertTrue(heard.isEmpty());
    }
}
