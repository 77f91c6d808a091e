/*
 * Runs a camera scanner limited to QR codes and registers click handlers on the back, photo-pick
 * and manual-input views. An image picked elsewhere returns through onActivityResult under request
 * code 2. There it is read into a Bitmap and handed to a task on a single background thread. On
 * destroy the activity publishes scanResult, which may still be null, as the SCAN_RESULT extra and
 * then shuts the executor down.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.appcompat.app.n_2;

import com.king.zxing.BarcodeCameraScanActivity;
import com.selviro.langsdom.R;

import app.callback2.QRCodeClickListener;

import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;

import app.util.AppUtils;
import app.util.Logger;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.king.camera.scan.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;

import com.king.zxing.analyze.MultiFormatAnalyzer;

public class QRCodeScanActivity extends BarcodeCameraScanActivity {
    public static final int DEFAULT_STATE;
    public String scanResult;
    public final CommonDialogFragment imageDecoder = new CommonDialogFragment();
    /**
     * A single thread, so queued image tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final EditDialogFragment qrDecoder = new EditDialogFragment();

    static {
        DEFAULT_STATE = 0;
    }
    public static final int DEFAULT_CODE = DEFAULT_STATE;

    @Override
    public final int getLayoutId() {
        return R.layout.ai_activity_auth;
    }

    @Override
    public final void initUI() {
        super.initUI();
        findViewById(R.id.iv_back).setOnClickListener(new QRCodeClickListener(this, 0));
        findViewById(R.id.tv_photo_pick).setOnClickListener(new QRCodeClickListener(this, 1));
        findViewById(R.id.tv_manual_input).setOnClickListener(new QRCodeClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        // The result is set before the executor stops and before super.onDestroy, carrying
        // whatever scanResult holds at that moment.
        returnScanResult();
        // shutdown lets already-queued tasks finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void initCameraScan(CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        CameraScan<Result> decodeOption = cameraScan;
        if (decodeOption != null) {
            decodeOption.setPlayBeep(true);
        }
    }

    /**
     * Scans the full frame using only the QR-code hints, and also sets an area ratio of 0.8.
     */
    @Override
    public final MultiFormatAnalyzer createAnalyzer() {
        DecodeConfig decodeConfig = new DecodeConfig();
        Map<DecodeHintType, Object> hints = DecodeFormatManager.QR_CODE_HINTS;
        decodeConfig.setFullAreaScan(true);
        decodeConfig.setHints(hints);
        decodeConfig.setAreaRectRatio(0.8F);
        return new MultiFormatAnalyzer(decodeConfig);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent return early, and any request code other
        // than 2 is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                // Decode the picked image off the main thread
                try {
                    // The bitmap is loaded on the calling thread and only the task is queued. If
                    // reading fails, the trace is printed and nothing else happens, so scanResult
                    // is left unchanged.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    n_2 task = new n_2(this, 19, bitmap);
                    executor.execute(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * scanResult may be null here. The extra then carries null, but the result code is still
     * RESULT_OK.
     */
    public final void returnScanResult() {
        Logger.debug("QRCodeScanActivity", "scanResult = " + scanResult);
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", scanResult);
        setResult(RESULT_OK, intent);
    }
}
