/*
 * Eagerly creates the single PrefsHelper instance that PrefsHelper.init returns on every call.
 */
package config;

public abstract class Holder {

    public static final PrefsHelper instance
            = new PrefsHelper();

}
