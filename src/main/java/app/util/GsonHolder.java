package app.util;

public abstract class GsonHolder {

    public static final com.google.gson.i gson = new com.google.gson.i();
}
