package ga;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.selviro.ai.ui.WebActivity;
import com.selviro.langsdom.R;

import java.util.Locale;

import app.assistant.SettingsHolder;
import app.telemetry.AnalyticsDispatcher;
import app.util.AppUtils;

/**
 * The link part of an agreement tip. The kind picks the page: 0 the activation agreement,
 * 1 the privacy policy, 2 the user agreement; 5 and 6 the earbuds app's privacy policy and user
 * agreement pages (the splash's consent dialog).
 */
public final class AgreementClickableSpan extends ClickableSpan {
    public final int kind;

    public AgreementClickableSpan(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Context context = widget.getContext();
        switch (kind) {
            case 0:
                openActivationAgreement(context);
                break;
            case 1:
                AppUtils.openPrivacyPolicy(context);
                break;
            case 5:
                AnalyticsDispatcher.openPrimaryPage(context);
                break;
            case 6:
                AnalyticsDispatcher.openSecondaryPage(context);
                break;
            default:
                AppUtils.openUserAgreement(context);
                break;
        }
    }

    /**
     * The URL registered through FeatureAi.addActiveAgreementUrl for the current language, else
     * the English one; an empty URL leaves the page blank.
     */
    private static void openActivationAgreement(Context context) {
        Object url = SettingsHolder.settings.taskMap.get(AppUtils.getCurrentLocale(context).getLanguage());
        if (url == null) {
            url = SettingsHolder.settings.taskMap.get(Locale.ENGLISH.getLanguage());
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", context.getString(R.string.activation_agreement_span));
        intent.putExtra("url", url == null ? "" : url.toString());
        context.startActivity(intent);
    }
}
