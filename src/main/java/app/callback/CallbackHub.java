/*
 * Acts as one adapter object for many unrelated callback interfaces: screen events, Retrofit
 * replies, permission and auth dialogs, Spark LLM streaming, speech-recognition audio, Lottie
 * downloads, AppCompat menu panels, Gson construction and analytics events. The constructor's
 * `kind` picks the branch in the shared methods (onSuccess, onConfirm, onCancel and the audio
 * callbacks), and each method casts `target` to the object it acts on, so a hub must be built with
 * the target type its kind expects. Analytics reporting runs reportEvent → isValidPayload →
 * refreshTrackList/addTrack → persistTrackList. Those methods share the static appContext and keep
 * a JSONObject of per-event flags in `target`.
 */
package app.callback;

import analytics.AnalyticsCore;
import analytics.ReservedKeys;

import app.assistant.AuthCallback;
import app.assistant.DatabaseHolder;
import app.assistant.SingletonHolderC;
import app.assistant.SettingsHolder;

import aichat.AsrSession;
import aichat.ResultCallback;
import aichat.RtasrModelImpl2;
import aichat.SparkChatModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.t0_2;
import androidx.lifecycle.Observer;

import codec.Hashes;

import com.airbnb.lottie.LottieResult;
import com.permissionx.guolindev.PermissionX;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.internal.ObjectConstructor;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIChatCallActivity;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.BindPhoneActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.QRCodeScanActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import androidx.core.content.ContextCompat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import databinding.CallTranslationBinding;
import bindings.EditPasswordBinding;
import databinding.HomeBinding;

import device.DeviceUtil;

import app.dialog.DialogCallback;
import app.dialog.PermissionDialog;

import com.airbnb.lottie.network.LottieNetworkFetcher;

import c0.c_2;


import app.callback2.AIChatClickListener2;
import app.callback2.AIDrawAction;
import app.callback2.MainActionTask;
import app.callback2.AIHomeCallback;
import app.callback2.SuccessCallback;

import com.airbnb.lottie.network.FileExtension;

import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;

import app.network.call.TaskDispatcher;

import com.google.gson.internal.reflect.ReflectionHelper;

import app.media2.EnvelopeSender;
import sender.SenderHolder;

import shared.AnalyticsHolder;

import app.deviceinfo.DeviceInfoReader;
import events.EnvelopeQueue;
import store.Prefs;

import callback.TaskCallback;

import text.LogText;

import analytics.UgcPrefs;

import app.util.AppUtils;
import app.util.Listener;
import app.util.Fields;
import app.util.Logger;

import app.viewmodel.CallTransSummaryViewModel;


