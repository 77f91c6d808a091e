package app.collection;

/**
 * Empties a collection it is handed.
 */
public interface CollectionHandler {

    void clear(Object collection);
}
