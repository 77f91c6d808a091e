package com.galvozo.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 文件工具.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Reads the whole file at path. */
    public static byte[] readFile(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }
}
