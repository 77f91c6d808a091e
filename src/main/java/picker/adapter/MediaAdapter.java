/*
 * One RecyclerView adapter whose behaviour is chosen by mode. Mode 0 lists album folders and reads
 * the current folder, the image engine and the style from the SelectorConfig kept as owner. Mode 1
 * pages through LocalMedia previews: it picks a video, audio or image holder by MIME type and
 * records each bound holder by position, so getHolder and releaseAll can reach it later. Callers
 * set items before the list is shown, and in mode 1 they also set owner to the preview event
 * listener.
 */
package picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorConfig;

import mime.HashUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.selviro.langsdom.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import picker.listener.FolderClickListener;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder.OnPreviewEventListener;

public final class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Holds folders in mode 0 and LocalMedia in mode 1; mode 0 and getItems cast it to ArrayList.
     */
    public List items;

    /**
     * A SelectorConfig in mode 0; in mode 1 it is cast to the preview event listener.
     */
    public Object owner;

    /**
     * A map from position to holder, created only in mode 1.
     */
    public Object previewHolders;

    /**
     * Mode 1 creates the holder map and leaves owner null until a caller sets it; any other mode
     * stores the config as owner.
     */
    public MediaAdapter(SelectorConfig pictureSelectionModel, int mode) {
        this.mode = mode;

        switch (mode) {
            case 1:
                previewHolders = new LinkedHashMap();
                break;
            default:
                owner = pictureSelectionModel;
                break;
        }
    }

    /**
     * Returns the stored list, or, when items is null, a new empty list that is not kept.
     */
    public ArrayList getItems() {
        ArrayList list = (ArrayList) items;
        if (list != null) {
            return list;
        }
        return new ArrayList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (mode) {
            case 0:
                viewGroup.getContext();
                // Mode 0 inflates a folder row and wires up its three views by id.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ps_album_folder_item, viewGroup, false);
                AlbumFolderViewHolder holder = new AlbumFolderViewHolder(inflate);
                holder.firstImage = (ImageView) inflate.findViewById(R.id.first_image);
                holder.folderName = (TextView) inflate.findViewById(R.id.tv_folder_name);
                holder.selectTag = (TextView) inflate.findViewById(R.id.tv_select_tag);
                ((SelectorConfig) owner).selectorStyle.getClass();
                return holder;
            default:
                BasePreviewHolder previewHolder;
                // View types come from getItemViewType: 2 is video, 3 is audio, and anything else
                // is image.
                if (viewType == 2) {
                    viewGroup.getContext();
                    previewHolder = BasePreviewHolder.generate(viewGroup, viewType, R.layout.ps_preview_video);
                } else if (viewType == 3) {
                    viewGroup.getContext();
                    previewHolder = BasePreviewHolder.generate(viewGroup, viewType, R.layout.ps_preview_audio);
                } else {
                    viewGroup.getContext();
                    previewHolder = BasePreviewHolder.generate(viewGroup, viewType, R.layout.ps_preview_image);
                }
                return previewHolder;
        }
    }

    /**
     * Releases every recorded preview holder. It needs the map, so it works only in mode 1, and
     * the entries stay in the map afterwards.
     */
    public void releaseAll() {
        LinkedHashMap linkedHashMap =
                (LinkedHashMap) this.previewHolders;
        Iterator it = linkedHashMap.keySet().iterator();
        while (it.hasNext()) {
            BasePreviewHolder previewHolder = (BasePreviewHolder) linkedHashMap.get((Integer) it.next());
            if (previewHolder != null) {
                previewHolder.release();
            }
        }
    }

    /**
     * Returns the holder last bound at this position, or null if there is none; mode 1 only.
     */
    public BasePreviewHolder getHolder(int position) {
        return (BasePreviewHolder)
                ((LinkedHashMap) previewHolders).get(position);
    }

    /**
     * Fixed at construction; 0 and 1 are the values the switches in this class test.
     */
    public final int mode;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0:
                AlbumFolderViewHolder albumFolderViewHolder = (AlbumFolderViewHolder) viewHolder;
                SelectorConfig pictureSelectionModel =
                        (SelectorConfig) owner;
                LocalMediaFolder localMediaFolder = (LocalMediaFolder) ((ArrayList) this.items).get(position);
                String folderName = localMediaFolder.getFolderName();
                int count = localMediaFolder.getFolderTotalNum();
                // 0 is VISIBLE and 4 is INVISIBLE, so a hidden tag still keeps its space in the
                // row.
                albumFolderViewHolder.selectTag.setVisibility(localMediaFolder.isSelectTag() ? 0 : 4);
                LocalMediaFolder currentFolder = pictureSelectionModel.currentLocalMediaFolder;
                // The row is marked selected when its bucket id equals that of the config's
                // current folder.
                albumFolderViewHolder.itemView.setSelected(
                        currentFolder != null && localMediaFolder.getBucketId() == currentFolder.getBucketId());
                String mimeType = localMediaFolder.getFirstMimeType();
                // Audio folders get the placeholder; others get their first media as cover.
                if (HashUtils.isAudio(mimeType)) {
                    albumFolderViewHolder.firstImage.setImageResource(R.drawable.ps_audio_placeholder);
                } else if (pictureSelectionModel.imageEngine != null) {
                    pictureSelectionModel.imageEngine.loadAlbumCover(albumFolderViewHolder.itemView.getContext(), localMediaFolder.getFirstImagePath(), albumFolderViewHolder.firstImage);
                }
                Context context = albumFolderViewHolder.itemView.getContext();
                // The label comes from a format string filled with the folder's name and its total
                // count.
                albumFolderViewHolder.folderName.setText(
                        context.getString(R.string.ps_camera_roll_num, folderName, Integer.valueOf(count)));
                // Row clicks go to a FolderClickListener built with this adapter, the position and
                // the folder.
                albumFolderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, position, localMediaFolder));
                break;
            default:
                BasePreviewHolder previewHolder = (BasePreviewHolder) viewHolder;
                // In this mode owner must be the listener; a SelectorConfig here would fail the
                // cast.
                previewHolder.setOnPreviewEventListener((OnPreviewEventListener) owner);
                List<LocalMedia> list = this.items;
                // A position greater than the list size binds null media instead of reading from
                // the list.
                LocalMedia media = position > list.size() ? null : list.get(position);
                ((LinkedHashMap) previewHolders).put(position, previewHolder);
                previewHolder.bindData(media, position);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                // Mode 0 needs items to be set, while mode 1 reports 0 when items is null.
                return ((ArrayList) this.items).size();
            default:
                List list = this.items;
                return list != null ? list.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 1:
                // For example, a MIME type that isVideo accepts gives 2, one that isAudio accepts
                // gives 3, and anything else gives 1 for an image.
                LocalMedia localMedia = (LocalMedia) this.items.get(position);
                return HashUtils.isVideo(localMedia.getMimeType()) ? 2 : HashUtils.isAudio(localMedia.getMimeType()) ? 3 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * In mode 1 the attach is also passed to the preview holder's own hook, after the base call.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (mode) {
            case 1:
                BasePreviewHolder previewHolder = (BasePreviewHolder) holder;
                super.onViewAttachedToWindow(previewHolder);
                previewHolder.onViewAttachedToWindow();
                break;
            default:
                super.onViewAttachedToWindow(holder);
                break;
        }
    }

    /**
     * Likewise, in mode 1 the detach is passed to the preview holder's own hook.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (mode) {
            case 1:
                BasePreviewHolder previewHolder = (BasePreviewHolder) holder;
                super.onViewDetachedFromWindow(previewHolder);
                previewHolder.onViewDetachedFromWindow();
                break;
            default:
                super.onViewDetachedFromWindow(holder);
                break;
        }
    }
}
