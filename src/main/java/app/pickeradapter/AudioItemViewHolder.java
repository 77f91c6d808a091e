package app.pickeradapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AudioPlayer;

/**
 * A list row of an audio item; player is set once the item has been played.
 */
public class AudioItemViewHolder extends RecyclerView.ViewHolder {
    public AudioPlayer player;

    public AudioItemViewHolder(View itemView) {
        super(itemView);
    }
}
