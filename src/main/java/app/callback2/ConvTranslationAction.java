/*
 * Handles clicks on the conversation translation screen, with the branch fixed by the action
 * number passed at construction. The same class serves the back button, the language swap, both
 * language pickers and the clear-conversation prompt. Each branch reads or writes state held on
 * the activity: the engine through the view model, the four language fields, the binding and the
 * shared tip dialog.
 */
package app.callback2;

import android.view.View;

import app.callback.CallbackAdapter;
import app.dialog.CommonDialogFragment;
import app.util.PrefsHelper;
import databinding.ConvTranslationBinding;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.langsdom.R;
import app.language.LanguageNameResolver;

/**
 * 对话翻译界面点击事件回调
 * index 0: 引擎处于工作状态时交给z()处理，否则关闭界面
 * index 1: 交换输入/输出语言并更新UI显示
 * index 2: 以类型1处理点击的视图
 * index 3: 以类型2处理点击的视图
 * 其他: 显示确认清空对话的提示框
 * @noinspection ClassCanBeRecord, ClassEscapesDefinedScope
 */
public final class ConvTranslationAction implements View.OnClickListener {

    /**
     * Fixed per instance; 0 to 3 select the listed branches, and any other value, negative ones
     * included, falls to the clear-confirmation branch.
     */
    private final int action;
    private final ConvTranslationActivity activity;

    public ConvTranslationAction(ConvTranslationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // While the engine reports it is running, back goes to the activity's tip dialog
                // and the screen stays open.
                if (activity.viewModel.engine.isRunning()) {
                    activity.showTipDialog();
                } else {
                    activity.finish();
                }
                break;

            case 1:
                // 交换输入/输出语言并更新UI显示
                String str = activity.languageIn;
                activity.languageIn = activity.languageOut;
                activity.languageOut = str;
                // The A/B fields mirror the in/out pair after the swap; str still holds the old
                // input, which is now the output. For example, in "en" and out "zh" become in
                // "zh", out "en", A "zh", B "en".
                activity.languageA = activity.languageIn;
                activity.languageB = str;
                PrefsHelper prefs = PrefsHelper.getInstance();
                // Both swapped codes are stored in preferences before the four labels are
                // refreshed.
                prefs.putString("ct_lang_in", activity.languageIn);
                PrefsHelper.getInstance().putString("ct_lang_out", activity.languageOut);
                ((ConvTranslationBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, activity.languageIn));
                ((ConvTranslationBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, activity.languageOut));
                ((ConvTranslationBinding) activity.binding).tvLanguageA.setText(LanguageNameResolver.getLanguageName(activity, activity.languageIn));
                ((ConvTranslationBinding) activity.binding).tvLanguageB.setText(LanguageNameResolver.getLanguageName(activity, activity.languageOut));
                break;

            case 2:
                // The popup is anchored to the clicked view; the second argument is 1 here and 2
                // in the next case.
                activity.showLanguagePopup(v, 1);
                break;

            case 3:
                activity.showLanguagePopup(v, 2);
                break;

            default:
                // 显示确认清空对话的提示框
                CommonDialogFragment dialog = activity.tipDialog;
                // The isAdded check keeps a repeated click from adding the same fragment while it
                // is already attached.
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.tip);
                    dialog.message = activity.getString(R.string.delete_confirm_tip);
                    dialog.callback = new CallbackAdapter(20, activity);
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
        }
    }
}
