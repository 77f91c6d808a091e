/*
 * Contract for a call model with start and stop, three listener setters, and save, release and
 * destroy hooks.
 */
package aichat;

import app.viewmodel.ConvStateDispatcher;
import app.viewmodel.LiveDataForwarder;

public interface AICallModel {
    void start();

    void stop();

    void setListener(ConvStateDispatcher listener);

    void setStateListener(LiveDataForwarder listener);

    void setErrorListener(ConvStateDispatcher listener);

    void release();

    void save();

    void destroy();

}
