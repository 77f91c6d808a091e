/*
 * Keeps a list row's item view plus a MultiCallback binding field that the constructor leaves null
 * for the creating code to fill in.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback2.MultiCallback;

public final class DeviceItemHolder extends RecyclerView.ViewHolder {

    public MultiCallback binding;

    public DeviceItemHolder(View itemView) {
        super(itemView);
    }
}
