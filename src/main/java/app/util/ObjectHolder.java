/*
 * Holds a lock object, either created fresh or supplied by the caller.
 */
package app.util;

public final class ObjectHolder {

    public final Object lock;

    public ObjectHolder() {
        lock = new Object();
    }

    public ObjectHolder(Object lock) {
        this.lock = lock;
    }

}
