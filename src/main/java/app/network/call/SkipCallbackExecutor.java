/*
 * Runtime-visible marker telling ExecutorCallAdapterFactory to pass no callback executor.
 */
package app.network.call;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SkipCallbackExecutor {
}
