/*
 * Runs one of several deferred jobs, chosen by the action code, on whatever thread executes it.
 * Each case casts the target and the three untyped arguments to its own types, so the caller must
 * pass matching runtime types or a ClassCastException follows. Action 0 builds and starts a
 * recognition session for an RtasrModelImpl2 and is queued by its start method for types other
 * than 0. Action 1 releases a preview surface and clears the matching pending references, action 2
 * runs a preview task chain, and every other value forwards a camera capture event to a wrapped
 * CaptureCallback.
 */
package aichat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import app.callback.CallbackHub;
import app.camera.base.CaptureConfigItem;
import app.camera.config.CaptureConfig;
import x.f1_2;
import com.google.common.util.concurrent.ListenableFuture;
import app.camera.session.CallbackWrapper;
import app.camera.session.PreviewController;
import app.camera.session.PreviewTarget;
import app.camera.view.BatteryTask;
import k0.v;
import util.ErrorLogger;

import app.language.LanguageNameResolver;
import app.media2.CommonUtils;
import app.task.ActionTask;
import app.task.chain.TaskChain;
import app.task.chain.TaskFactory;
import app.util.Logger;
import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Deferred action used for delayed model logic.
 * Actions are defined by the action number.
 */
public final class DeferredAction implements Runnable {

    // Action type (0 = start RTASR, 1 = release surface, 2 = preview task chain, 3-5 = capture callbacks)
    public final int action;

    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DeferredAction(Object target, Object arg1, Object arg2, Object arg3, int action) {

        this.action = action;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                RtasrModelImpl2 model = (RtasrModelImpl2) target;
                String lang = (String) arg1;
                String tranLang = (String) arg2;
                String systemLang = (String) arg3;

                // A new engine is created on each run and replaces the model's asrClient; the
                // registered callback receives the three language strings that were passed to
                // start.
                model.asrClient = new RTASR(null, RegionType.EU_TYPE);

                RtasrOverseaCallback callback = new RtasrOverseaCallback(model, lang, tranLang, systemLang);
                model.asrClient.registerCallbacks(callback);

                LanguageListItem language = LanguageNameResolver.findItem(lang, LanguageNameResolver.getLanguageList());
                // The engine is configured and started only when the language code is found in the
                // resolver's list; otherwise this action ends without starting it.
                if (language != null) {
                    model.asrClient.lang(language.getLanguage());
                    model.asrClient.OstAccent(language.getAccent());
                    model.asrClient.OstDomain(language.getDomain());
                    model.asrClient.vadMdn(2);
                    model.asrClient.OstDwa("wpgs");
                    Logger.debug("RTASRModelImplIfOversea", "lang = " + lang + " tranLanguage = " + tranLang);
                    int ret = model.asrClient.start(systemLang);
                    ErrorLogger.logResult(ret, "mRTASR.start ret:", "RTASRModelImplIfOversea");
                    // A return of 0 means the session started. lastTime is reset before the timer
                    // starts because the timer's first tick runs at once and adds now minus
                    // lastTime to elapsedTime; resetting it here keeps that first step near 0
                    // instead of the gap since an older stamp.
                    if (ret == 0) {
                        model.state.listener = new CallbackHub(8, model);
                        model.lastTime = System.currentTimeMillis();
                        model.startTimerOversea();
                        model.state.start();
                    } else {
                        // A nonzero return clears running so a later start call can try again, and
                        // reports the code through errorCallback when one is set.
                        model.running = false;
                        ErrorMsg errorMsg = new ErrorMsg("RTASRModelImplIfOversea", 0, ErrorLogger.withNumber(ret, "run error:"));
                        ResultCallback errorCallback = model.errorCallback;
                        if (errorCallback != null) {
                            errorCallback.onResult(errorMsg);
                        }
                    }
                }
                break;
            case 1:
                v callback0 = (v) target;
                Surface surface = (Surface) arg1;
                ListenableFuture requestResult = (ListenableFuture) arg2;
                f1_2 consumer = (f1_2) arg3;

                Logger.info("TextureViewImpl", "Safe to release surface.");
                // The surface is released only after the stored event holder, if any, has been
                // signalled and dropped.
                if (callback0.sppEvent != null) {
                    callback0.sppEvent.a();
                    callback0.sppEvent = null;
                }
                surface.release();
                // Both references are cleared only when they are the very instances this action
                // was built with, so a newer request stored on the target in the meantime is left
                // in place.
                if (callback0.pendingResult == requestResult) {
                    callback0.pendingResult = null;
                }

                if (callback0.h_2 == consumer) {
                    callback0.h_2 = null;
                }
                break;
            case 2:
                PreviewController previewController = (PreviewController) target;
                PreviewTarget previewTarget = (PreviewTarget) arg1;
                CaptureConfigItem captureConfig = (CaptureConfig) arg2;
                BatteryTask pendingTransaction = (BatteryTask) arg3;

                // The target leaves the pending set before its action is built, and the capture
                // config is disposed before its targets are wrapped into the chain's second task.
                previewController.pendingTargets.remove(previewTarget);
                ActionTask actionTask = previewController.buildAction(previewTarget);
                captureConfig.dispose();

                List<ActionTask> tasks = Arrays.asList(actionTask, TaskFactory.wrap(captureConfig.targets));
                // The chain gets its own mutable copy of the two-task list and is run with
                // pendingTransaction.
                TaskChain taskChain = new TaskChain(new ArrayList<>(tasks), false, CommonUtils.getDefaultInstance());
                taskChain.run(pendingTransaction, CommonUtils.getDefaultInstance());
                break;
            // Forwards a completed capture to the wrapped callback on this thread;
            // wrapper.callback must be a CameraCaptureSession.CaptureCallback.
            case 3:
                final CallbackWrapper wrapper = (CallbackWrapper) target;
                final CameraCaptureSession session = (CameraCaptureSession) arg1;
                final CaptureRequest request = (CaptureRequest) arg2;
                final TotalCaptureResult result = (TotalCaptureResult) arg3;

                ((CameraCaptureSession.CaptureCallback) wrapper.callback).onCaptureCompleted(session, request, result);
                break;
            // Partial results go to onCaptureProgressed with the CaptureResult carried in arg3.
            case 4:
                final CallbackWrapper wrapper2 = (CallbackWrapper) target;
                final CameraCaptureSession session2 = (CameraCaptureSession) arg1;
                final CaptureRequest request2 = (CaptureRequest) arg2;
                final CaptureResult result2 = (CaptureResult) arg3;

                ((CameraCaptureSession.CaptureCallback) wrapper2.callback).onCaptureProgressed(session2, request2, result2);
                break;
            // Any action value not matched above, including 5, is treated as a capture failure, so
            // arg3 must be a CaptureFailure.
            default:
                final CallbackWrapper wrapper3 = (CallbackWrapper) target;
                final CameraCaptureSession session3 = (CameraCaptureSession) arg1;
                final CaptureRequest request3 = (CaptureRequest) arg2;
                final CaptureFailure failure = (CaptureFailure) arg3;

                ((CameraCaptureSession.CaptureCallback) wrapper3.callback).onCaptureFailed(session3, request3, failure);
                break;
        }
    }
}
