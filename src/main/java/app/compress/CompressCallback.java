package app.compress;

/**
 * Told when an image compression ends: the source path and the compressed file's path (null when
 * the compression failed).
 */
public interface CompressCallback {
    void onResult(String path, String compressedPath);
}
