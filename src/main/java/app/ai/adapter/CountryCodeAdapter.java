/*
 * Lists country entries in a RecyclerView through ListAdapter: onCreateViewHolder inflates a row
 * and CodeHolder looks up its two text views once, then onBindViewHolder fills them from the item
 * at the position. The owner submits the list, which the constructor's callback diffs, and sets
 * chineseLocale and provider directly.
 */
package app.ai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.c_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.CountryCodeAndPhoneCode;
import com.selviro.langsdom.R;

/**
 * The country picker's rows: the country name (Chinese when chineseLocale, else English) and its
 * phone code. A tap hands the row to provider (the dialog's handler), which closes the dialog and
 * reports the code.
 */
public final class CountryCodeAdapter extends ListAdapter<Object, CountryCodeAdapter.CodeHolder> {
    public boolean chineseLocale;
    public c_2 provider;

    public CountryCodeAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }

    @NonNull
    @Override
    public CodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached to parent here; RecyclerView adds it itself, and parent only
        // supplies the layout params.
        return new CodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_country_code, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CodeHolder holder, int position) {
        // The list is typed Object, so any item other than CountryCodeAndPhoneCode throws
        // ClassCastException here.
        CountryCodeAndPhoneCode code = (CountryCodeAndPhoneCode) getItem(position);
        holder.tvCountryName.setText(chineseLocale ? code.getChineseName() : code.getEnglishName());
        holder.tvPhoneCode.setText(code.getPhoneCode());
        // A new listener on each bind carries this row's current item, so a recycled holder never
        // reports an entry it showed earlier.
        holder.itemView.setOnClickListener(new com.youth.banner.adapter.a_2(this, 6, code));
    }

    public static final class CodeHolder extends RecyclerView.ViewHolder {
        public final TextView tvCountryName;
        public final TextView tvPhoneCode;

        public CodeHolder(View view) {
            super(view);
            this.tvCountryName = view.findViewById(R.id.tv_country_name);
            this.tvPhoneCode = view.findViewById(R.id.tv_phone_code);
        }
    }
}
