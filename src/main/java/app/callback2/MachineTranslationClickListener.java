/*
 * Handles taps on the machine translation screen, with one instance per target picked by the
 * action int. Translate reads the input, looks up the activity's langIn and langOut codes as
 * LanguageListItem entries, and passes their getItsLang() values to the view model's Translator.
 * One of two methods is used, chosen by the translator's mode. Swap exchanges both languages and
 * both texts and saves the new pair under mt_lang_in and mt_lang_out. The picker buttons open the
 * activity's language popup with 1 for action 5 and 2 for any higher action.
 */
package app.callback2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.assistant.ExecutorHolder;
import app.util.AppUtils;
import app.util.PrefsHelper;
import app.viewmodel.TranslateViewModel;
import databinding.MachineTranslationBinding;
import analytics.dispatch.Analytics;
import aichat.Translator;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.langsdom.R;
import app.language.LanguageNameResolver;

import java.util.HashMap;

/** Top-level click targets on the machine translation screen: back, clear, translate, copy, swap, language pickers. */
public final class MachineTranslationClickListener implements View.OnClickListener {

    private final int action;
    private final MachineTranslationActivity activity;

    public MachineTranslationClickListener(MachineTranslationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MachineTranslationActivity activity = this.activity;
        switch (action) {
            case 0:
                int i0 = MachineTranslationActivity.defaultValue;
                activity.finish();
                break;
            case 1:
                // Clears both the input and the displayed output; the selected languages stay as
                // they are.
                int i = MachineTranslationActivity.defaultValue;
                ((MachineTranslationBinding) activity.binding).etInputText.setText("");
                ((MachineTranslationBinding) activity.binding).tvOutput.setText("");
                break;
            case 2:
                // 翻译按钮，发起翻译
                int i2 = MachineTranslationActivity.defaultValue;
                ((MachineTranslationBinding) activity.binding).etInputText.clearFocus();
                String text = ((MachineTranslationBinding) activity.binding).etInputText.getText().toString();
                // Empty input shows a tip and skips both the translation and the analytics event.
                if (AppUtils.isNullOrEmpty(text)) {
                    String string = activity.getString(R.string.please_input_text_tip);
                    AppUtils.showToast(activity, string);
                } else {
                    TranslateViewModel viewModel = activity.viewModel;
                    String tag = activity.tag;
                    // langIn and langOut are codes looked up in the shared language list. The
                    // translator receives each item's getItsLang() value, not the raw code.
                    String fromLang = activity.langIn;
                    String toLang = activity.langOut;
                    
                    Translator translator = viewModel.engine;
                    // Mode 0 uses translateViaChinese and every other mode uses
                    // translateViaGoogle. Both branches look up the languages in the same way and
                    // pass null as the last argument.
                    switch (translator.mode) {
                        case 0: {
                            LanguageListItem item = LanguageNameResolver.findItem(fromLang, LanguageNameResolver.getLanguageList());
                            LanguageListItem item1 = LanguageNameResolver.findItem(toLang, LanguageNameResolver.getLanguageList());
                            // If either code is missing from the list, nothing is translated and
                            // no message is shown, but the analytics step below still runs.
                            if (item != null && item1 != null) {
                                translator.translateViaChinese(tag, item.getItsLang(), item1.getItsLang(), text, null);
                            }
                            break;
                        }
                        default: {
                            LanguageListItem item = LanguageNameResolver.findItem(fromLang, LanguageNameResolver.getLanguageList());
                            LanguageListItem item1 = LanguageNameResolver.findItem(toLang, LanguageNameResolver.getLanguageList());
                            if (item != null && item1 != null) {
                                translator.translateViaGoogle(tag, item.getItsLang(), item1.getItsLang(), text, null);
                            }
                            break;
                        }
                    }
                    // The text_translation_use event with count 1 is sent only when smallPool's b
                    // is true, with its d field cast to the Context, as on the chat screen.
                    com.bumptech.glide.manager.r_2 pool = ExecutorHolder.smallPool;
                    if (pool.b) {
                        HashMap map = new HashMap();
                        map.put("count", 1);
                        Analytics.trackEvent((Context) pool.d, "text_translation_use", map);
                    }
                }
                break;
            case 3:
                int i3 = MachineTranslationActivity.defaultValue;
                CharSequence text2 = ((MachineTranslationBinding) activity.binding).tvOutput.getText();
                // Copy reads the output view, so empty output shows the please_input_text toast
                // and nothing is copied.
                if (AppUtils.isNullOrEmpty(text2.toString())) {
                    String string2 = activity.getString(R.string.please_input_text);
                    AppUtils.showToast(activity, string2);
                } else {
                    Object systemService = activity.getSystemService("clipboard");
                    ClipData clipData = ClipData.newPlainText("", text2);
                    ((ClipboardManager) systemService).setPrimaryClip(clipData);
                    AppUtils.showToast(activity, activity.getString(R.string.text_copy_tip));
                }
                break;
            case 4:
                // 交换源语言与目标语言，并交换输入与输出文本
                String str = activity.langIn;
                activity.langIn = activity.langOut;
                activity.langOut = str;
                ((MachineTranslationBinding) activity.binding).tvLanguageIn.setText(
                            LanguageNameResolver.getLanguageName(activity, activity.langIn));
                    ((MachineTranslationBinding) activity.binding).tvLanguageOut.setText(
                            LanguageNameResolver.getLanguageName(activity, activity.langOut));
                    // Both texts are captured before either setText; otherwise the second read
                    // would get the value just written.
                    String str2 = ((MachineTranslationBinding) activity.binding).etInputText.getText().toString();
                    String str3 = ((MachineTranslationBinding) activity.binding).tvOutput.getText().toString();
                    ((MachineTranslationBinding) activity.binding).etInputText.setText(str3);
                    ((MachineTranslationBinding) activity.binding).tvOutput.setText(str2);
                    // 持久化语言设置
                    PrefsHelper.getInstance().putString("mt_lang_in", activity.langIn);
                    // The swapped values are what get stored, because the writes happen after the
                    // exchange.
                    PrefsHelper.getInstance().putString("mt_lang_out", activity.langOut);
                break;
            case 5:
                int i5 = MachineTranslationActivity.defaultValue;
                activity.showLanguagePopup(view, 1);
                break;
            default:
                // Any action above 5 opens the language popup with 2.
                int i6 = MachineTranslationActivity.defaultValue;
                activity.showLanguagePopup(view, 2);
                break;
        }
    }
}
