/*
 * Serves MineFragment in two roles. As a LiveData observer it writes each observed ProductType's
 * name into the product-name text view. As a dialog callback, confirm opens this app's store
 * listing and cancel does nothing.
 */
package app.ui3;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import app.dialog2.DialogCallback;

import product.ProductType;

public final class AppUpdateCallback implements Observer, DialogCallback {
    public final MineFragment fragment;

    public AppUpdateCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        ProductType productType = (ProductType) o;
        fragment.binding.tvProductName.setText(productType.getName());
    }

    @Override
    public void onConfirm() {
        // The store page is keyed by the running package name, taken from the host activity.
        Uri uri = Uri.parse("market://details?id=" + fragment.requireActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
