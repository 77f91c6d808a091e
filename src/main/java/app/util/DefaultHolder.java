/*
 * Holds one shared MultiCallback, created with argument 6 at class load.
 */
package app.util;

import app.callback2.MultiCallback;

public abstract class DefaultHolder {

    public static final MultiCallback defaultHelper = new MultiCallback(6);
}
