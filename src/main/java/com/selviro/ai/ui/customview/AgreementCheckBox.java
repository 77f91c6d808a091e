/*
 * Checkbox whose label is the login_agree_tip string with two linked substrings, the
 * privacy-policy text and the user-agreement text. Each is tinted in the primary color and made
 * clickable: privacy through an AgreementClickableSpan built with 1, agreement with 2. Positions
 * are found with indexOf, so both texts must appear verbatim in the tip for every locale.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.selviro.langsdom.R;

import ga.AgreementClickableSpan;

public class AgreementCheckBox extends AppCompatCheckBox {

    public AgreementCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        Context c = getContext();
        String p_span = c.getString(R.string.ai_privacy_policy);
        String u_span = c.getString(R.string.ai_user_agreement);

        String tip = c.getString(R.string.login_agree_tip);

        // Only the first occurrence of each text is marked; if one is absent, indexOf returns -1
        // and the setSpan calls below throw during construction.
        final int privacy_start = tip.indexOf(p_span);
        final int privacy_end = privacy_start + p_span.length();

        final int agreement_start = tip.indexOf(u_span);
        final int agreement_end = agreement_start + u_span.length();

        SpannableString spanString = new SpannableString(tip);

        spanString.setSpan(new AgreementClickableSpan(1), privacy_start, privacy_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AgreementClickableSpan(2), agreement_start, agreement_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ForegroundColorSpan(c.getColor(R.color.ai_primary_color)), privacy_start, privacy_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(c.getColor(R.color.ai_primary_color)), agreement_start, agreement_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without this movement method, taps on the label would not reach the clickable spans.
        setMovementMethod(LinkMovementMethod.getInstance());

        setText(spanString);
    }

}
