/*
 * Keeps a list row's item view plus an ItemKeySettingBinding field that the constructor leaves
 * null for the creating code to fill in.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.ItemKeySettingBinding;

public final class NoticeItemHolder extends RecyclerView.ViewHolder {

    public ItemKeySettingBinding binding;

    public NoticeItemHolder(View itemView) {
        super(itemView);
    }
}
