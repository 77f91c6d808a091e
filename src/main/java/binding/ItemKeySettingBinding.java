/*
 * Holds one key-setting item's views, fixed at construction, and getRoot returns the
 * ConstraintLayout root. Each gesture has a LinearLayout row and a TextView for its function, and
 * tvKeyId is a separate TextView.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout item_key_setting.xml: one key's rows (click, double, triple, long press),
 * their function labels and the dividers between them.
 */
public final class ItemKeySettingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout llClick;
    public final LinearLayout llDoubleClick;
    public final LinearLayout llLongPress;
    public final LinearLayout llTripleClick;
    public final TextView tvClickFun;
    public final TextView tvDoubleClickFun;
    public final TextView tvKeyId;
    public final TextView tvLongPressFun;
    public final TextView tvTripleClickFun;
    /**
     * There are three dividers for four rows: long press has none.
     */
    public final View viewClick;
    public final View viewDoubleClick;
    public final View viewTripleClick;

    /**
     * Arguments follow the alphabetical order of the field names, not the on-screen order of the
     * rows, so callers must pass them in exactly this order. Because many of them share a type,
     * swapped TextViews or Views compile without error.
     */
    public ItemKeySettingBinding(ConstraintLayout root, LinearLayout llClick, LinearLayout llDoubleClick,
            LinearLayout llLongPress, LinearLayout llTripleClick, TextView tvClickFun, TextView tvDoubleClickFun,
            TextView tvKeyId, TextView tvLongPressFun, TextView tvTripleClickFun, View viewClick, View viewDoubleClick,
            View viewTripleClick) {
        this.root = root;
        this.llClick = llClick;
        this.llDoubleClick = llDoubleClick;
        this.llLongPress = llLongPress;
        this.llTripleClick = llTripleClick;
        this.tvClickFun = tvClickFun;
        this.tvDoubleClickFun = tvDoubleClickFun;
        this.tvKeyId = tvKeyId;
        this.tvLongPressFun = tvLongPressFun;
        this.tvTripleClickFun = tvTripleClickFun;
        this.viewClick = viewClick;
        this.viewDoubleClick = viewDoubleClick;
        this.viewTripleClick = viewTripleClick;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
