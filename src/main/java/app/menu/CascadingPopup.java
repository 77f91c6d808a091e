package app.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A popup that shows a menu and, next to it, the submenus opened from it. items holds the shown
 * menus in order (ShownMenuInfo); submenu opens are posted on handler so that a hover can be
 * cancelled before the submenu appears.
 */
public final class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList items = new ArrayList();
    /** Set while a shown submenu is closed to make room for another one. */
    public boolean closingForSubmenu;
}
