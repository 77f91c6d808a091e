/*
 * RecyclerView holder with a public AudioPlayerHolder slot, left null by the constructor.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media2.AudioPlayerHolder;

public final class AudioPlayerRowHolder extends RecyclerView.ViewHolder {
    public AudioPlayerHolder presenter;

    public AudioPlayerRowHolder(View view) {
        super(view);
    }
}