import app.analytics.CallbackDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// One class serving many unrelated callbacks; `kind` selects the behaviour and `target` holds the receiver.
public class CallbackHub implements
        MenuPresenter.Callback,
        t0_2,
        c_2,
        LLMCallbacks,
        Listener,
        ObjectConstructor,
        DialogCallback,
        SuccessCallback,
        AuthCallback,
        Observer,
        retrofit2.Callback {

    /**
     * Shared by every instance and read by reportEvent, refreshTrackList and persistTrackList, so
     * it must be assigned before any of them runs.
     */
    public static Context appContext;
    /**
     * Fixed per instance. For example, 7 routes the audio callbacks to an AsrSession, and any
     * other value routes them to an RtasrModelImpl2.
     */
    public final int kind;
    /**
     * Its runtime type depends on the method called: an activity, a Completer, a SparkChatModel, a
     * Constructor, a headers map or the track-flag JSONObject. It is not final because
     * refreshTrackList replaces it.
     */
    public Object target;

    public CallbackHub(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null, which refreshTrackList accepts and replaces with a fresh JSONObject.
     */
    public CallbackHub() { this.kind = 1; }

    /**
     * Only the cache is kept. The fetcher argument is not stored, and parseLottieStream later
     * reads the cache back from target.
     */
    public CallbackHub(LottieCache cache, LottieNetworkFetcher fetcher) {
        this.kind = 0;
        this.target = cache;
    }

    /**
     * Observer for the speaker state. The value must be a non-null Boolean: true shows the
     * selected speaker icon and false the muted one.
     */
    @Override public void onChanged(Object value) {
        Boolean speakerOn = (Boolean) value;
        BaseActivity activity = (CallTranslationActivity) target;
        ((CallTranslationBinding) activity.binding).ivAutoPlay
                .setImageResource(speakerOn.booleanValue() ? R.drawable.ai_ic_speaker_selected : R.drawable.ai_ic_speaker_mute);
    }
    /**
     * Shows the payment-info error as a tip dialog without an action.
     */
    public void showPaymentError() {
        AuthPayActivity activity = (AuthPayActivity) target;
        String msg = activity.getString(R.string.payment_info_get_error);
        activity.showTipDialog(msg, null);
    }

    /**
     * Transport failure while requesting a verification code: logs the message and shows the
     * failure tip, leaving the button's enabled state as it was.
     */
    @Override public void onFailure(retrofit2.Call call, Throwable t) {
        EditPasswordActivity activity = (EditPasswordActivity) target;
        Logger.debug(activity.tag, "error = " + t.getMessage());
        activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
    }
    /**
     * Handles the verification-code reply in three ways. A non-2xx reply shows the failure tip and
     * re-enables the button. Error code 0 disables the button, starts sendCodeListener and shows
     * success. Any other code shows its mapped message.
     */
    @Override public void onResponse(retrofit2.Call call, retrofit2.Response result) {
        EditPasswordActivity activity = (EditPasswordActivity) target;
        boolean successful = result.isSuccessful();
        // Default enable state used for non-zero error codes other than the one that keeps the
        // button disabled.
        boolean enable = true;
        if (successful) {
            CommonResponse response = (CommonResponse) result.body();
            Logger.info(activity.tag, "sendVerifyCode = " + response);
            // A 2xx reply without a body returns here, so the UI stays unchanged.
            if (response == null) {
                return;
            }
            int errorCode = response.getErrorCode();
            if (errorCode == 0) {
                ((EditPasswordBinding) activity.binding).tvGetVcode.setEnabled(false);
                activity.updateUserIdColor();
                activity.sendCodeListener.start();
                activity.showTipDialog(activity.getString(R.string.get_vcode_success), null);
                ((EditPasswordBinding) activity.binding).tvGetVcode.setEnabled(false);
                activity.updateUserIdColor();
                return;
            }
            // Error codes are turned into text by ResponseCode. For example, 2014 shows its
            // message and leaves the button disabled, while any other non-zero code re-enables it.
            activity.showTipDialog(ResponseCode.getCodeString(activity, errorCode), null);
            ((EditPasswordBinding) activity.binding).tvGetVcode.setEnabled(errorCode == 2014 ? false : enable);
            activity.updateUserIdColor();
            return;
        }
        // HTTP-level failure: the button is re-enabled so the user can retry.
        String msg = activity.getString(R.string.get_vcode_failed);
        activity.showTipDialog(msg, null);
        ((EditPasswordBinding) activity.binding).tvGetVcode.setEnabled(true);
        activity.updateUserIdColor();
    }

    /**
     * Completes the future with the delivered data. If set itself throws, the same completer is
     * failed with that exception instead.
     */
    @Override public void onSuccess(Object data) {
        CallbackToFutureAdapter.Completer pending = (CallbackToFutureAdapter.Completer) target;
        try {
            pending.set(data);
        } catch (Throwable e) {
            pending.setException(e);
        }
    }
    /**
     * Failure path for the same Completer: the future finishes exceptionally with the given
     * throwable.
     */
    @Override public void k(Throwable t) {
        ((CallbackToFutureAdapter.Completer) target).setException(t);
    }

    /**
     * Dispatches on kind. 15, 18 and 21 and the default open a screen from the AIHomeCallback's
     * activity, 16 opens drawing unless drawLocked is set, and 17 handles the voice assistant.
     */
    @Override public void onSuccess() {
        switch (kind) {
            case 15:
                AppUtils.startActivity(((AIHomeCallback) target).activity, SimulInterpActivity.class);
                return;
            case 16:
                // When drawLocked is true nothing opens and no message is shown.
                if (!SettingsHolder.settings.drawLocked) {
                    AppUtils.startActivity(((AIHomeCallback) target).activity, AIDrawActivity.class);
                }
                return;
            case 17: {
                // Kind 17 reaches the home activity through CallbackDispatcher.target, which holds
                // a MainActionTask.
                CallbackDispatcher dispatcher = (CallbackDispatcher) target;
                AIHomeActivity home = (AIHomeActivity) ((MainActionTask) dispatcher.target).activity;
                // If recording is allowed but no earphone is connected, only a toast appears.
                // Otherwise the tip is made invisible (4 is View.INVISIBLE) and voice chat is
                // toggled. updateVoiceState runs in both cases.
                if (SettingsHolder.settings.allowRecord && !SingletonHolderC.instance.isEarphoneConnected()) {
                    AppUtils.showToast(home, home.getString(R.string.use_earphone_tip));
                } else {
                    ((HomeBinding) home.binding).llVoiceAssistantTip.setVisibility(4);
                    home.toggleVoiceChat(false);
                }
                ((AIHomeActivity) ((MainActionTask) dispatcher.target).activity).updateVoiceState();
                return;
            }
            case 18:
                AppUtils.startActivity(((AIHomeCallback) target).activity, RecordListActivity.class);
                return;
            case 21:
                AppUtils.startActivity(((AIHomeCallback) target).activity, MachineTranslationActivity.class);
                return;
            default:
                AppUtils.startActivity(((AIHomeCallback) target).activity, VoiceTranslationActivity.class);
                return;
        }
    }

    /**
     * Auth success: TaskDispatcher.secondary holds the home activity and primary the action to
     * run. The loading dialog is hidden first, then the action goes through checkAndRun.
     */
    @Override public void onSuccess2() {
        TaskDispatcher auth = (TaskDispatcher) target;
        AIHomeActivity callback = (AIHomeActivity) auth.secondary;
        callback.hideLoadingDialog();
        AIHomeActivity hostActivity = (AIHomeActivity) auth.secondary;
        hostActivity.checkAndRun((SuccessCallback) auth.primary);
    }
    /**
     * Auth failure: hides the loading dialog, then lets the activity present the code and message.
     */
    @Override public void onFail(int code, String result) {
        TaskDispatcher auth = (TaskDispatcher) target;
        AIHomeActivity callback = (AIHomeActivity) auth.secondary;
        callback.hideLoadingDialog();
        AIHomeActivity.showAuthResult(callback, code, result);
    }

    /**
     * Confirm dispatch by kind. 13 and 14 explain and request a permission, 20 opens the QR
     * scanner, 24 and the default close the current screen, and 26 submits a query before closing.
     */
    @Override public void onConfirm() {
        switch (kind) {
            case 13: {
                AIChatActivity callback = ((AIChatClickListener2) target).activity;
                String msg = callback.getString(R.string.ai_open_notification_tip);
                PermissionDialog dialog = callback.permissionDialog;
                // isAdded guards against showing the same dialog fragment twice. The permission
                // request below is issued either way.
                if (!dialog.isAdded()) {
                    dialog.title = callback.getString(R.string.permission_hint);
                    dialog.message = msg;
                    dialog.show(callback.getSupportFragmentManager(), callback.tag);
                }
                PermissionX.init(callback).permissions("android.permission.POST_NOTIFICATIONS").request(new androidx.camera.lifecycle.c_2(6, this));
                return;
            }
            case 14: {
                AIDrawActivity activity = ((AIDrawAction) target).activity;
                String msg = activity.getString(R.string.storage_permission_write_prompt);
                // The storage-permission explanation reuses the PermissionDialog held in
                // drawStateHolder.
                PermissionDialog dialog = activity.drawStateHolder;
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.permission_hint);
                    dialog.message = msg;
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new androidx.camera.lifecycle.c_2(8, this));
                return;
            }
            case 20: {
                AIHomeActivity home = (AIHomeActivity) target;
                Intent intent = new Intent(home, QRCodeScanActivity.class);
                // 0 is PackageManager.PERMISSION_GRANTED. With camera access the scanner launches
                // at once. Otherwise a confirm dialog carries the intent in a kind-22
                // TaskDispatcher.
                if (ContextCompat.checkSelfPermission(home, "android.permission.CAMERA") == 0) {
                    home.permissionLauncher.launch(intent);
                } else {
                    home.showConfirmDialog(home.getString(R.string.camera_permission_prompt),
                            new TaskDispatcher(22, home, intent, false));
                }
                return;
            }
            case 24: {
                CallbackDispatcher listener = (CallbackDispatcher) target;
                // The bind-phone screen is reached through the dispatcher's own target and closes
                // on confirm as well as on cancel.
                BindPhoneActivity activity = (BindPhoneActivity) listener.target;
                activity.finish();
                return;
            }
            case 26: {
                CallTransSummaryActivity r = (CallTransSummaryActivity) target;
                CallTransSummaryViewModel viewModel = r.viewModel;
                // Submits a query keyed by the summary's start time with a TaskCallback of kind 9,
                // then closes the screen without waiting for the result.
                DatabaseHolder.instance.submitQuery(viewModel.startTime, new TaskCallback(9));
                r.finish();
                return;
            }
            default: {
                ConvTranslationActivity activity = (ConvTranslationActivity) target;
                activity.finish();
            }
        }
    }
    /**
     * Cancel dispatch. 13 opens AIChatCallActivity and 24 finishes the bind-phone screen. Kinds 14
     * and 20 and every other kind do nothing.
     */
    @Override public void onCancel() {
        switch (kind) {
            case 13: {
                Context context = ((AIChatClickListener2) target).activity;
                context.startActivity(new Intent(context, AIChatCallActivity.class));
                return;
            }
            case 14:
            case 20:
                break;
            case 24: {
                CallbackDispatcher listener = (CallbackDispatcher) target;
                BindPhoneActivity activity = (BindPhoneActivity) listener.target;
                activity.finish();
                break;
            }
            default:
                return;
        }
    }

    /**
     * Empty bodies: these notifications are ignored.
     */
    @Override public void a(int i) {}
    @Override public void b(int i) {}

    /**
     * Streaming LLM reply. Every chunk with non-null content is appended to the reply keyed by the
     * tag, so the text grows chunk by chunk. Only the final chunk ends the turn.
     */
    @Override public void onLLMResult(LLMResult llmResult, Object usrTag) {
        SparkChatModel cb = (SparkChatModel) target;
        Logger.debug("AIChatModelImplIf", "onLLMResult sid:" + llmResult.getSid());
        String content = llmResult.getContent();
        Logger.error("AIChatModelImplIf", "onLLMResult:" + content);
        int status = llmResult.getStatus();
        // The user tag is the request's key string and ties each chunk to its message.
        String tag = (String) usrTag;
        if (content != null) {
            cb.appendReply(1, tag, content);
        }
        // status 2 marks the last chunk of the answer
        if (status == 2) {
            // Token counts are available on the final chunk and are only logged.
            int completionTokens = llmResult.getCompletionTokens();
            int promptTokens = llmResult.getPromptTokens();
            int totalTokens = llmResult.getTotalTokens();
            Logger.error("AIChatModelImplIf",
                    LogText.build(completionTokens, promptTokens, "completionTokens:", "promptTokens:", "totalTokens:")
                            .append(totalTokens).toString());
            // busy stays set while chunks stream and is cleared only here or in onLLMError.
            cb.busy = false;
            // The chat listener is notified only for a non-empty tag and only when a listener is
            // registered.
            if (!TextUtils.isEmpty(tag)) {
                app.viewmodel.AIChatStateDispatcher listener = cb.chatListener;
                if (listener != null) {
                    listener.dispatch(tag);
                }
            }
        }
    }
    /**
     * An error appends a generic error text as that message's reply and clears busy. Unlike the
     * final-chunk path, it does not notify chatListener.
     */
    @Override public void onLLMError(LLMError llmError, Object usrTag) {
        Logger.debug("AIChatModelImplIf", "onLLMError\n");
        Logger.debug("AIChatModelImplIf", "onLLMError sid:" + llmError.getSid());
        Logger.error("AIChatModelImplIf", "errCode:" + llmError.getErrCode() + "errDesc:" + llmError.getErrMsg());
        SparkChatModel cb = (SparkChatModel) target;
        cb.appendReply(1, (String) usrTag, AppUtils.appContext.getString(R.string.generate_error_content));
        cb.busy = false;
    }
    /**
     * Events are only logged and do not change model state.
     */
    @Override public void onLLMEvent(LLMEvent llmEvent, Object usrTag) {
        Logger.debug("AIChatModelImplIf", "onLLMEvent\n");
        Log.w("AIChatModelImplIf", "onLLMEvent: "+llmEvent.getEventID()+" "+llmEvent.getEventMsg());
    }

    /**
     * Ignored.
     */
    @Override public void d(int i, float f) {}

    /**
     * Kind 7 ignores volume. Other kinds forward the level to the RtasrModelImpl2's
     * completeCallback when one is set.
     */
    @Override
    public void onVolumeChanged(double i) {
        switch (kind) {
            case 7:
                break;
            default: {
                ResultCallback callback = ((RtasrModelImpl2) target).completeCallback;
                if (callback != null) {
                    callback.onResult(i);
                }
                break;
            }
        }
    }

    /**
     * Kind 7 forwards each non-empty buffer to the AsrSession's recognizer. Other kinds stop
     * forwarding once the model is finished.
     */
    @Override
    public void onAudioData(final int count, final byte[] data) {
        switch (kind) {
            case 7:
                if (data.length != 0) {
                    ((AsrSession) target).asr.write(data);
                }
                return;
            default:
                // The recognizer receives the whole array and the PCM file only the first count
                // bytes. For example, data.length 1280 with count 640 sends 1280 bytes upstream
                // and records 640.
                if (data.length != 0 && !((RtasrModelImpl2) target).finished) {
                    ((RtasrModelImpl2) target).asrClient.write(data);
                    OutputStream pcmStream = ((RtasrModelImpl2) target).pcmStream;
                    if (pcmStream != null) {
                        try {
                            // A write failure is logged and the audio keeps flowing to the
                            // recognizer, so the recording can end up shorter than the stream.
                            pcmStream.write(data, 0, count);
                        } catch (IOException e) {
                            Logger.error("RTASRModelImplIfOversea", "writePcmData error " + e.getMessage());
                        }
                    }
                }
                return;
        }
    }

    /**
     * For kinds other than 7, opens temp_record_audio.pcm in the cache directory, truncating any
     * previous recording. If opening fails, pcmStream keeps its previous value and the error is
     * only logged.
     */
    @Override
    public void onStart() {
        switch (kind) {
            case 7:
                break;
            default: {
                RtasrModelImpl2 source = (RtasrModelImpl2) target;
                File file = new File(AppUtils.appContext.getCacheDir(), "temp_record_audio.pcm");
                try {
                    source.pcmStream = new FileOutputStream(file);
                    Logger.debug("RTASRModelImplIfOversea", "initPcmOutputStream");
                    break;
                } catch (IOException e) {
                    Logger.error("RTASRModelImplIfOversea", "initPcmOutputStream error " + e.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * Kind 7 has nothing to close. Other kinds let the model close the PCM stream opened in
     * onStart.
     */
    @Override public void onStop() {
        switch (kind) {
            case 7:
                break;
            default:
                ((RtasrModelImpl2) target).closePcmStreamOversea();
                break;
        }
    }

    /**
     * Parses a downloaded Lottie animation as ZIP or JSON. With a cacheKey the stream is first
     * written to a cache file and parsed from there. Without one it is parsed directly and no
     * cache key is passed to Lottie.
     */
    public LottieResult parseLottieStream(Context context, String url, InputStream stream, String fileType, String cacheKey) throws IOException {
        LottieCache cache = (LottieCache) target;
        FileExtension format = null;
        // A missing content type falls back to JSON parsing.
        if (fileType == null) fileType = "application/json";
        // The query string is dropped before the extension check. For example, anim.lottie?v=2
        // gives split[0] anim.lottie, which selects ZIP even when the content type says JSON.
        String[] split = url.split("\\?");
        LottieResult result;
        if (fileType.contains("application/zip") || fileType.contains("application/x-zip") || fileType.contains("application/x-zip-compressed") || split[0].endsWith(".lottie")) {
            // This is a zipped Lottie file.
            com.airbnb.lottie.utils.Logger.debug("Lottie download read as zip: " + url);
            format = FileExtension.ZIP;
            if (cacheKey != null) {
                // writeCacheFile consumes the network stream, so parsing must read the written
                // file rather than the original stream.
                File file = cache.writeCacheFile(url, stream, format);
                result = com.airbnb.lottie.LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(new FileInputStream(file)), url);
            } else {
                result = com.airbnb.lottie.LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(stream), null);
            }
        } else {
            // Try reading the stream as JSON.
            com.airbnb.lottie.utils.Logger.debug("Lottie download read as json: " + url);
            format = FileExtension.JSON;
            if (cacheKey != null) {
                File file = cache.writeCacheFile(url, stream, format);
                result = com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(file.getAbsolutePath()), url);
            } else {
                result = com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(stream, null);
            }
        }
        // Move the temporary cache file to its final name once parsing succeeded
        if (cacheKey != null && result.getValue() != null) {
            // Asks for the temporary cache name. The rename strips every .temp from the absolute
            // path to reach the final name, and only runs when parsing produced a composition.
            String inPlacePath = LottieCache.cacheFileName(url, format, true);
            File file = new File(cache.getNetworkCacheDir(), inPlacePath);
            boolean renamed = file.renameTo(new File(file.getAbsolutePath().replace(".temp", "")));
            com.airbnb.lottie.utils.Logger.debug("Lottie cache file " + file.getAbsolutePath() + " renamed: " + renamed);
            // A failed rename is only logged. The parsed result is still returned and the
            // temporary file stays.
            if (!renamed) {
                com.airbnb.lottie.utils.Logger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + new File(file.getAbsolutePath().replace(".temp", "")).getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Kind 9 keeps an unmodifiable copy of the builder's private headers map, read by field name.
     * Later changes to the builder are not seen by this snapshot.
     */
    public CallbackHub(LazyHeaders.Builder heads) {
        this.kind = 9;
        this.target = Collections.unmodifiableMap(new HashMap<>((Map) Fields.get(heads, "headers")));
    }

    /**
     * Returns false for an empty map, for a key that is null or whose trimmed byte length is
     * outside 1..128, for a null value, and for an over-long String value. Non-String values skip
     * the length check.
     */
    public static boolean isValidPayload(HashMap keys) {
        try {
            if (keys.isEmpty()) {
                return false;
            }
            for (Map.Entry next : (Set<Map.Entry>) keys.entrySet()) {
                String eventId = (String) next.getKey();
                boolean validKey;
                if (eventId != null) {
                    try {
                        // Lengths are counted in bytes, not characters. Under Android's UTF-8
                        // default, 50 three-byte characters count as 150.
                        int length = eventId.trim().getBytes().length;
                        validKey = length > 0 && length <= 128;
                    } catch (Exception e) {
                        validKey = false;
                    }
                } else {
                    validKey = false;
                }
                if (validKey && next.getValue() != null) {
                    // Numbers and arrays pass here unchanged. reportEvent decides which of those
                    // types it accepts.
                    if (!(next.getValue() instanceof String)) {
                        continue;
                    }
                    // links and urls may be longer than other string values
                    int limit = "_$!link".equals(next.getKey()) || "_$!url".equals(next.getKey()) ? 1024 : 256;
                    String value = next.getValue().toString();
                    boolean validValue;
                    if (value != null) {
                        try {
                            validValue = value.trim().getBytes().length <= limit;
                        } catch (Exception e) {
                            validValue = false;
                        }
                    } else {
                        validValue = true;
                    }
                    if (validValue) {
                        continue;
                    }
                }
                return false;
            }
        } catch (Exception exception) {
        }
        return true;
    }

    /**
     * Only a root menu opened while the delegate has an action bar is reported. The window
     * callback gets onMenuOpened with 108, AppCompat's FEATURE_SUPPORT_ACTION_BAR, unless the
     * delegate is destroyed. The delegate's private fields are read by name.
     */
    @Override public boolean onOpenSubMenu(MenuBuilder subMenu) {
        AppCompatDelegate dlg = (AppCompatDelegate) target;
        if (subMenu == subMenu.getRootMenu() && (Boolean) Fields.get(dlg, "mHasActionBar")) {
            Window.Callback cb = ((Window) Fields.get(dlg, "mWindow")).getCallback();
            if (cb != null && !(Boolean) Fields.get(dlg, "mDestroyed")) {
                cb.onMenuOpened(108, subMenu);
            }
        }
        // Always reports the submenu as handled.
        return true;
    }

    /**
     * Finds the panel that owns the closed menu, using the root menu when a submenu closed. If no
     * panel matches, nothing happens.
     */
    @Override public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        AppCompatDelegate dlg = (AppCompatDelegate) target;
        MenuBuilder parent = menu.getRootMenu();
        boolean isSubMenu = parent != menu;
        if (isSubMenu) {
            menu = parent;
        }
        Object[] panels = (Object[]) Fields.get(dlg, "mPanels");
        // A null panel array counts as zero panels, so the search ends at once with no match.
        int count = panels != null ? panels.length : 0;
        Object opened;
        int i = 0;
        while (true) {
            if (i >= count) {
                opened = null;
                break;
            }
            opened = panels[i];
            if (opened != null && Fields.get(opened, "menu") == menu) {
                break;
            }
            i++;
        }
        if (opened != null) {
            // Closing a submenu notifies the delegate with the root menu and closes its panel with
            // true. Closing a root menu passes allMenusAreClosing through instead.
            if (isSubMenu) {
                // Submenu geschlossen
                Fields.call(dlg, "callOnPanelClosed", Fields.get(opened, "featureId"), opened, parent);
                Fields.call(dlg, "closePanel", opened, true);
                return;
            }
            Fields.call(dlg, "closePanel", opened, allMenusAreClosing);
        }
    }

    /**
     * Gson object factory built around a no-argument Constructor. Every reflective failure is
     * rethrown unchecked. For an InvocationTargetException the cause is the constructor's own
     * exception, not the wrapper.
     */
    @Override
    public Object construct() {
        Constructor<?> constructor = (Constructor<?>) target;
        try {
            return constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                    e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
    }

    /**
     * Forwards the typeface to the CollapsingTextHelper held in target.
     */
    public void applyTypeface(Typeface newTypeface) {
        com.google.android.material.internal.CollapsingTextHelper parent = (com.google.android.material.internal.CollapsingTextHelper) target;
        // sets the typeface and recalculates when it changed
        parent.setCollapsedTypeface(newTypeface);
    }

    // Rebuilds the tracked-event flags from the saved track list, keeping flags already known
    public void refreshTrackList() {
        // Reads the saved track_list string, whose entries are separated by !, and hashes each
        // entry with Hashes.of to get its key. The flag of each key survives the rebuild. An empty
        // or missing string leaves target and storage untouched. Any failure is swallowed.
        try {
            String saved = Prefs.getString(appContext, "track_list", "");
            if (!TextUtils.isEmpty(saved)) {
                String[] entries = saved.split("!");
                JSONObject previous = new JSONObject();
                // On the first call target may be null, so no earlier flags are carried over and
                // every key starts as false.
                if ((JSONObject) target != null) {
                    for (int i = 0; i < entries.length; i++) {
                        String key = Hashes.of(entries[i]);
                        if (((JSONObject) target).has(key)) {
                            previous.put(key, ((JSONObject) target).get(key));
                        }
                    }
                }
                target = new JSONObject();
                // At most the first ten entries are kept. With twelve saved entries, the eleventh
                // and twelfth are dropped even if they were flagged before.
                if (entries.length >= 10) {
                    for (int i = 0; i < 10; i++) {
                        String key = Hashes.of(entries[i]);
                        if (previous.has(key)) {
                            // addTrack ignores a key already present, so a duplicated entry keeps
                            // the value from its first occurrence.
                            addTrack(key, (Boolean) previous.get(key));
                        } else {
                            addTrack(key, false);
                        }
                    }
                } else {
                    for (int i = 0; i < entries.length; i++) {
                        String key = Hashes.of(entries[i]);
                        if (previous.has(key)) {
                            addTrack(key, (Boolean) previous.get(key));
                        } else {
                            addTrack(key, false);
                        }
                    }
                }
                // The rebuilt flags are written through UgcPrefs under fs_lc_tl_uapp, not back to
                // the track_list preference they were read from.
                persistTrackList();
            }
        } catch (Exception e) {}
    }

    /**
     * Validates and builds one analytics event, then queues it. Any failed check or thrown error
     * drops the event silently, including a null eventId or a null properties map, since every
     * step sits inside the catch-all.
     */
    public void reportEvent(String eventId, HashMap properties, String superProperties, boolean realtime) {
        JSONObject event;
        try {
            boolean validId;
            try {
                // A null eventId throws here and is treated as invalid.
                int length = eventId.trim().getBytes().length;
                validId = length > 0 && length <= 128;
            } catch (Exception e) {
                validId = false;
            }
            if (!validId) {
                return;
            }
            if (!isValidPayload(properties)) {
                return;
            }
            // Events with more than 100 properties are dropped. For example, 101 properties means
            // nothing is sent.
            if (properties.size() > 100) {
                properties.size();
                return;
            }
            // An event id found in ReservedKeys.values is never reported.
            if (Arrays.asList(ReservedKeys.values).contains(eventId)) {
                return;
            }
            event = new JSONObject();
            event.put("id", eventId);
            event.put("ts", System.currentTimeMillis());
            event.put("__t", 2049);
            event.toString();
            // A reserved property key anywhere aborts the whole event, not just that property,
            // because nothing built so far is sent.
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                if (Arrays.asList(ReservedKeys.values).contains(entry.getKey())) {
                    return;
                }
                Object value = entry.getValue();
                // Strings, Integer, Long, Short, Float and Double are copied as they are. Any
                // other non-array value, such as a Boolean, drops the event.
                if (!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Long)
                        && !(value instanceof Short) && !(value instanceof Float) && !(value instanceof Double)) {
                    // only arrays of up to 10 primitives or short strings are accepted
                    if (!value.getClass().isArray()) {
                        return;
                    }
                    // Each primitive array is copied into a JSONArray element by element and is
                    // limited to ten elements. Eleven ints, for instance, drop the event.
                    if (value instanceof int[]) {
                        int[] values = (int[]) value;
                        if (values.length > 10) {
                            return;
                        }
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < values.length; i++) {
                            array.put(values[i]);
                        }
                        event.put((String) entry.getKey(), array);
                    } else if (value instanceof double[]) {
                        double[] values = (double[]) value;
                        if (values.length > 10) {
                            return;
                        }
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < values.length; i++) {
                            array.put(values[i]);
                        }
                        event.put((String) entry.getKey(), array);
                    } else if (value instanceof long[]) {
                        long[] values = (long[]) value;
                        if (values.length > 10) {
                            return;
                        }
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < values.length; i++) {
                            array.put(values[i]);
                        }
                        event.put((String) entry.getKey(), array);
                    } else if (value instanceof float[]) {
                        float[] values = (float[]) value;
                        if (values.length > 10) {
                            return;
                        }
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < values.length; i++) {
                            array.put(values[i]);
                        }
                        event.put((String) entry.getKey(), array);
                    } else {
                        // Arrays of any other element type drop the event. String arrays get extra
                        // per-item checks.
                        if (!(value instanceof short[])) {
                            if (value instanceof String[]) {
                                String[] values = (String[]) value;
                                if (values.length > 10) {
                                    return;
                                }
                                JSONArray array = new JSONArray();
                                for (int i = 0; i < values.length; i++) {
                                    String item = values[i];
                                    // A null or over-256-byte item aborts the event rather than
                                    // being skipped.
                                    if (item == null) {
                                        return;
                                    }
                                    boolean validItem;
                                    try {
                                        validItem = item.trim().getBytes().length <= 256;
                                    } catch (Exception e) {
                                        validItem = false;
                                    }
                                    if (!validItem) {
                                        return;
                                    }
                                    array.put(values[i]);
                                }
                                event.put((String) entry.getKey(), array);
                                continue;
                            }
                            return;
                        }
                        short[] values = (short[]) value;
                        if (values.length > 10) {
                            return;
                        }
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < values.length; i++) {
                            array.put(values[i]);
                        }
                        event.put((String) entry.getKey(), array);
                    }
                } else {
                    event.put((String) entry.getKey(), value);
                }
            }
            String sessionId;
            // The main process takes the current session id. Other processes look up the session
            // by the event's own ts, so it matches when the event was created.
            if (DeviceUtil.isMainProcess(appContext)) {
                sessionId = AnalyticsCore.getInstance().sessionId(AnalyticsCore.prepare(appContext));
            } else {
                AnalyticsCore core = AnalyticsCore.getInstance();
                AnalyticsCore.prepare(appContext);
                sessionId = core.sessionIdAt(event.getLong("ts"));
            }
            // A missing session id is sent as -1.
            event.put("__i", TextUtils.isEmpty(sessionId) ? "-1" : sessionId);
            // Super properties must parse as a JSON object. Invalid JSON is ignored, and an empty
            // object is not attached.
            if (!TextUtils.isEmpty(superProperties)) {
                try {
                    JSONObject extra = new JSONObject(superProperties);
                    if (extra.length() > 0) {
                        event.put("_$sp", extra);
                    }
                } catch (JSONException e) {}
            }
            event.put("ds", 0);
            AnalyticsCore.ensureStarted(appContext);
            AnalyticsCore holder = AnalyticsHolder.instance;
            Context context = appContext;
            // The package name is resolved once and cached on the shared holder, using the
            // holder's saved context when it has one and appContext otherwise.
            if (TextUtils.isEmpty((String) holder.packageName)) {
                if (context != null) {
                    Context savedContext = (Context) holder.context;
                    if (savedContext != null) {
                        holder.packageName = DeviceInfoReader.getPackageName(savedContext);
                    } else {
                        holder.packageName = DeviceInfoReader.getPackageName(context);
                    }
                } else {
                    holder.packageName = DeviceInfoReader.getPackageName((Context) holder.context);
                }
            }
            event.put("pn", (String) holder.packageName);
            // Rebuilds target from storage before the flag check, so it reflects the current track
            // list.
            refreshTrackList();
            JSONObject tracks = (JSONObject) target;
            // first occurrence of a tracked event gets flagged once
            if (tracks != null && tracks.has(eventId) && !(Boolean) ((JSONObject) target).get(eventId)) {
                event.put("$st_fl", 1);
                ((JSONObject) target).put(eventId, true);
                persistTrackList();
            }
            event.toString();
        } catch (Throwable e) {
            return;
        }
        // Validation has finished at this point. realtime only chooses which of the two envelope
        // codes EnvelopeQueue.send receives. Send failures are swallowed.
        EnvelopeSender sender = SenderHolder.instance;
        try {
            if (!realtime) {
                Context context = appContext;
                EnvelopeSender.init(context);
                EnvelopeQueue.send(context, 4097, sender, event);
            } else {
                Context context = appContext;
                EnvelopeSender.init(context);
                EnvelopeQueue.send(context, 4355, sender, event);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Keys $st_fl, du, id and ts never become track keys, and an existing key is not overwritten,
     * so the first value stored wins. If target is not a JSONObject the call does nothing.
     */
    public void addTrack(String key, boolean reported) {
        try {
            if (!"$st_fl".equals(key) && !"du".equals(key) && !"id".equals(key) && !"ts".equals(key)
                    && !((JSONObject) target).has(key)) {
                ((JSONObject) target).put(key, reported);
            }
        } catch (Exception e) {}
    }

    /**
     * Writes the flag JSON as one string. With a null target nothing is written, and errors are
     * ignored.
     */
    public void persistTrackList() {
        try {
            if ((JSONObject) target != null) {
                UgcPrefs.getPrefs(appContext).edit().putString("fs_lc_tl_uapp", ((JSONObject) target).toString()).commit();
            }
        } catch (Throwable e) {}
    }

}
