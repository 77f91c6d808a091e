/*
 * Holds the single shared AppSettings instance, created on class initialization.
 */
package app.assistant;

/**
 * 持有应用配置单例.
 */
public abstract class SettingsHolder {

    public static final AppSettings settings = new AppSettings();
}
