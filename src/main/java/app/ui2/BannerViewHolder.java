package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RequestCallback;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Assigned by BannerImageAdapter.onCreateHolder right after construction; null before.
     */
    public RequestCallback binding;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
