/*
 * Keeps two static r_2 instances, created once at class load with arguments 3 and 4.
 */
package app.assistant;

public abstract class ExecutorHolder {
    public static final com.bumptech.glide.manager.r_2 smallPool;
    public static final com.bumptech.glide.manager.r_2 largePool;

    static {
        smallPool = new com.bumptech.glide.manager.r_2(3, false);
        largePool = new com.bumptech.glide.manager.r_2(4, false);
    }
}
