package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_dialog_country_code.xml: the root, the back button, the country list and the search field of CountryCodeDialog.
 */
public final class AiDialogCountryCodeBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView backView;
    public final RecyclerView listView;
    public final SearchView searchView;

    public AiDialogCountryCodeBinding(FrameLayout root, ImageView backView, RecyclerView listView, SearchView searchView) {
        this.root = root;
        this.backView = backView;
        this.listView = listView;
        this.searchView = searchView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
