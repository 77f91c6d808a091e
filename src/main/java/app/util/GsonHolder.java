/*
 * One default-configured Gson instance, created at class load and shared across the app.
 */
package app.util;

public abstract class GsonHolder {

    public static final com.google.gson.Gson gson = new com.google.gson.Gson();
}
