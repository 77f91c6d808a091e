package app.ui;

/**
 * Something that reloads its content; the argument is the page (0 = the first).
 */
public interface RefreshController {
    void refresh(int page);
}
