/*
 * Holds an album folder row's cover image, name and selection tag. MediaAdapter fills these public
 * fields after inflating the row.
 */
package picker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumFolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView firstImage;

    public TextView folderName;

    public TextView selectTag;

    public AlbumFolderViewHolder(View view) {
        super(view);
    }
}
