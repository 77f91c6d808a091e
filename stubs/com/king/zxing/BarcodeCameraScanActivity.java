// Stand-in for zxing-lite's com.king.zxing.BarcodeCameraScanActivity (not served). onCreate shows
// getLayoutId() (or a bare PreviewView when it is 0), initUI finds the layout's PreviewView, builds the
// CameraScan, lets the subclass configure it in initCameraScan, sets createAnalyzer() and starts it.
// A scanned code is returned in the result intent under CameraScan.SCAN_RESULT and the screen closes.
package com.king.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.analyze.MultiFormatAnalyzer;

public class BarcodeCameraScanActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback<Result> {
    protected PreviewView previewView;
    private CameraScan<Result> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(new PreviewView(this));
        }
        initUI();
    }

    /** The screen's layout; it must hold a PreviewView. 0 shows a bare PreviewView. */
    public int getLayoutId() {
        return 0;
    }

    public void initUI() {
        previewView = findPreviewView(findViewById(android.R.id.content));
        cameraScan = new CameraScan<>(previewView);
        initCameraScan(cameraScan);
        cameraScan.setAnalyzer(createAnalyzer());
        cameraScan.setOnScanResultCallback(this);
        cameraScan.startCamera();
    }

    public void initCameraScan(CameraScan<Result> cameraScan) {
    }

    public Analyzer<Result> createAnalyzer() {
        return new MultiFormatAnalyzer(new DecodeConfig().setHints(DecodeFormatManager.QR_CODE_HINTS));
    }

    public CameraScan<Result> getCameraScan() {
        return cameraScan;
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        Intent intent = new Intent();
        intent.putExtra(CameraScan.SCAN_RESULT, result.getResult().getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }

    private static PreviewView findPreviewView(View view) {
        if (view instanceof PreviewView) {
            return (PreviewView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PreviewView found = findPreviewView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
