/*
 * Checkbox whose label is the activation_agreement_tip string. The activation_agreement_span text
 * inside that label is tinted in the primary color and made clickable through an
 * AgreementClickableSpan built with 0. LinkMovementMethod passes taps on the label to that span.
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

public class ActivationAgreementCheckBox extends AppCompatCheckBox {

    public ActivationAgreementCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        Context c = getContext();

        String span = c.getString(R.string.activation_agreement_span);
        String tip = c.getString(R.string.activation_agreement_tip);
        // If the tip does not contain the span text, indexOf gives -1 and setSpan throws, so both
        // strings must match in every locale.
        final int privacy_start = tip.indexOf(span);
        final int privacy_end = privacy_start + span.length();
        SpannableString spanString = new SpannableString(tip);
        spanString.setSpan(new AgreementClickableSpan(0), privacy_start, privacy_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(c.getColor(R.color.ai_primary_color)), privacy_start, privacy_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spanString);
    }

}
