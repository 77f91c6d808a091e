/*
 * Shared key-name constants. Two are read from Registry when the class initializes, and two are
 * fixed string arrays.
 */
package app.media2;

public abstract class Constants {
    public static final String blKey = Registry.get("bl");
    public static final String wlKey = Registry.get("wl");
    public static final String[] deepLinkKeys = new String[]{"_$!deep_link", "_$!link"};
    public static final String[] basicKeys = new String[]{"id", "ts", "du", "$st_fl", "ds", "pn", "_$sp"};
}
