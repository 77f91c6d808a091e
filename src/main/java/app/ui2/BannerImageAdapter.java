/*
 * Feeds a banner carousel. onCreateHolder inflates one item view per page and wires up its image
 * view, and onBindView loads each BannerData image into that view through Glide. The holder's
 * binding field, set at creation, links the two steps.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.LayoutInflater;

import app.telemetry.AnalyticsDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.youth.banner.adapter.BannerAdapter;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.BannerData;

import databinding.ItemBannerBinding;

import java.util.List;

public final class BannerImageAdapter extends BannerAdapter<BannerData, BannerViewHolder> {


    public BannerImageAdapter(List<BannerData> list) {
        super(list);
    }

    @Override
    public final BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the carousel attaches the returned item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        ImageView imageView = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_banner_image);
        // A layout without iv_banner_image fails here, naming the resource, rather than later
        // during binding.
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_banner_image);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        ItemBannerBinding binding = new ItemBannerBinding(root, imageView);
        BannerViewHolder viewHolder = new BannerViewHolder(root);
        viewHolder.binding = binding;
        return viewHolder;
    }

    @Override
    public final void onBindView(BannerViewHolder holder, BannerData data, int position, int size) {
        BannerData bannerData = (BannerData) data;
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        // Glide.with on the item view ties the request to that view's host lifecycle. Loading into
        // the same ImageView replaces any earlier request for a recycled holder.
        RequestManager requestManager = Glide.with(viewHolder.itemView);
        String image = bannerData.getImage();

        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(image);
        // Cross-fade makes each newly loaded image fade in over whatever the view showed before.
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        requestBuilder.transition(transitionOptions)
                .into((ImageView) viewHolder.binding.view);
    }
}
