/*
 * Keeps a list row's item view plus a DeviceItemBinding field that the constructor leaves null for
 * the creating code to set.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import oa.DeviceItemBinding;

public final class ProfileItemHolder extends RecyclerView.ViewHolder {

    public DeviceItemBinding binding;

    public ProfileItemHolder(View itemView) {
        super(itemView);

    }
}
