package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_dialog_picker.xml: the root, the OK button, the divider and the option wheel (wheelLayout) of PickerDialogFragment.
 */
public final class AiDialogPickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvOk;
    public final View viewHeightLine;
    public final OptionWheelLayout wheelLayout;

    public AiDialogPickerBinding(ConstraintLayout root, TextView tvOk, View viewHeightLine, OptionWheelLayout wheelLayout) {
        this.root = root;
        this.tvOk = tvOk;
        this.viewHeightLine = viewHeightLine;
        this.wheelLayout = wheelLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
