/*
 * Handles clicks on the QR scan screen. Action 0 closes it, and action 1 opens the system image
 * picker. Any other code opens a manual input dialog for an activation code and pauses camera
 * image analysis.
 */
package app.callback2;

import android.content.Intent;
import android.view.View;

import com.selviro.ai.ui.QRCodeScanActivity;
import com.selviro.langsdom.R;

import app.dialog.EditDialogFragment;

//QRCodeScanActivity

public final class QRCodeClickListener implements View.OnClickListener {
    public final int action;
    public final QRCodeScanActivity activity;

    public QRCodeClickListener(QRCodeScanActivity qRCodeScanActivity, int action) {
        this.action = action;
        this.activity = qRCodeScanActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        QRCodeScanActivity activity = this.activity;

        switch (action) {
            case 0:
                int i10 = QRCodeScanActivity.DEFAULT_CODE;
                activity.finish();
                return;

            case 1:
                int i3 = QRCodeScanActivity.DEFAULT_CODE;

                activity.getClass();

                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");

                activity.startActivityForResult(intent, 2);

                return;

            default:
                EditDialogFragment dialog = activity.qrDecoder;
                // Only when the dialog is not already added are its title, hint and a
                // MultiCallbackHandler with code 3 set. It is then shown with the tag
                // QRCodeScanActivity.
                if (!dialog.isAdded()) {
                    EditDialogFragment dialogF = activity.qrDecoder;

                    dialogF.title = activity.getString(R.string.ai_manual_input);

                    dialogF.hint = activity.getString(R.string.ai_please_input_active_code);

                    dialogF.callback = new MultiCallbackHandler(3, activity);

                    EditDialogFragment dialfragment = activity.qrDecoder;
                    dialfragment.show(activity.getSupportFragmentManager(), "QRCodeScanActivity");

                    // Analysis is switched off after show, so camera frames are not analysed while
                    // the dialog is up.
                    activity.getCameraScan().setAnalyzeImage(false);
                }
        }
    }
}
