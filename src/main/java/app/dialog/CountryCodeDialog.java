/*
 * Shows a searchable list of countries with their phone codes in a dialog that fills the screen.
 * The list is loaded from the phoneCode.json asset. onCreateDialog checks the required views,
 * builds the binding and sets up a vertical RecyclerView whose CountryCodeAdapter gets the result
 * of AppUtils.isChineseLocale. It then installs the search and back handlers, parses the asset
 * with Gson into countries and submits it. filterCountries narrows that list from a query and
 * submits the matches to the same adapter, so it relies on adapter and countries having been set
 * by onCreateDialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.camera.lifecycle.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.CountryCodeAdapter;
import app.ai.adapter.ItemDiffCallback;
import callback.CallbackDispatcher;
import app.databinding.AiDialogCountryCodeBinding;
import app.util.AppUtils;
import app.util.GsonHolder;

import com.google.android.material.datepicker.s_2;
import com.selviro.ai.data.CountryCodeAndPhoneCode;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountryCodeDialog extends DialogFragment {
    public OnCodeSelectListener selectListener;
    public CountryCodeAdapter adapter;
    /**
     * Full parsed list, raw-typed; filterCountries iterates it as CountryCodeAndPhoneCode, and an
     * empty query resubmits it unchanged.
     */
    public List countries;
    public AiDialogCountryCodeBinding binding;

    /**
     * Static and given the dialog explicitly, so code holding only the instance can forward a
     * query. A null or empty query restores the full list. Otherwise a country is kept when its
     * Chinese name contains the query, its English name contains it ignoring case, or its phone
     * code contains it. E.g. "ch" keeps an English name such as "Chile" through case folding, and
     * "44" keeps any phone code containing 44.
     */
    public static void filterCountries(CountryCodeDialog dialog, String str) {
        ArrayList arrayList = new ArrayList();
        if (AppUtils.isNullOrEmpty(str)) {
            dialog.adapter.submitList(dialog.countries);
            return;
        }

        for (CountryCodeAndPhoneCode country : (List<CountryCodeAndPhoneCode>) dialog.countries) {
            // The Chinese name and phone code are compared case-sensitively; only the English name
            // is lowercased on both sides.
            if (country.getChineseName().contains(str) || country.getEnglishName().toLowerCase().contains(str.toLowerCase()) || country.getPhoneCode().contains(str)) {
                arrayList.add(country);
            }
        }
        dialog.adapter.submitList(arrayList);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity act = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View root = inflater.inflate(R.layout.ai_dialog_country_code, null, false);
        // id tracks the view being checked so the exception at the end names the first missing
        // one.
        int id = R.id.cl_title_bar;
        // The title bar and title only have to exist; they are not passed to the binding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            final ImageView back = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_back);
            if (back != null) {
                id = R.id.rv_code;
                final RecyclerView codeList = (RecyclerView) AnalyticsDispatcher.findChildViewById(root, R.id.rv_code);
                if (codeList != null) {
                    id = R.id.sv_search;
                    final SearchView search = (SearchView) AnalyticsDispatcher.findChildViewById(root, R.id.sv_search);
                    if (search != null) {
                        id = R.id.tv_title;
                        if ((TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_title) != null) {
                            // The root cast assumes the layout's root element is a FrameLayout.
                            this.binding = new AiDialogCountryCodeBinding(
                                    (FrameLayout)root, back, codeList,
                                    search
                            );
                            // Expanding shows the query field at once instead of just the search
                            // icon, and clearing focus keeps the field from starting focused.
                            search.onActionViewExpanded();
                            ((SearchView)this.binding.searchView).clearFocus();
                            requireContext();
                            // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal
                            // top-to-bottom order.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
                            ((RecyclerView)this.binding.listView).setLayoutManager(linearLayoutManager);
                            final RecyclerView recyclerView = (RecyclerView)this.binding.listView;
                            final boolean chineseLocale = AppUtils.isChineseLocale(requireContext());
                            // The locale flag is set on the adapter before the adapter is attached
                            // or given data.
                            final CountryCodeAdapter codeAdapter = new CountryCodeAdapter(new ItemDiffCallback(8));
                            codeAdapter.chineseLocale = chineseLocale;
                            this.adapter = codeAdapter;
                            recyclerView.setAdapter(codeAdapter);
                            ((SearchView)this.binding.searchView).setOnQueryTextListener(new CallbackDispatcher(12, this));
                            this.adapter.provider = new c_2(21, this);

                            // Load the country list from the bundled JSON asset.
                            final Context context = requireContext();
                            // The asset is read line by line and joined without separators, which
                            // JSON tolerates because raw line breaks are only whitespace between
                            // tokens.
                            StringBuilder json = new StringBuilder();
                            // try-with-resources closes the reader, the stream reader and the
                            // stream even if reading fails.
                            try (InputStream stream = context.getAssets().open("phoneCode.json");
                                 InputStreamReader streamReader = new InputStreamReader(stream);
                                 BufferedReader reader = new BufferedReader(streamReader)) {
                                while (true) {
                                    String line = reader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    json.append(line);
                                }
                            } catch (IOException e) {
                                // After an IOException, the text read so far is still handed to
                                // Gson below.
                                e.printStackTrace();
                            }
                            // The TypeToken subclass carries the element type, so Gson builds
                            // CountryCodeAndPhoneCode objects rather than maps.
                            Type type = new CountryCodeListToken().getType();
                            this.countries = (List)GsonHolder.gson.fromJson(json.toString(), type);
                            this.adapter.submitList(this.countries);
                            ((ImageView)this.binding.backView).setOnClickListener(new s_2(14, this));
                            builder.setView((FrameLayout)this.binding.root);
                            final Dialog dialog = builder.create();
                            // Closes on an outside touch and dims what lies behind by 0.4.
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.getWindow().setDimAmount(0.4f);
                            return dialog;
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        final Window window;
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        // 0 is a fully transparent color, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT for both sides, so unlike the other dialogs here this one covers the
        // whole screen.
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
    }

}
