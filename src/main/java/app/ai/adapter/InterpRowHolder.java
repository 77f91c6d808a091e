/*
 * RecyclerView holder exposing a public InterpBindingB slot; nothing here assigns it.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.InterpBindingB;

public final class InterpRowHolder extends RecyclerView.ViewHolder {
    public InterpBindingB presenter;
    public InterpRowHolder(View view) {
        super(view);
    }
}
