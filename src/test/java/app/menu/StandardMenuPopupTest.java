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
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        anchor = new View(activity);
        content.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        menu = new MenuBuilder();
        menu.m = "Actions";
        menu.add("Copy", () -> heard.add("copy"));
        menu.add("Hidden", null).visible = false;
        more = menu.addSubMenu("More");
        more.add("Share", () -> heard.add("share"));
    }

    private StandardMenuPopup popup() {
        StandardMenuPopup popup = new StandardMenuPopup(android.R.attr.popupMenuStyle, activity, anchor, menu, false);
        popup.k(new MenuPresenter.Callback() {
            @Override
            public void a(MenuBuilder closed, boolean all) {
                heard.add("closed " + closed.m + " " + all);
            }

            @Override
            public void b(MenuBuilder subMenu) {
                heard.add("opened " + subMenu.m);
            }
        });
        popup.r(() -> heard.add("dismissed"));
        return popup;
    }

    @Test
    public void showListsVisibleItemsUnderHeaderFromAnchor() {
        StandardMenuPopup popup = popup();
        popup.s(true);
        popup.f();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.b());
        assertSame(anchor, popup.m.t);
        DropDownListView list = popup.j();
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View header = shadowOf(list).getHeaderViews().get(0);
        assertEquals("Actions", ((TextView) header.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Copy", ((MenuBuilder.Item) adapter.getItem(1)).title);
        assertEquals("More", ((MenuBuilder.Item) adapter.getItem(2)).title);
        assertTrue(popup.w > 0);
        assertTrue(popup.m.E.getWidth() >= popup.w);
    }

    @Test
    public void showNeedsAnchorAndCannotFollowDismiss() {
        StandardMenuPopup popup = popup();
        popup.n(null);
        assertThrows(IllegalStateException.class, popup::f);
        popup.n(anchor);
        popup.f();
        popup.dismiss();
        assertFalse(popup.b());
        assertThrows(IllegalStateException.class, popup::f);
    }

    @Test
    public void clickPerformsItemAndDismissCleansUp() {
        StandardMenuPopup popup = popup();
        popup.f();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(anchor).getOnAttachStateChangeListeners().contains(popup.o));
        shadowOf(popup.j()).performItemClick(0);
        assertEquals(List.of("copy", "dismissed", "closed Actions true"), heard);
        assertFalse(popup.m.E.isShowing());
        assertNull(popup.t);
        assertFalse(shadowOf(anchor).getOnAttachStateChangeListeners().contains(popup.o));
    }

    @Test
    public void menuKeyReleaseDismisses() {
        StandardMenuPopup popup = popup();
        popup.f();
        shadowOf(Looper.getMainLooper()).idle();
        DropDownListView list = popup.j();
        assertFalse(list.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(popup.b());
        assertTrue(list.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(popup.b());
        assertEquals(List.of("closed Actions true", "dismissed"), heard);
    }

    @Test
    public void submenuOpensOwnPopupShiftedByAnchorForRightGravity() {
        StandardMenuPopup popup = popup();
        popup.p(Gravity.RIGHT);
        popup.q(7);
        popup.t(5);
        popup.f();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(popup.j()).performItemClick(1);
        StandardMenuPopup sub = (StandardMenuPopup) more.presenters.get(0);
        assertTrue(sub.b());
        assertFalse(popup.b());
        assertEquals(107, sub.m.k);
        assertEquals(5, sub.m.g());
        assertSame(anchor, sub.m.t);
        assertEquals(List.of("closed Actions false", "opened More"), heard);
        shadowOf(sub.j()).performItemClick(1);
        assertEquals(List.of("closed Actions false", "opened More", "share", "dismissed", "closed More true"), heard);
    }

    @Test
    public void submenuWithoutVisibleItemsIsNotOpened() {
        StandardMenuPopup popup = popup();
        popup.f();
        more.items.get(0).visible = false;
        assertFalse(popup.d(more));
        assertTrue(popup.b());
        assertTrue(more.presenters.isEmpty());
        assertTrue(heard.isEmpty());
    }
}
