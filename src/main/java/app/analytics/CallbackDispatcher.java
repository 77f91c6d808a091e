/*
 * A single callback object whose int kind selects which of many listener behaviours it performs,
 * while target holds the object that behaviour acts on, such as an activity, model, service,
 * AudioManager, reflected Type or future. Constructors set kind and target together; getInstance
 * builds one process-wide kind-0 instance whose target is a ListenerOwner carrying the application
 * context. Each interface method casts target to the type it expects, so a dispatcher must be
 * built with a target matching the callbacks it will receive, or the cast throws
 * ClassCastException. Some methods switch on kind, while others ignore kind and assume one fixed
 * target type. Apart from the static instance, instances share no state.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.appcompat.app.d0_2;
import androidx.appcompat.widget.ViewUtils;
import androidx.appcompat.widget.r3_2;
import androidx.lifecycle.Observer;

import databinding.CallTranslationBinding;

import aichat.AiChatCallModel;
import aichat.AiDrawChatManager;
import aichat.FreeTalkModelImpl;
import aichat.GptDrawCallback;

import analytics.dispatch.Analytics;

import app.assistant.ExecutorHolder;
import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.TtsManagerHolder;
import app.bridge.ApiCallbackDispatcher;
import app.callback.CallbackHub;
import app.callback2.CallTranslationAction;
import app.callback2.CompletionCallback;
import app.callback2.MainActionTask;
import app.callback2.MultiCallbackHandler;
import app.dialog.DialogCallback;
import app.dialog.EditDialogFragment;
import app.dialog.LoadingDialogFragment;
import app.dialog.ResultCallback;
import app.manager.DeviceManagerHolder;
import app.util.AppUtils;
import app.util.Listener;
import app.util.Logger;
import app.util.PrefsHelper;
import app.viewmodel.FileUploadListener;
import app.viewmodel.FreeTalkViewModel;
import app.viewmodel.RecordSummaryViewModel;
import app.viewmodel.TransResultHandler;

import langsdombinding.LangsdomHomeBinding;

import app.intent.ActivityLauncher;

import com.bumptech.glide.e_2;
import app.util.Fields;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import androidx.core.content.ContextCompat;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.ai.service.AudioRecordService;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.BindPhoneActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.EditEmailActivity;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.ai.ui.EditPhoneActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.ImageBrowseActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.HomeActivity;

import okhttp3.Response;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;



import androidx.core.view.OnApplyWindowInsetsListener;

import androidx.core.view.WindowInsetsCompat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import callback.ActionCallback;



import retrofit2.Callback;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Implementing listener interfaces from the platform, AndroidX, Gson, Retrofit, the LLM SDK and
 * the app lets one class be passed wherever any of them is expected; the two onFailure overloads
 * are separate callbacks, one with no arguments for the upload and phone paths and one taking a
 * Retrofit call and Throwable for login.
 */
