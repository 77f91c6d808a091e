package storage;

import java.io.File;

/**
 * Work done on a file while its owner holds the file's lock.
 */
public interface FileTask {
    void process(File file, int index) throws Exception;
}
