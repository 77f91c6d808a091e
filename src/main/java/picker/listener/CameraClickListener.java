package picker.listener;

import android.view.View;

import picker.adapter.MediaGridAdapter;

/**
 * Click on the grid's camera cell: asks the grid's listener to open the camera.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final MediaGridAdapter adapter;

    public CameraClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.openCameraClick();
        }
    }
}
