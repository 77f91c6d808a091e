package picker.listener;

import android.view.View;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;

import picker.adapter.MediaAdapter;

/**
 * Click on one folder row: that folder becomes the selector's current folder, and the list is
 * redrawn so only its row shows as selected.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;
    public final LocalMediaFolder folder;

    public FolderClickListener(MediaAdapter adapter, int position, LocalMediaFolder folder) {
        this.adapter = adapter;
        this.position = position;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        SelectorConfig config = (SelectorConfig) adapter.owner;
        if (config == null) {
            return;
        }
        config.currentLocalMediaFolder = folder;
        adapter.notifyDataSetChanged();
    }
}
