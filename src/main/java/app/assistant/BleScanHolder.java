/*
 * Holds the one shared BleScanManager, built when this class first initializes.
 */
package app.assistant;

public abstract class BleScanHolder {
    public static final BleScanManager manager = new BleScanManager();
}
