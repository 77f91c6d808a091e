package app.ui2;

import app.media2.ComponentRegistry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemHolder extends RecyclerView.ViewHolder {

    /**
     * Not set by the constructor; null until the creator assigns it.
     */
    public ComponentRegistry binding;

    public ListItemHolder(View itemView) {
        super(itemView);
    }
}
