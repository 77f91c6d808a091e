/*
 * Immutable download outcome: the target file, null on some failures, and a success flag.
 */
package app.util;

import java.io.File;

public final class DownloadResult {

    public final File file;
    public final boolean success;

    public DownloadResult(File file, boolean success) {
        this.file = file;
        this.success = success;
    }
}
