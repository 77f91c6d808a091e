/*
 * RecyclerView holder that keeps only its view and a public AudioPartPresenter slot, which starts
 * null.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device3.AudioPartPresenter;

public final class AudioPartItemHolder extends RecyclerView.ViewHolder {
    public AudioPartPresenter presenter;

    public AudioPartItemHolder(View view) {
        super(view);
    }
}
