/*
 * Shows one image, passed as the "uri" extra of the launching intent, in a zoomable PhotoView with
 * back and save buttons. createBinding checks the required views and initListeners loads the image
 * from the extra. initData hooks both buttons to ImageBrowseClickListener, told apart by indices 0
 * and 1, and initViews makes the status bar transparent.
 */
package com.selviro.ai.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.callback2.ImageBrowseClickListener;

import com.github.chrisbanes.photoview.PhotoView;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import databinding.ImageBrowseBinding;

import app.dialog.CommonDialogFragment;
import app.dialog.PermissionDialog;

import app.util.AppUtils;

import app.telemetry.AnalyticsDispatcher;

public class ImageBrowseActivity extends BaseActivity<ImageBrowseBinding> {

    public static final int IMAGE_BROWSE_FLAG = 0;

    public final CommonDialogFragment dialog = new CommonDialogFragment();
    public final PermissionDialog helper = new PermissionDialog();

    /**
     * Set only from the intent extra; it stays null when the extra is absent.
     */
    public Uri imageUri;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_image_browse, null, false);
        // Every required child must exist; otherwise the missing id is reported below
        int id = R.id.cl_title_bar;
        // cl_title_bar is checked but not kept in the binding; the other three views are.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.iv_save;
                ImageView ivSave = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_save);
                if (ivSave != null) {
                    id = R.id.photo_view;
                    PhotoView photoView = (PhotoView) AnalyticsDispatcher.findChildViewById(view, R.id.photo_view);
                    if (photoView != null) {
                        return new ImageBrowseBinding((ConstraintLayout) view, ivBack, ivSave, photoView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        Uri uri = getIntent().getParcelableExtra("uri");
        if (uri != null) {
            imageUri = uri;
        } else {
            finish();
        }
        binding.photoView.setImageURI(imageUri);
    }

    @Override
    public final void initData() {

        binding.ivBack.setOnClickListener(new ImageBrowseClickListener(this, 0));
        binding.ivSave.setOnClickListener(new ImageBrowseClickListener(this, 1));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        // Passing false turns light status bar mode off, whereas FreeTalkActivity passes true.
        AppUtils.setStatusBarLightMode(getWindow(), false);
    }

}
