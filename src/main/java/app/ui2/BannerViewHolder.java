/*
 * Holds one banner page's item view together with the binding that BannerImageAdapter attaches
 * right after constructing it.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemBannerBinding;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    public ItemBannerBinding binding;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
