/*
 * RecyclerView holder with a public ViewModelProvider slot, which starts null; the constructor
 * only passes the view.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewModelProvider;

public final class ProviderItemHolder extends RecyclerView.ViewHolder {
    public ViewModelProvider presenter;
    public ProviderItemHolder(View view) {
        super(view);
    }
}
