package app.device;

/**
 * A model whose state is read again from the device after a change was applied
 * (SimpleRequestCallback).
 */
public interface StatusModel {
    void refresh();
}
