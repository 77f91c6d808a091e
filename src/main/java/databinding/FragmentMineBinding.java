/*
 * Keeps the mine page's seven row containers and three text fields in final public fields assigned
 * once by the constructor, and returns the stored root from getRoot.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_mine.xml: the root and the views MineFragment keeps.
 */
public final class FragmentMineBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout llAboutUs;
    public final LinearLayout llAppUpdate;
    public final LinearLayout llCustomerService;
    public final LinearLayout llLoginOut;
    public final LinearLayout llManual;
    public final LinearLayout llOta;
    public final LinearLayout llUser;
    public final TextView tvProductName;
    /**
     * As a TextView, it needs a numeric id converted to text before setText, because setText with
     * an int treats the value as a string resource id.
     */
    public final TextView tvUserId;
    public final TextView versionText;

    /**
     * Seven LinearLayout parameters, in alphabetical order, are followed by three TextViews, so
     * swapping two of the same type compiles and makes each field point at the other's view.
     */
    public FragmentMineBinding(ConstraintLayout root, LinearLayout llAboutUs, LinearLayout llAppUpdate, LinearLayout llCustomerService, LinearLayout llLoginOut, LinearLayout llManual, LinearLayout llOta, LinearLayout llUser, TextView tvProductName, TextView tvUserId, TextView versionText) {
        this.root = root;
        this.llAboutUs = llAboutUs;
        this.llAppUpdate = llAppUpdate;
        this.llCustomerService = llCustomerService;
        this.llLoginOut = llLoginOut;
        this.llManual = llManual;
        this.llOta = llOta;
        this.llUser = llUser;
        this.tvProductName = tvProductName;
        this.tvUserId = tvUserId;
        this.versionText = versionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
