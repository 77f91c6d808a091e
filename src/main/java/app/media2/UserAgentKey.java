/*
 * Loads userAgent once, from the Registry entry "ua", when this class initializes.
 */
package app.media2;

import java.util.HashMap;

public abstract class UserAgentKey {
    public static final String userAgent;

    static {
        HashMap reg = Registry.values;
        Singletons.registry.getClass();
        userAgent = Registry.get("ua");
    }
}
