package app.provider;

/**
 * Makes the helper object its owner works with, and is told when the owner lets go of it.
 */
public interface InstanceProvider {
    Object createHelper();

    void onDetach();
}
