package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * App helper (not a Glide class, although it sits in Glide's package): small file, number and
 * size conversions used by the media and analytics code.
 */
public final class c_2 {

    private c_2() {
    }

    /** The whole content of the file at path, or null when there is no such file. */
    public static byte[] b(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return Files.readAllBytes(file.toPath());
    }

    /** Writes the bytes to the file at path, replacing what it held; missing folders are made. */
    public static void e(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** The number as text, e.g. a time in milliseconds for a media store column. */
    public static String v(long value) {
        return String.valueOf(value);
    }

    /** A media metadata value as an int; 0 when it is missing or not a number. */
    public static int t(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A media metadata value as a long; 0 when it is missing or not a number. */
    public static long u(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** dp to pixels for the context's screen density, rounded. */
    public static int h(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Builds the filled set: from now on it can only be read. Returns the same set. */
    public static app.collections.IntSetBuilder f(app.collections.IntSetBuilder builder) {
        return builder.build();
    }
}