public final class CallbackDispatcher implements OnApplyWindowInsetsListener, ActivityLauncher, CallbackToFutureAdapter.Resolver, LLMCallbacks, Listener, MenuBuilder.Callback,
        com.google.gson.internal.ObjectConstructor, DialogCallback, CompletionCallback, FileUploadListener, Observer, Callback, ResultCallback {
    /**
     * Null until getInstance first runs; it is assigned only inside that synchronized method.
     */
    public static CallbackDispatcher instance;
    // Selects which callback behaviour this instance performs.
    public final int kind;
    /**
     * Not final, because getInstance fills it in after construction; only adjustVolume tolerates a
     * null value, and every other method casts or dereferences it directly.
     */
    public Object target;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Whichever methods are later called on this instance determine which runtime type target must
     * have.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 5 starts with its own empty ConcurrentHashMap as target.
     */
    public CallbackDispatcher() {
        this.kind = 5;
        this.target = new ConcurrentHashMap<>();
    }

    /**
     * Kind 6 keeps the AudioManager obtained through the "audio" service name from the application
     * context, so the stored manager is not tied to this activity instance; adjustVolume reads it.
     */
    public CallbackDispatcher(AIHomeActivity activity) {
        this.kind = 6;
        this.target = (AudioManager) activity.getApplicationContext().getSystemService("audio");
    }

    /**
     * Being synchronized makes concurrent first calls create one instance; a null context argument
     * throws NullPointerException on the first line, and later calls return the cached instance
     * whatever context they pass.
     */
    public static synchronized CallbackDispatcher getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            CallbackDispatcher dispatcher = new CallbackDispatcher(0);
            ListenerOwner holder = new ListenerOwner();
            // When the application context is null, the holder is still installed but its context
            // field is left unset.
            if (applicationContext != null) {
                holder.context = applicationContext.getApplicationContext();
            }
            dispatcher.target = holder;
            instance = dispatcher;
        }
        return instance;
    }

    private void emptyCallback() {
    }

    private void emptyAction() {
    }

    private void emptyEvent() {
    }

    private void emptyNotice() {
    }

    private void emptyUpdate() {
    }

    private void emptyLevel(double d) {
    }

    @Override
    public void onChanged(Object o) {
        // The branch is chosen by the enum ordinal, not by named constants, so reordering that
        // enum changes behaviour: 0 shows the ready layout, 1 the loading dialog, 2 the recording
        // layout, 3 only posts action 3, and 5 ends the session; ordinal 4 and ordinals above 5 do
        // nothing.
        StateInfo info = (StateInfo) o;
        CallTranslationActivity activity = (CallTranslationActivity) this.target;
        int ordinal = info.getState().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Recording has started: the start icon and ready panel become INVISIBLE (4), the
                // stop animation and content list become VISIBLE (0), and the hint switches to the
                // stop prompt.
                if (ordinal == 2) {
                    int i1 = CallTranslationActivity.MAX_UNUSED_PLACEHOLDER;
                    activity.runOnUiThread(new CallTranslationAction(activity, 3));
                    ((CallTranslationBinding) activity.binding).ivRecordStart.setVisibility(4);
                    ((CallTranslationBinding) activity.binding).lavRecordEnd.setVisibility(0);
                    ((CallTranslationBinding) activity.binding).llRecordReady.setVisibility(4);
                    ((CallTranslationBinding) activity.binding).rvContent.setVisibility(0);
                    ((CallTranslationBinding) activity.binding).tvRecordMsg.setText(R.string.ai_click_stop);
                    return;
                }
                if (ordinal == 3) {
                    int i1 = CallTranslationActivity.MAX_UNUSED_PLACEHOLDER;
                    activity.runOnUiThread(new CallTranslationAction(activity, 3));
                    return;
                }
                // Session ended: the ready layout is restored and the floating window service is
                // stopped before the naming dialog is considered.
                if (ordinal == 5) {
                    int i1 = CallTranslationActivity.MAX_UNUSED_PLACEHOLDER;
                    activity.runOnUiThread(new CallTranslationAction(activity, 3));
                    CallTranslationActivity.showReadyState(activity);
                    CallTransFloatWindowService service = CallTransFloatWindowService.instance;
                    Logger.debug("CallTransFloatWindowService", "stopService");
                    activity.stopService(new Intent(activity, CallTransFloatWindowService.class));
                    // The naming dialog appears only when the session produced chat items; with an
                    // empty list, ordinal 5 ends at the final return without a prompt.
                    if (!activity.viewModel.chatItems.isEmpty()) {
                        EditDialogFragment editDialogFragment = activity.recordCallback;
                        // Showing a fragment instance that is already added would throw
                        // IllegalStateException, so a dialog that is still open is left as it is.
                        if (!editDialogFragment.isAdded()) {
                            editDialogFragment.title = activity.getString(R.string.record_name);
                            editDialogFragment.hint = activity.getString(R.string.please_input_record_name);
                            // The entered name goes to a kind-27 dispatcher from the callbacks
                            // package, bound to this activity.
                            editDialogFragment.callback = new callbacks.CallbackDispatcher(27, activity);
                            editDialogFragment.show(activity.getSupportFragmentManager(), activity.tag);
                            return;
                        }
                    }
                }
            } else {
                // Ordinal 1: the loading dialog is made non-cancelable before action 2 is posted;
                // if it is already added, nothing happens.
                LoadingDialogFragment loadingDialogFragment = activity.translationCallback;
                if (!loadingDialogFragment.isAdded()) {
                    loadingDialogFragment.setCancelable(false);
                    activity.runOnUiThread(new CallTranslationAction(activity, 2));
                    return;
                }
            }
            return;
        }
        // Reached only for ordinal 0.
        CallTranslationActivity.showReadyState(activity);
    }

    @Override
    public void onComplete() {
        // Kind is ignored here: target must be a MainActionTask whose activity is an
        // AIHomeActivity.
        AIHomeActivity activity = (AIHomeActivity) ((MainActionTask) this.target).activity;
        int i = AIHomeActivity.initialState;
        // While the activity reports being blocked by the device, completion is dropped; otherwise
        // a kind-17 CallbackHub wrapping this dispatcher runs once the activity is activated.
        if (activity.isBlockedByDevice()) {
            return;
        }
        AIHomeActivity.runWhenActivated(activity, new CallbackHub(17, this));
    }

    /**
     * kind 20 expects BindPhoneActivity; every other kind expects EditPhoneActivity.
     */
    // FileUploadListener failure tip (see onError)
    public void onFailure() {
        switch (this.kind) {
            case 20:
                BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) this.target;
                // The failure tip is shown with a null follow-up, unlike the success path in
                // onSuccess, which passes a callback object.
                String string = bindPhoneActivity.getString(R.string.modification_failed);
                int i = BindPhoneActivity.DEFAULT_TYPE;
                bindPhoneActivity.showTipDialog(string, null);
                return;
            default:
                EditPhoneActivity editPhoneActivity = (EditPhoneActivity) this.target;
                String string2 = editPhoneActivity.getString(R.string.modification_failed);
                int i2 = EditPhoneActivity.DEFAULT_TYPE;
                editPhoneActivity.showTipDialog(string2, null);
                return;
        }
    }

    /** FileUploadListener's failure (RequestCallback kinds 7/8): the same tip as onFailure. */
    @Override
    public void onError() {
        onFailure();
    }

    /**
     * Kind is ignored; the submitted text and a completion object bound to this dispatcher are
     * handed to the record list's view model to save.
     */
    @Override
    public void onTextSubmitted(final String str) {
        ((RecordListActivity) this.target).viewModel.saveRecord(str, new androidx.camera.lifecycle.c_2(14, this));
    }

    /**
     * Kind is ignored; target must be an Activity, whose onActivityResult receives the
     * requestCode.
     */
    @Override
    public void startForResult(Intent intent, int requestCode) {
        ((Activity) this.target).startActivityForResult(intent, requestCode);
    }

    /**
     * Used with kind 6, whose target is the AudioManager; a null target makes this a no-op.
     */
    public void adjustVolume(int direction) {
        AudioManager audioManager = (AudioManager) this.target;
        if (audioManager == null) {
            return;
        }
        audioManager.getStreamVolume(3);
        audioManager.getStreamMaxVolume(3);
        // Stream 3 is STREAM_MUSIC and flag 1 is FLAG_SHOW_UI, so the system volume panel appears;
        // direction takes AudioManager adjust values such as ADJUST_RAISE (1) or ADJUST_LOWER
        // (-1).
        audioManager.adjustStreamVolume(3, direction, 1);
    }

    @Override
    public void onConfirm() {
        // Kinds 19, 22 and 23 finish their screen on either confirm or cancel, while kinds 16, 25,
        // 27 and the default act only on confirm.
        switch (this.kind) {
            case 16:
                // Kind 16 stops the engine and the speech UI, clears the stored chat, then stops
                // playback.
                AIChatActivity chatActivity = (AIChatActivity) this.target;
                chatActivity.viewModel.engine.stop();
                chatActivity.stopAsrUi();
                chatActivity.viewModel.chatStore.clear();
                chatActivity.viewModel.stopPlay(null);
                return;
            // Kinds 19 and 22 reach their activity through the payload field of a
            // callbacks.CallbackDispatcher, but kind 23 goes through the target field of a
            // callback.CallbackDispatcher, a class in a different package.
            case 19:
                ((AuthPayActivity) ((callbacks.CallbackDispatcher) this.target).payload).finish();
                return;
            case 22:
                ((EditEmailActivity) ((callbacks.CallbackDispatcher) this.target).payload).finish();
                return;
            case 23:
                ((EditPasswordActivity) ((callback.CallbackDispatcher) this.target).target).finish();
                return;
            case 25:
                FreeTalkActivity freeTalkActivity = (FreeTalkActivity) this.target;
                FreeTalkViewModel freeTalkViewModel = freeTalkActivity.viewModel;
                freeTalkViewModel.getClass();
                // Kind 25 clears the persisted cache to an empty string, then the in-memory map,
                // then publishes an empty list so observers redraw an empty screen before the
                // toast.
                PrefsHelper.getInstance().putString("free_talk_cache", "");
                freeTalkViewModel.itemsById.clear();
                freeTalkViewModel.stateLive.setValue(new ArrayList<>());
                AppUtils.showToast(freeTalkActivity, freeTalkActivity.getString(R.string.delete_success));
                return;
            case 27:
                com.bumptech.glide.manager.r_2 tracker = ExecutorHolder.smallPool;
                long currentTimeMillis = System.currentTimeMillis();
                RecordActivity recordActivity = (RecordActivity) this.target;
                // Elapsed whole seconds, truncated by integer division: a start of 1,000 ms and a
                // current time of 61,500 ms gives 60.
                long duration = (currentTimeMillis - recordActivity.startTime) / 1000L;
                // The duration event is sent only when the pool's b flag is set; the activity
                // finishes either way.
                if (tracker.b) {
                    HashMap map = new HashMap<>();
                    map.put("duration", duration);
                    Analytics.trackEvent((Context) tracker.d, "recording_summary_duration", map);
                }
                recordActivity.finish();
                return;
            default:
                RecordSummaryActivity recordSummaryActivity = (RecordSummaryActivity) this.target;
                RecordSummaryViewModel recordSummaryViewModel = recordSummaryActivity.viewModel;
                recordSummaryViewModel.getClass();
                ExecutorService executor = FeatureDatabaseExecutor.executor;
                // Default kind: the update for this record id is submitted and the activity
                // finishes right away without waiting for the update's callback.
                DatabaseHolder.instance.submitUpdate(recordSummaryViewModel.recordId, new ApiCallbackDispatcher(11));
                recordSummaryActivity.finish();
                return;
        }
    }

    @Override
    public void onAudioData(int i, byte[] bArr) {
        switch (this.kind) {
            case 10:
                FreeTalkModelImpl freeTalkModelImpl = (FreeTalkModelImpl) this.target;
                // Kind 10 skips empty buffers before writing to the speech engine; the leading int
                // argument is not used by either branch.
                if (bArr.length != 0) {
                    freeTalkModelImpl.asrEngine.write(bArr);
                }
                return;
            default:
                // Other kinds forward every chunk, empty ones included, to the recording service's
                // listener, when one is set.
                app.service.RecordingListener listener = ((AudioRecordService) this.target).listener;
                if (listener != null) {
                    listener.sendAudioChunk(bArr);
                }
                return;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The target must be a BottomNavigationView; its item-selected listener is read
        // reflectively from the field named "selectedListener", so a null field skips all page
        // switching.
        NavigationBarView navigationView = (BottomNavigationView) this.target;
        
        // The listener object must be an ActionCallback whose target is the HomeActivity that owns
        // the pager and the fragment list.
        Object itemListener = Fields.get(navigationView, "selectedListener");
        if (itemListener != null) {
            HomeActivity homeActivity = (HomeActivity) ((ActionCallback) itemListener).target;
            ArrayList list = homeActivity.pageFragments;
            int itemId = item.getItemId();
            // The device tab opens the second fragment when at least one device is known,
            // otherwise the first; every page switch passes false, so it happens without a scroll
            // animation.
            if (itemId == R.id.menu_device) {
                if (!DeviceManagerHolder.instance.getDeviceList().isEmpty()) {
                    ((LangsdomHomeBinding) homeActivity.binding).vpHome.setCurrentItem(list.indexOf(homeActivity.secondFragment), false);
                    return false;
                }
                ((LangsdomHomeBinding) homeActivity.binding).vpHome.setCurrentItem(list.indexOf(homeActivity.firstFragment), false);
                return false;
            }
            if (itemId == R.id.menu_activity) {
                ((LangsdomHomeBinding) homeActivity.binding).vpHome.setCurrentItem(list.indexOf(homeActivity.thirdFragment), false);
                return false;
            }
            if (itemId == R.id.menu_mine) {
                ((LangsdomHomeBinding) homeActivity.binding).vpHome.setCurrentItem(list.indexOf(homeActivity.fourthFragment), false);
            }
        }
        // Returns false on every path, so the item is never reported as consumed here.
        return false;
    }

    @Override
    public Object construct() {
        // Gson calls this to create an EnumSet, with target holding the declared field type: for
        // EnumSet<Color>, the first type argument is Color.class and an empty EnumSet of Color is
        // returned for Gson to fill.
        Type type = (Type) this.target;
        if (!(type instanceof ParameterizedType)) {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        // A raw EnumSet type is not a ParameterizedType and fails above; an argument that is a
        // type variable or wildcard rather than a Class fails below, each with JsonIOException.
        Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (type2 instanceof Class) {
            return EnumSet.noneOf((Class) type2);
        }
        throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    @Override
    public void onVolumeChanged(double d) {
        // Only kind 10 forwards volume levels, to the model's data listener when it is set; all
        // other kinds drop them.
        switch (this.kind) {
            case 10:
                TransResultHandler transResultHandler = ((FreeTalkModelImpl) this.target).asrDataListener;
                if (transResultHandler != null) {
                    transResultHandler.dispatch(d);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer is stored in the target's f field, after e_2.j is given the message and
        // whether f is still null.
        c0.i future = (c0.i) this.target;
        e_2.j("The result can only set once!", future.f == null);
        future.f = completer;
        // CallbackToFutureAdapter uses only this object's toString as a debug tag, so the text has
        // no effect on the result.
        return "ListFuture[" + this + "]";
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable th) {
        // Retrofit calls this on transport failure; a Throwable with no message appends the text
        // "null" to the tip.
        LoginActivity loginActivity = (LoginActivity) this.target;
        String message = th.getMessage();
        loginActivity.showTip(loginActivity.getString(R.string.login_fail) + " 登录异常 " + message);
    }

    @Override
    public void onCancel() {
        // Kind 16 deliberately keeps the chat on cancel; confirm is where it gets cleared.
        switch (this.kind) {
            case 16:
                return;
            case 19:
                ((AuthPayActivity) ((callbacks.CallbackDispatcher) this.target).payload).finish();
                return;
            case 22:
                ((EditEmailActivity) ((callbacks.CallbackDispatcher) this.target).payload).finish();
                return;
            case 23:
                ((EditPasswordActivity) ((callback.CallbackDispatcher) this.target).target).finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onLLMError(LLMError error, Object obj) {
        // Logs the session id and error, then clears llmSessionActive, the same flag that
        // onLLMResult clears on status 2, so an error ends the session as a finished reply does.
        Logger.debug("AIChatCallModelImpl", "onLLMError\n");
        Logger.debug("AIChatCallModelImpl", "onLLMError sid:" + error.getSid());
        Logger.error("AIChatCallModelImpl", "errCode:" + error.getErrCode() + "errDesc:" + error.getErrMsg());
        ((AiChatCallModel) this.target).llmSessionActive = false;
    }

    @Override
    public void onLLMEvent(LLMEvent event, Object obj) {
        // Events are only logged; no model state changes.
        Logger.debug("AIChatCallModelImpl", "onLLMEvent\n");
        Log.w("AIChatCallModelImpl", "onLLMEvent: " + event.getEventID() + " " + event.getEventMsg());
    }

    @Override
    public void onLLMResult(LLMResult result, Object obj) {
        // questionBuilder receives every chunk and becomes the chat item at status 2, while
        // answerBuilder holds only text not yet sent to speech.
        AiChatCallModel aiChatCallModel = (AiChatCallModel) this.target;
        StringBuilder sb = aiChatCallModel.questionBuilder;
        StringBuilder sb2 = aiChatCallModel.answerBuilder;
        result.getSid();
        String content = result.getContent();
        int status = result.getStatus();
        Logger.debug("AIChatCallModelImpl", "onLLMResult: " + status + " " + content);
        String str2 = (String) obj;
        // An empty or null chunk adds nothing and skips the speech check.
        if (!AppUtils.isNullOrEmpty(content)) {
            sb2.append(content);
            sb.append(content);
            // Speak the buffered text once a sentence ends or the reply is complete
            if (status == 2 || (sb2.length() > 8 && "，。！？.!?".indexOf(content.charAt(content.length() - 1)) != -1)) {
                // Trace: after "Hello" (5 chars, no punctuation) nothing is spoken; after ", how
                // are you?" the buffer is 19 chars, over 8, and the chunk ends in '?', so the
                // whole buffer is queued and cleared. The test looks at the chunk's last
                // character, not the buffer's, and with useLlm false the buffer grows until status
                // 2 clears it.
                if (aiChatCallModel.useLlm) {
                    TtsManagerHolder.instance.enqueueTts("AIChatCallModelImpl", sb2.toString(), aiChatCallModel.language);
                    sb2.setLength(0);
                }
            }
        }
        // Status 2 finishes the reply even when its content is empty. Any unspoken tail is spoken
        // and answerBuilder is reset. The full text becomes a chat item of type 1, and the session
        // flag is dropped.
        if (status == 2) {
            if (aiChatCallModel.useLlm && sb2.length() > 0) {
                TtsManagerHolder.instance.enqueueTts("AIChatCallModelImpl", sb2.toString(), aiChatCallModel.language);
            }
            sb2.setLength(0);
            AiChatCallModel.addChatItem(aiChatCallModel, 1, sb.toString());
            aiChatCallModel.llmSessionActive = false;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 20 expects a BindPhoneActivity and every other kind an EditPhoneActivity, the same
        // split as onFailure.
        switch (this.kind) {
            case 20:
                CommonResponse commonResponse = (CommonResponse) obj;
                final BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) this.target;
                // Error code 0 means success: the tip carries a follow-up callback bound to this
                // dispatcher (CallbackHub 24 for binding, MultiCallbackHandler 0 for editing).
                if (commonResponse.getErrorCode() == 0) {
                    String string = bindPhoneActivity.getString(R.string.modification_successful);
                    CallbackHub callbackHub = new CallbackHub(24, this);
                    int i = BindPhoneActivity.DEFAULT_TYPE;
                    bindPhoneActivity.showTipDialog(string, callbackHub);
                    return;
                }
                // A non-zero code is turned into a localized message by ResponseCode and shown
                // without a follow-up.
                String codeString = ResponseCode.getCodeString(bindPhoneActivity, commonResponse.getErrorCode());
                int i2 = BindPhoneActivity.DEFAULT_TYPE;
                bindPhoneActivity.showTipDialog(codeString, null);
                return;
            default:
                final CommonResponse commonResponse2 = (CommonResponse) obj;
                final EditPhoneActivity editPhoneActivity = (EditPhoneActivity) this.target;
                if (commonResponse2.getErrorCode() == 0) {
                    String string2 = editPhoneActivity.getString(R.string.modification_successful);
                    MultiCallbackHandler multiCallbackHandler = new MultiCallbackHandler(0, this);
                    int i3 = EditPhoneActivity.DEFAULT_TYPE;
                    editPhoneActivity.showTipDialog(string2, multiCallbackHandler);
                    return;
                }
                String codeString2 = ResponseCode.getCodeString(editPhoneActivity, commonResponse2.getErrorCode());
                int i4 = EditPhoneActivity.DEFAULT_TYPE;
                editPhoneActivity.showTipDialog(codeString2, null);
                return;
        }
    }

    /**
     * Required by MenuBuilder.Callback; menu mode changes need no handling here.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    // Keeps the status guard view and its margins in sync with the action mode view's top inset
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // originalTop is kept so that, at the end, new insets are built only when newTop was
        // changed below.
        WindowInsetsCompat result = insets;
        int originalTop = insets.getSystemWindowInsetTop();
        d0_2 delegate = (d0_2) this.target;
        Context context = delegate.k;
        int newTop = insets.getSystemWindowInsetTop();
        View actionModeView = delegate.v_2;
        int guardVisible;
        // All margin and guard work needs the action mode view v_2 with margin layout params;
        // otherwise the guard visibility is just cleared.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) delegate.v_2.getLayoutParams();
            boolean shown = delegate.v_2.isShown();
            int flag = 1;
            if (shown) {
                // M0 and N0 are allocated once and reused on later inset passes, so no new Rects
                // are made per pass.
                if (delegate.M0 == null) {
                    delegate.M0 = new Rect();
                    delegate.N0 = new Rect();
                }
                Rect rect = delegate.M0;
                Rect outRect = delegate.N0;
                rect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ViewGroup subDecor = delegate.A;
                // From API 29 the fit computation goes through ViewUtils; older levels call View's
                // hidden computeFitSystemWindows reflectively.
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean initialized = r3_2.a;
                    ViewUtils.computeFitSystemWindows(subDecor, rect, outRect);
                } else {
                    // r3_2.a marks that the lookup was tried, so it runs at most once even if the
                    // method is missing; r3_2.b then stays null and the invoke is skipped, leaving
                    // rect as the raw insets.
                    if (!r3_2.a) {
                        r3_2.a = true;
                        try {
                            Class[] types = {Rect.class, Rect.class};
                            if (!(r3_2.b = View.class.getDeclaredMethod("computeFitSystemWindows", types)).isAccessible()) {
                                r3_2.b.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = r3_2.b;
                    if (method != null) {
                        try {
                            method.invoke(subDecor, rect, outRect);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                // Margins come from rect after the fit computation, while the guard's side margins
                // come from the root window insets, with 0 when there are none.
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup subDecor2 = delegate.A;
                
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(subDecor2);
                int insetLeft;
                if (rootInsets == null) {
                    insetLeft = 0;
                } else {
                    insetLeft = rootInsets.getSystemWindowInsetLeft();
                }
                int insetRight;
                if (rootInsets == null) {
                    insetRight = 0;
                } else {
                    insetRight = rootInsets.getSystemWindowInsetRight();
                }
                // marginsChanged records whether v_2's margins were rewritten, so setLayoutParams
                // below runs only when they actually changed.
                int marginsChanged;
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                        && layoutParams.rightMargin == right) {
                    marginsChanged = 0;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsChanged = 1;
                }
                // A guard view C is created only once and only for a positive top; it starts GONE
                // at full width (-1), as tall as the top margin, with gravity 51 (TOP | LEFT), and
                // is inserted into A.
                if (top > 0 && delegate.C == null) {
                    (delegate.C = new View(context)).setVisibility(8);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
                    params.leftMargin = insetLeft;
                    params.rightMargin = insetRight;
                    delegate.A.addView(delegate.C, -1, params);
                } else {
                    // An existing guard is resized to the current top margin and side insets, down
                    // to height 0 when top is 0.
                    View existingGuard = delegate.C;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = layoutParams.topMargin;
                        if (height != topMargin || guardParams.leftMargin != insetLeft || guardParams.rightMargin != insetRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = insetLeft;
                            guardParams.rightMargin = insetRight;
                            delegate.C.setLayoutParams(guardParams);
                        }
                    }
                }
                // flag now means the guard exists; it later decides the guard's visibility.
                View guard = delegate.C;
                if (guard == null) {
                    flag = 0;
                }
                // The colour is set only while the guard is not visible, choosing the light
                // variant when the window has the light-status-bar bit (0x2000) set.
                if (flag != 0 && guard.getVisibility() != 0) {
                    View statusGuard = delegate.C;
                    statusGuard.setBackgroundColor((statusGuard.getWindowSystemUiVisibility() & 0x2000) != 0
                            ? ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : ContextCompat.getColor(context, R.color.abc_decor_view_status_guard));
                }
                // When H is false and a guard exists, the top inset is consumed: for a 63 px top,
                // v_2 gets a 63 px margin and the insets passed on have a top of 0.
                if (!delegate.H && flag != 0) {
                    newTop = 0;
                }
                guardVisible = flag;
                flag = marginsChanged;
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                guardVisible = 0;
            } else {
                guardVisible = 0;
                flag = 0;
            }
            if (flag != 0) {
                delegate.v_2.setLayoutParams(layoutParams);
            }
        } else {
            guardVisible = 0;
        }
        // An existing guard is hidden (GONE, 8) rather than removed whenever it should not be
        // shown.
        View statusGuard = delegate.C;
        if (statusGuard != null) {
            statusGuard.setVisibility(guardVisible != 0 ? 0 : 8);
        }
        // The insets are rebuilt with only the top replaced by newTop; all three SDK branches
        // construct the builder the same way.
        if (originalTop != newTop) {
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            int bottom = insets.getSystemWindowInsetBottom();
            int sdk = Build.VERSION.SDK_INT;
            WindowInsetsCompat.Builder builder;
            if (sdk >= 30) {
                builder = new WindowInsetsCompat.Builder(insets);
            } else if (sdk >= 29) {
                builder = new WindowInsetsCompat.Builder(insets);
            } else {
                builder = new WindowInsetsCompat.Builder(insets);
            }
            builder.setSystemWindowInsets(Insets.of(left, newTop, right, bottom));
            result = builder.build();
        }
        
        // The insets then go to the view's own onApplyWindowInsets, and its result is converted
        // back only when the view changed them.
        WindowInsets platformInsets = result.toWindowInsets();
        if (platformInsets != null) {
            WindowInsets applied = view.onApplyWindowInsets(platformInsets);
            if (!applied.equals(platformInsets)) {
                result = WindowInsetsCompat.toWindowInsetsCompat(applied, view);
            }
        }
        return result;
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        LoginActivity loginActivity = (LoginActivity) this.target;
        Response rawResponse = response.raw();
        // isSuccessful covers HTTP codes 200–299; any other code, such as 500, is shown after the
        // failure text.
        if (rawResponse.isSuccessful()) {
            LoginResponse loginResponse = (LoginResponse) response.body();
            // A missing body shows the generic login failure, and a non-zero error code shows its
            // localized message; in both cases the screen stays open.
            if (loginResponse == null || loginResponse.getErrorCode() != 0) {
                loginActivity.showTip(loginResponse == null
                        ? loginActivity.getString(R.string.login_fail)
                        : ResponseCode.getCodeString(loginActivity, loginResponse.getErrorCode()));
                return;
            }
            // On success, AIHomeActivity is opened only when autoJump is set, and the login screen
            // finishes in both cases.
            if (loginActivity.autoJump) {
                AppUtils.startActivity(loginActivity, AIHomeActivity.class);
            }
            loginActivity.finish();
            return;
        }
        loginActivity.showTip(loginActivity.getString(R.string.login_fail) + " 登录请求失败 " + rawResponse.code());
    }

    @Override
    public void onStart() {
        // Paired with onStop: kind 10 sends TRUE here and FALSE there to the translation listener,
        // and the recording service reports true or false along with its current mute flag.
        switch (this.kind) {
            case 10:
                TransResultHandler transResultHandler = ((FreeTalkModelImpl) this.target).transListener;
                if (transResultHandler != null) {
                    transResultHandler.dispatch(Boolean.TRUE);
                }
                return;
            default:
                AudioRecordService audioRecordService = (AudioRecordService) this.target;
                app.service.RecordingListener listener = audioRecordService.listener;
                if (listener != null) {
                    listener.onRecordingStateChanged(true, audioRecordService.isMute);
                }
                return;
        }
    }

    @Override
    public String toString() {
        // Kind 11 expects a SupportRequestManagerFragment as target and adds it to the text; any
        // other target type throws ClassCastException.
        switch (this.kind) {
            case 11:
                return super.toString() + "{fragment=" + (com.bumptech.glide.manager.SupportRequestManagerFragment) this.target + "}";
            default:
                return super.toString();
        }
    }

    public void openImage(AIChatListItem item) {
        AIDrawActivity activity = (AIDrawActivity) this.target;
        // Only items of type 1 with a non-empty file path open the viewer; every other item is
        // ignored.
        if (item.getType() != 1) {
            return;
        }
        String filePath = item.getFilePath();
        if (AppUtils.isNullOrEmpty(filePath)) {
            return;
        }
        Uri fromFile = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putExtra("uri", fromFile);
        activity.startActivity(intent);
    }

    public void onDrawFinished(File file) {
        // Logs the finished file, records its absolute path through upsertItem with the callback's
        // save path and tag, and only then clears busy, so the result is stored before the manager
        // is marked free.
        GptDrawCallback gptDrawCallback = (GptDrawCallback) this.target;
        Logger.info("AIDrawModelImplGpt", "ChatDraw onFinish result " + file.getAbsolutePath());
        AiDrawChatManager aiDrawChatManager = gptDrawCallback.owner;
        aiDrawChatManager.upsertItem(0, gptDrawCallback.savePath, gptDrawCallback.tag, file.getAbsolutePath());
        aiDrawChatManager.busy = false;
    }

    @Override
    public void onStop() {
        switch (this.kind) {
            case 10:
                TransResultHandler transResultHandler = ((FreeTalkModelImpl) this.target).transListener;
                if (transResultHandler != null) {
                    transResultHandler.dispatch(Boolean.FALSE);
                }
                return;
            default:
                AudioRecordService audioRecordService = (AudioRecordService) this.target;
                app.service.RecordingListener listener = audioRecordService.listener;
                if (listener != null) {
                    listener.onRecordingStateChanged(false, audioRecordService.isMute);
                }
                return;
        }
    }
}
