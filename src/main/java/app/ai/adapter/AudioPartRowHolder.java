/*
 * RecyclerView holder with a public AudioPartHolderPresenter slot; nothing in this class ever
 * assigns it.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device3.AudioPartHolderPresenter;

public final class AudioPartRowHolder extends RecyclerView.ViewHolder {

    public AudioPartHolderPresenter presenter;

    public AudioPartRowHolder(View view) {
        super(view);
    }
}
