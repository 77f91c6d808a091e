/*
 * RecyclerView holder exposing a public TaskDispatcher slot, which the constructor leaves null.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.network.call.TaskDispatcher;

public final class TaskItemHolder extends RecyclerView.ViewHolder {
    public TaskDispatcher presenter;

    public TaskItemHolder(View view) {
        super(view);
    }
}
