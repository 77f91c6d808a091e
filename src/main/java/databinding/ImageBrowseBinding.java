/*
 * Bundles a ConstraintLayout root, two icon ImageViews and a zoomable PhotoView so a screen can
 * reach all four by field. The constructor stores them, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_image_browse.xml: the root and the views ImageBrowseActivity keeps.
 */
public final class ImageBrowseBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ImageView ivSave;
    public final PhotoView photoView;

    /**
     * ivBack and ivSave share the ImageView type, so their argument order is the only thing that
     * tells them apart.
     */
    public ImageBrowseBinding(ConstraintLayout root, ImageView ivBack, ImageView ivSave, PhotoView photoView) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivSave = ivSave;
        this.photoView = photoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
