/*
 * RecyclerView holder carrying a public AudioPlayerHolder slot, null until some caller assigns it.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media2.AudioPlayerHolder;

public final class AudioPlayerItemHolder extends RecyclerView.ViewHolder {
    public AudioPlayerHolder presenter;

    public AudioPlayerItemHolder(View view) {
        super(view);
    }
}
