/*
 * Shows a consent dialog for the privacy policy. Its tip text carries two tappable, colored
 * agreement links, and its agree and disagree views pass their clicks to PolicyButtonListener with
 * actions 0 and 1. The host router must be assigned before a button is tapped, because the
 * listener reads it at click time and skips the follow-up when it is null. Each required view is
 * checked in order, and the first missing one stops creation with a NullPointerException naming
 * it.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.selviro.langsdom.R;

import app.callback2.CallbackRouter;
import ga.AgreementClickableSpan;
import app.telemetry.AnalyticsDispatcher;

public class PrivacyPolicyDialog extends DialogFragment {

    /**
     * Router whose target the button listener casts to SplashActivity; if it is null, the buttons
     * only dismiss the dialog.
     */
    public CallbackRouter host;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View inflate = inflater.inflate(R.layout.dialog_policy, null, false);
        // Each required child view is looked up in turn; the id being looked up names the missing one
        int missingId = R.id.bt_agree;
        TextView btAgree = (TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.bt_agree);
        if (btAgree != null) {
            missingId = R.id.tv_disagree;
            TextView tvDisagree = (TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.tv_disagree);
            if (tvDisagree != null) {
                missingId = R.id.tv_policy_tip;
                TextView tvPolicyTip = (TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.tv_policy_tip);
                if (tvPolicyTip != null) {
                    missingId = R.id.tv_privacy_policy;
                    // This view is only checked for presence; nothing else is done with it here.
                    if ((TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.tv_privacy_policy) != null) {
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        builder.setView(root);

                        String pri = getString(R.string.privacy_policy);
                        String user = getString(R.string.user_agreement);
                        String tip = getString(R.string.policy_agree_tip);
                        //获取隐私协议的位置
                        int indexPri = tip.indexOf(pri);
                        // The tip must contain both strings, because indexOf returns -1 otherwise
                        // and setSpan then rejects the negative start. Example: the tip "Read the
                        // Privacy Policy" with pri "Privacy Policy" gives indexPri 9 and
                        // indexPriEnd 23. Only the first occurrence of each string is spanned.
                        int indexPriEnd = indexPri + pri.length();
                        //获取用户协议的位置
                        int indexUser = tip.indexOf(user);
                        int indexUserEnd = indexUser + user.length();

                        SpannableString spannableString = new SpannableString(tip);
                        //隐私协议部分点击事件
                        spannableString.setSpan(new AgreementClickableSpan(5), indexPri, indexPriEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.primary_color)), indexPri, indexPriEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //用户协议部分点击事件
                        spannableString.setSpan(new AgreementClickableSpan(6), indexUser, indexUserEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.primary_color)), indexUser, indexUserEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //需要添加这两句代码，设置textview，点击才会生效
                        tvPolicyTip.setMovementMethod(LinkMovementMethod.getInstance());
                        tvPolicyTip.setText(spannableString);
                        //去掉点击后高亮的背景色
                        tvPolicyTip.setHighlightColor(Color.TRANSPARENT);

                        btAgree.setOnClickListener(new PolicyButtonListener(this, 0));
                        tvDisagree.setOnClickListener(new PolicyButtonListener(this, 1));


                        AlertDialog dialog = builder.create();
                        // Touching outside does nothing, and setCancelable(false) below also
                        // blocks the back press, so the agree and disagree views are the way to
                        // close the dialog.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.getWindow().setDimAmount(0.4f);
                        setCancelable(false);
                        return dialog;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
