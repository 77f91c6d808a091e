package app.events;

import java.io.File;

/**
 * Told how a file download goes: its progress (0 to 1), then the downloaded file.
 */
public interface EventCallback {
    void onProgress(double progress);

    void onDownloaded(File file);
}
