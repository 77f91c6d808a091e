package app.menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One menu shown by a CascadingPopup.
 */
public final class ShownMenuInfo {
    public final MenuBuilder menu;

    public ShownMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
