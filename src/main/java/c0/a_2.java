package c0;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * One asynchronous step of a future chain: turns the previous result into the next future.
 */
public interface a_2 {
    ListenableFuture apply(Object input) throws Exception;
}
