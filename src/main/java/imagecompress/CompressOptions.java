package imagecompress;

/**
 * One image-compression run as UserInfoActivity.compressImages builds it: the context the images are read with and
 * the list of sources (compress.ImageSource) still to compress.
 */
public final class CompressOptions {
    public final int flags;
    public Object context;
    public Object sources;

    public CompressOptions(int flags) {
        this.flags = flags;
    }
}
