package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback2.ImageTransitionFactory;
import app.layout.LayoutInflation;
import app.viewbinding.RequestCallback;
import app.views.ViewFinder;

import com.bumptech.glide.l_2;
import com.bumptech.glide.n_2;
import com.youth.banner.adapter.BannerAdapter;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.BannerData;

import java.util.List;

public final class BannerImageAdapter extends BannerAdapter {


    public BannerImageAdapter(List list) {
        super(list);
    }

    @Override
    public final Object onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflation.inflate(parent, R.layout.item_banner, parent, false);
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_banner_image);
        // Fail at creation with the resource name if the layout lacks the banner image view.
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_banner_image);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Assumes the root of item_banner is a ConstraintLayout; otherwise this throws
        // ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        RequestCallback binding = new RequestCallback(root, 17, imageView);
        BannerViewHolder viewHolder = new BannerViewHolder(root);
        // onBindView reads this binding, so it must be set before the holder is returned.
        viewHolder.binding = binding;
        return viewHolder;
    }

    @Override
    public final void onBindView(Object holder, Object data, int position, int size) {
        // Casts assume data is BannerData and the holder was built by onCreateHolder.
        BannerData bannerData = (BannerData) data;
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        n_2 requestManager = com.bumptech.glide.b_2.d(viewHolder.itemView);
        String image = bannerData.getImage();

        // Loads the banner's image with Glide into the binding's view, using the configured
        // transition.
        l_2 requestBuilder = new l_2(requestManager.a, requestManager, Drawable.class, requestManager.b).v(image);
        x3.c_2 transitionOptions = new x3.c_2();
        transitionOptions.a = new ImageTransitionFactory(11);
        requestBuilder.w(transitionOptions)
                .t((ImageView) viewHolder.binding.view);
    }
}
