/*
 * Keeps a list row's item view plus an ItemActivityBinding field that the constructor leaves null
 * for the creating code to fill in.
 */
package app.ui2;

import app.binding.ItemActivityBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemHolder extends RecyclerView.ViewHolder {

    public ItemActivityBinding binding;

    public ListItemHolder(View itemView) {
        super(itemView);
    }
}
