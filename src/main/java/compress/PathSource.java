package compress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An image file, given as a File (type 0) or as a path String (type 1). */
public final class PathSource extends ImageSource {
    public final File file;

    public PathSource(int index, int type, Object source) {
        super(index);
        this.file = type == 0 ? (File) source : new File((String) source);
    }

    @Override
    public InputStream open() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }

    @Override
    public long length() {
        return file.length();
    }
}
