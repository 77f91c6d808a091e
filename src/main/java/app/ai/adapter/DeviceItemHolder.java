package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ai.databinding.AiItemDeviceBinding;

/**
 * Row holder of the device picker (AiListAdapter kind 5); binding stays null until assigned after
 * construction.
 */
public final class DeviceItemHolder extends RecyclerView.ViewHolder {
    public AiItemDeviceBinding binding;

    public DeviceItemHolder(View view) {
        super(view);
    }
}
