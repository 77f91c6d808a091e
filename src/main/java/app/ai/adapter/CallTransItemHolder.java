/*
 * RecyclerView holder holding a public CallTransBinding slot; this class never assigns it.
 */
package app.ai.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CallTransBinding;

public final class CallTransItemHolder extends RecyclerView.ViewHolder {

    public CallTransBinding presenter;
    public CallTransItemHolder(View view) {
        super(view);
    }
}
