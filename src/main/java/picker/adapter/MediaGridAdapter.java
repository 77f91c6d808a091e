package picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.LogFormatter;
import app.ui.ai.CallbackDispatcher;
import app.ui.ai.FolderMediaSource;

import mime.HashUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.langsdom.R;

import java.util.ArrayList;

import picker.holder.AudioVideoViewHolder;
import picker.holder.CameraViewHolder;
import picker.holder.GridViewHolder;
import picker.holder.ImageViewHolder;
import picker.listener.OnGridItemClickListener;

/**
 * Grid of LocalMedia. When showCamera is set, a camera cell sits at position 0 and every later
 * position is one ahead of its index in items. View types are 1 camera, 2 image, 3 video, 4 audio.
 */
public final class MediaGridAdapter extends RecyclerView.Adapter {

    public ArrayList<LocalMedia> items = new ArrayList<LocalMedia>();

    public OnGridItemClickListener clickListener;

    public boolean showCamera;

    public final FolderMediaSource pictureSelector;

    public MediaGridAdapter(Context context, FolderMediaSource pictureSelectionModel) {
        this.pictureSelector = pictureSelectionModel;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 gives the camera layout, 3 video, 4 audio; anything else gets the image layout.
        int layout =
                viewType != 1 ? viewType != 3 ? viewType != 4 ? R.layout.ps_item_grid_image : R.layout.ps_item_grid_audio : R.layout.ps_item_grid_video : R.layout.ps_item_grid_camera;
        int holderCount = GridViewHolder.holderCount;
        View view = LogFormatter.inflate(parent, layout, parent, false);
        if (viewType != 1) {
            FolderMediaSource pictureSelectionModel = this.pictureSelector;
            if (viewType != 3) {
                if (viewType != 4) {
                    return new ImageViewHolder(view, pictureSelectionModel);
                }
                // Type 4 (audio) passes 0 and type 3 (video) passes 1 to AudioVideoViewHolder.
                return new AudioVideoViewHolder(view, pictureSelectionModel, 0);
            }
            return new AudioVideoViewHolder(view, pictureSelectionModel, 1);
        }
        GridViewHolder cameraHolder = new CameraViewHolder(view);
        TextView textView = (TextView) view.findViewById(R.id.tvCamera);
        // The camera cell reads its config from the dispatcher's last item; a null result makes
        // the next line throw.
        cameraHolder.config = CallbackDispatcher.getInstance().lastItem();
        cameraHolder.config.selectorStyle.getClass();
        // A hidden label is cleared and returned early, so the chooseMode check below is skipped.
        if (HashUtils.isLabelHidden()) {
            textView.setText((CharSequence) null);
            return cameraHolder;
        }
        // chooseMode 3 changes the label to ps_tape; other modes keep the layout's text.
        if (cameraHolder.config.chooseMode == 3) {
            textView.setText(view.getContext().getString(R.string.ps_tape));
        }
        return cameraHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Undo the camera offset. For example, position 5 with the camera shown binds items[4].
        if (getItemViewType(position) != 1) {
            if (this.showCamera) {
                position--;
            }
            GridViewHolder gridHolder = (GridViewHolder) holder;
            gridHolder.bind(this.items.get(position), position);
            gridHolder.listener = this.clickListener;
            return;
        }
        holder.itemView.setOnClickListener(new androidx.appcompat.app.a_2(10, this));
    }

    @Override
    public final int getItemCount() {
        // One extra cell for the camera.
        return this.showCamera ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.showCamera && position == 0) {
            return 1;
        }
        if (this.showCamera) {
            position--;
        }
        String mimeType = this.items.get(position).o;
        if (HashUtils.isVideo(mimeType)) {
            return 3;
        }
        if (HashUtils.isAudio(mimeType)) {
            return 4;
        }
        return 2;
    }
}
