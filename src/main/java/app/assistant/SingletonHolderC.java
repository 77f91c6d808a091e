package app.assistant;

/**
 * Holds one shared r_2 instance, built with 2 at class load.
 */
public abstract class SingletonHolderC {
    public static final com.bumptech.glide.manager.r_2 instance = new com.bumptech.glide.manager.r_2(2);

}
