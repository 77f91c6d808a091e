package app.helper;

import app.delegate.HelperDelegate;
import app.factory.HelperFactory;

/**
 * A helper made of a delegate and the factory it draws on.
 */
public final class HelperBundle {
    public final HelperDelegate delegate;
    public final HelperFactory factory;

    public HelperBundle(HelperDelegate delegate, HelperFactory factory) {
        this.delegate = delegate;
        this.factory = factory;
    }
}
