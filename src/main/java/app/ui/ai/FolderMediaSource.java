package app.ui.ai;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings for one selection session and the media chosen in it: where a camera
 * capture is written (saveDir, customDir, displayName, mimeType, and outputPath once created), the
 * capture limits handed to the camera app, and the selected items.
 */
public class FolderMediaSource {
    /** Name for the captured file; empty lets the picker generate one. */
    public String displayName = "";
    /** Use displayName as given instead of prefixing a timestamp. */
    public boolean useRawName;
    /** Folder chosen by the caller for captures; empty means the default location. */
    public String customDir = "";
    /** Folder of the app's own copies. */
    public String saveDir = "";
    /** MIME type of the capture, e.g. video/mp4. */
    public String mimeType = "";
    /** Path or content Uri of the file the camera writes into. */
    public String outputPath = "";
    /** Camera-only session: closing the capture choice without picking ends the selection. */
    public boolean onlyCamera;
    /** Passed to the camera app as android.intent.extra.quickCapture. */
    public boolean quickCapture;
    /** Longest video in seconds, android.intent.extra.durationLimit; 0 is no limit. */
    public int durationLimit;
    /** android.intent.extra.videoQuality: 1 high, 0 low. */
    public int videoQuality = 1;
    /** The media selected so far, in the order they were picked. */
    public final ArrayList items = new ArrayList();

    public List getItems() {
        return items;
    }
}
