/*
 * Gives typed access to one EditText, six ImageView icons, two LinearLayouts and four TextViews
 * under a ConstraintLayout root. The constructor assigns each final field from its matching
 * parameter, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_machine_translation.xml: the root and the views MachineTranslationActivity keeps.
 */
public final class MachineTranslationBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * etInputText is the only EditText. tvOutput, tvTranslation and the two language labels are
     * non-editable TextViews, so output is shown through setText.
     */
    public final EditText etInputText;
    public final ImageView ivBack;
    public final ImageView ivChange;
    public final ImageView ivClear;
    public final ImageView ivCopy;
    public final ImageView ivPlay;
    public final ImageView ivPlayType;
    public final LinearLayout llLanguageIn;
    public final LinearLayout llLanguageOut;
    public final TextView tvLanguageIn;
    public final TextView tvLanguageOut;
    public final TextView tvOutput;
    public final TextView tvTranslation;

    /**
     * Arguments bind by position. The six ImageView parameters, ivBack through ivPlayType, are
     * interchangeable to the compiler, so a misordered call compiles and swaps icons. The same
     * holds for the two LinearLayouts and the four TextViews.
     */
    public MachineTranslationBinding(ConstraintLayout root, EditText etInputText, ImageView ivBack, ImageView ivChange, ImageView ivClear, ImageView ivCopy, ImageView ivPlay, ImageView ivPlayType, LinearLayout llLanguageIn, LinearLayout llLanguageOut, TextView tvLanguageIn, TextView tvLanguageOut, TextView tvOutput, TextView tvTranslation) {
        this.root = root;
        this.etInputText = etInputText;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivCopy = ivCopy;
        this.ivPlay = ivPlay;
        this.ivPlayType = ivPlayType;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
        this.tvOutput = tvOutput;
        this.tvTranslation = tvTranslation;
    }

    /**
     * Narrows getRoot from View to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
