/*
 * Holds one shared CallbackDispatcher, created when this class first initializes.
 */
package app.assistant;

import app.analytics.CallbackDispatcher;

/**
 * 持有 CallbackDispatcher 单例.
 */
public abstract class StatsHolder {

    public static final CallbackDispatcher stats = new CallbackDispatcher();

}
