/*
 * Holds the single shared FeatureDatabaseExecutor, created when this class first initializes.
 */
package app.assistant;

/**
 * 持有 FeatureDatabaseExecutor 单例.
 */
public abstract class DatabaseHolder {

    public static final FeatureDatabaseExecutor instance = new FeatureDatabaseExecutor();

}
