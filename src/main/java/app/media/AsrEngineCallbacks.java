package app.media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Points a media extractor or a metadata retriever at the data of one source (a buffer, a file
 * descriptor, ...), before frames or metadata are read from it.
 */
public interface AsrEngineCallbacks {
    void setDataSource(MediaExtractor mediaExtractor, Object source) throws IOException;

    void setRetrieverSource(MediaMetadataRetriever retriever, Object source);
}
