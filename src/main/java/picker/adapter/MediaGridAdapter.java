/*
 * Grid adapter for media thumbnails with an optional camera tile. When showCamera is true,
 * position 0 is the camera, and every later position maps to the item at that position minus one.
 * View types decide both the layout and the holder class: 1 is the camera, 2 an image, 3 a video
 * and 4 audio. Media holders share this adapter's SelectorConfig and its click listener.
 */
package picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.LogFormatter;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.config.SelectorConfig;

import mime.HashUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.langsdom.R;

import java.util.ArrayList;

import com.luck.picture.lib.adapter.holder.AudioViewHolder;
import com.luck.picture.lib.adapter.holder.VideoViewHolder;
import com.luck.picture.lib.adapter.holder.CameraViewHolder;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.adapter.holder.ImageViewHolder;
import com.luck.picture.lib.adapter.PictureImageGridAdapter.OnItemClickListener;

import picker.listener.CameraClickListener;

public final class MediaGridAdapter extends RecyclerView.Adapter {

    /**
     * The media shown in the grid; the camera tile is not part of this list.
     */
    public ArrayList<LocalMedia> items = new ArrayList<LocalMedia>();

    public OnItemClickListener clickListener;

    /**
     * Adds the camera tile at position 0 and shifts all media one place later.
     */
    public boolean showCamera;

    public final SelectorConfig pictureSelector;

    public MediaGridAdapter(Context context, SelectorConfig pictureSelectionModel) {
        this.pictureSelector = pictureSelectionModel;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 takes the camera layout, 3 the video layout, 4 the audio layout, and anything
        // else the image layout.
        int layout =
                viewType != 1 ? viewType != 3 ? viewType != 4 ? R.layout.ps_item_grid_image : R.layout.ps_item_grid_audio : R.layout.ps_item_grid_video : R.layout.ps_item_grid_camera;
        View view = LogFormatter.inflate(parent, layout, parent, false);
        if (viewType != 1) {
            SelectorConfig pictureSelectionModel = this.pictureSelector;
            if (viewType != 3) {
                if (viewType != 4) {
                    return new ImageViewHolder(view, pictureSelectionModel);
                }
                return new AudioViewHolder(view, pictureSelectionModel);
            }
            return new VideoViewHolder(view, pictureSelectionModel);
        }
        BaseRecyclerMediaHolder cameraHolder = new CameraViewHolder(view);
        TextView textView = (TextView) view.findViewById(R.id.tvCamera);
        // The camera holder takes its config from the SelectorProviders instance rather than from
        // this adapter's config.
        cameraHolder.selectorConfig = SelectorProviders.getInstance().getSelectorConfig();
        cameraHolder.selectorConfig.selectorStyle.getClass();
        // When isLabelHidden is true, the camera caption is cleared. Otherwise chooseMode 3
        // switches it to the ps_tape string, and other modes keep the layout's text.
        if (HashUtils.isLabelHidden()) {
            textView.setText((CharSequence) null);
            return cameraHolder;
        }
        if (cameraHolder.selectorConfig.chooseMode == 3) {
            textView.setText(view.getContext().getString(R.string.ps_tape));
        }
        return cameraHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, with showCamera on and three items, position 2 binds items index 1, and the
        // holder is also given that shifted index.
        if (getItemViewType(position) != 1) {
            if (this.showCamera) {
                position--;
            }
            BaseRecyclerMediaHolder gridHolder = (BaseRecyclerMediaHolder) holder;
            gridHolder.bindData(this.items.get(position), position);
            gridHolder.setOnItemClickListener(this.clickListener);
            return;
        }
        // Clicks on the camera tile go to a CameraClickListener built with this adapter.
        holder.itemView.setOnClickListener(new CameraClickListener(this));
    }

    @Override
    public final int getItemCount() {
        // Adds one slot for the camera tile when it is shown.
        return this.showCamera ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the camera only when the tile is shown. Otherwise the shifted item's MIME
        // type picks video as 3, audio as 4, or image as 2.
        if (this.showCamera && position == 0) {
            return 1;
        }
        if (this.showCamera) {
            position--;
        }
        String mimeType = this.items.get(position).getMimeType();
        if (HashUtils.isVideo(mimeType)) {
            return 3;
        }
        if (HashUtils.isAudio(mimeType)) {
            return 4;
        }
        return 2;
    }
}
