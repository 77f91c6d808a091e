package app.menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.callback2.MultiCallbackHandler;

/**
 * Runs when the pointer has rested on a menu item: the menu shown after the hovered one (if any)
 * is closed, and the item's own submenu is opened when it has one.
 */
public final class SubmenuOpenRunnable implements Runnable {
    private final MultiCallbackHandler listener;
    private final ShownMenuInfo next;
    private final MenuItem item;
    private final MenuBuilder menu;

    public SubmenuOpenRunnable(MultiCallbackHandler listener, ShownMenuInfo next, MenuItem item, MenuBuilder menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        CascadingPopup popup = (CascadingPopup) listener.target;
        if (next != null) {
            popup.closingForSubmenu = true;
            next.menu.close(false);
            popup.closingForSubmenu = false;
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            // 4: keep this menu open while its submenu is shown beside it.
            menu.performItemAction(item, 4);
        }
    }
}
