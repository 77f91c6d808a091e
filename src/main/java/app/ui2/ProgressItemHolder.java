/*
 * Keeps a list row's item view plus an ItemDeviceScannedBinding field that the constructor leaves
 * null for the creating code to fill in.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import oa.ItemDeviceScannedBinding;

public final class ProgressItemHolder extends RecyclerView.ViewHolder {

    public ItemDeviceScannedBinding binding;

    public ProgressItemHolder(View itemView) {
        super(itemView);
    }
}
