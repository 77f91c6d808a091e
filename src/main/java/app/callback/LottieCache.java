package app.callback;

import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache of downloaded Lottie animations, read by CallbackHub.parseLottieStream: a download is
 * first written to a temporary file named after its URL, parsed from there, then renamed to its
 * final name (the temporary name without ".temp").
 */
public final class LottieCache {
    private final LottieNetworkCacheProvider cacheProvider;

    public LottieCache(LottieNetworkCacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    /** The cache folder given by the provider, created when missing. */
    public File getNetworkCacheDir() {
        File dir = cacheProvider.getCacheDir();
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** File name for a URL: the URL's letters and digits, then the format's extension (".temp" added while temporary). */
    public static String cacheFileName(String url, FileExtension format, boolean temporary) {
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (temporary ? format.tempExtension() : format.extension);
    }

    /** Copies the stream into the URL's temporary cache file and returns that file. */
    public File writeCacheFile(String url, InputStream stream, FileExtension format) throws IOException {
        File file = new File(getNetworkCacheDir(), cacheFileName(url, format, true));
        try (OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } finally {
            stream.close();
        }
        return file;
    }
}
