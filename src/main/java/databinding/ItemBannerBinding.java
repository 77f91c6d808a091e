package databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout item_banner.xml: the root and the banner image (view) BannerImageAdapter
 * loads into.
 */
public final class ItemBannerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView view;

    public ItemBannerBinding(ConstraintLayout root, ImageView view) {
        this.root = root;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
