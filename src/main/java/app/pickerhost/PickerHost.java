package app.pickerhost;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * A screen that picks media through the system picker: builds the media for a picked Uri, adds it
 * to the selection (0 = added) and finishes either way.
 */
public interface PickerHost {
    LocalMedia createLocalMedia(String path);

    int addMedia(LocalMedia media, boolean isSelected);

    void onPickSucceeded();

    void onPickFailed();
}
