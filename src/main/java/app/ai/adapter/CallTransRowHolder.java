/*
 * RecyclerView holder with a public CallTransBinding slot that starts null after construction.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CallTransBinding;

public final class CallTransRowHolder extends RecyclerView.ViewHolder {
    public CallTransBinding presenter;
    public CallTransRowHolder(View view) {
        super(view);
    }
}
