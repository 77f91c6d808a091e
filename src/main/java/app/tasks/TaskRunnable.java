/*
 * Runs one of many small deferred jobs, chosen by an integer kind fixed at construction, against a
 * single holder object that each branch casts to the type it expects. The jobs range from
 * recreating an activity and delivering emoji font or Lottie results to starting speech
 * recognition sessions, stopping a Bluetooth LE scan, building the Room database and recording
 * microphone audio. Because run() only switches on kind, the creator must pair each kind with a
 * holder of the matching type. Any kind outside 0 to 28, negative ones included, runs the audio
 * recording loop. Each branch returns on its own and none falls through.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import aichat.AiChatCallModel;
import aichat.AiChatCallModelImpl;
import aichat.AiChatRtasrCallbacks;
import aichat.ChatAsrListener;
import aichat.RaasrResultHandler;
import aichat.RtasrModelImpl;

import app.assistant.BleScanManager;
import app.assistant.ExecutorHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;
import app.assistant.SingletonHolderE;
import app.callback2.AuthPayFailureHandler;
import app.callback2.MultiCallback;
import app.callback2.SettingsCallback;
import app.camera.MetadataReader;
import app.device3.DeviceManager;
import app.dialog.LoadingDialogFragment;
import app.media2.ThreadUtils;
import app.media2.AudioPlayerHolder;
import app.network.call.TaskDispatcher;
import callbacks.CallbackDispatcher;
import app.util.AppUtils;
import app.util.AsrListenerHolder;
import app.util.Listener;
import app.util.Logger;
import app.viewmodel.ConvStateDispatcher;

import analytics.dispatch.Analytics;

import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.LottieListener;
import com.galvozo.fota.OtaManager;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.jieli.bluetooth.impl.rcsp.task.CreateFileTask;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.database.FeatureAiDatabase;
import com.selviro.ai.service.AudioRecordService;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.langsdom.R;

import databinding.ActivityVoiceTranslationBinding;
import util.ErrorLogger;
import androidx.core.provider.FontsContractCompat.FontInfo;
import loader.FontLoadCallback;
import app.util.Fields;
import metadata.EmojiMetadata;
import app.call.CallState;
import app.language.LanguageNameResolver;
import androidx.core.graphics.TypefaceCompat;
import work.CloseableTask;
import work.PendingLoader;
import work.QueuedJob;
import work.ScheduledTask;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Both fields are final, so running the same instance twice repeats the same job on the same
 * holder.
 */
public final class TaskRunnable implements Runnable {
  /**
   * Selects the branch in run(); values 0 to 28 have their own case and every other value runs the
   * audio recording loop.
   */
  public final int kind;
  /**
   * Argument of the chosen branch; it is cast without a check, so a holder of the wrong type
   * throws ClassCastException when run() executes.
   */
  public final Object holder;

  public TaskRunnable(int i, Object obj) {
    kind = i;
    holder = obj;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        Activity activity = (Activity) holder;
        // Nothing happens once the activity is finishing.
        if (activity.isFinishing()) return;
        Handler handler = ActivityRecreator.mainHandler;
        Method method = ActivityRecreator.relaunchMethod;
        // From API 28 the platform recreate() is used directly; the reflective path below serves
        // only older releases.
        if (Build.VERSION.SDK_INT >= 28) {
          activity.recreate();
          return;
        }
        // On API 26/27 the reflective relaunch needs relaunchMethod; without it, or on any older
        // release without either perform-stop method, plain recreate() is the fallback.
        if (((android.os.Build.VERSION.SDK_INT == 26) || (android.os.Build.VERSION.SDK_INT == 27)) && method == null) {
          activity.recreate();
          return;
        }
        if (ActivityRecreator.performStopLegacyMethod == null && ActivityRecreator.performStopMethod == null) {
          activity.recreate();
          return;
        }
        try {
          // Both the activity's token and the object read from activityThreadField are required; a
          // null for either, or any exception anywhere in this block, ends in plain recreate().
          Object obj = ActivityRecreator.tokenField.get(activity);
          if (obj == null) {
            activity.recreate();
            return;
          }
          Object conf = ActivityRecreator.activityThreadField.get(activity);
          if (conf == null) {
            activity.recreate();
            return;
          }
          Application application = activity.getApplication();
          // The watcher is registered and a task holding it and the token is posted to the main
          // handler before the relaunch is requested; the finally block posts a second task with
          // the application and the watcher even if the relaunch call throws.
          RecreationWatcher callbacks = new RecreationWatcher(activity);
          application.registerActivityLifecycleCallbacks(callbacks);
          handler.post(new c0.e_2(callbacks, 1, obj));
          try {
            // Below API 26 this path still ends in recreate(), but with the watcher registered
            // around it.
            boolean needConfig = (android.os.Build.VERSION.SDK_INT == 26) || (android.os.Build.VERSION.SDK_INT == 27);
            if (needConfig) {
              // On API 26/27 the relaunch is requested through reflection instead of recreate()
              method.invoke(conf, obj, null, null, 0, false, null, null, false, false);
            } else {
              activity.recreate();
            }
          } finally {
            handler.post(new c0.e_2(application, 2, callbacks));
          }
          return;
        } catch (Throwable ex) {
          activity.recreate();
          return;
        }
      }
      case 1: {
        ((ComponentActivity) holder).invalidateOptionsMenu();
        return;
      }
      case 2: {
        // The runnable stored in b runs at most once, because b is cleared after it runs and a
        // later run then finds null.
        androidx.activity.k_2 reporter = (androidx.activity.k_2) holder;
        Runnable r = reporter.b;
        if (r != null) {
          r.run();
          reporter.b = null;
        }
        return;
      }
      case 3: {
        androidx.activity.m_2.b((androidx.activity.m_2) holder);
        return;
      }
      case 4: {
        androidx.emoji2.text.u_2 updater = (androidx.emoji2.text.u_2) holder;
        // Lock d guards each read of h; when h is already null the font is not fetched at all.
        Object lock = updater.d;
        synchronized (lock) {
          if (updater.h == null) return;
        }
        try {
          FontInfo fontInfo = updater.c();
          int result = fontInfo.getResultCode();
          if (result == 2) {
            Object lock2 = updater.d;
            synchronized (lock2) {
            }
          }
          // Any result code other than 0 throws, and the outer catch reports it through onFailed.
          if (result != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + result + ")");
          }
          Typeface typeface;
          AudioPlayerHolder emoji2;
          try {
            android.os.Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            android.content.Context ctx = updater.a;
            // Both the typeface and a memory-mapped copy of the font file are needed; if either is
            // null the load fails through the same catch. Each Trace section ends in a finally, so
            // they close in nesting order even on failure.
            typeface = TypefaceCompat.createFromFontInfo(ctx, null, new FontInfo[]{fontInfo}, 0);
            MappedByteBuffer buffer = (MappedByteBuffer) androidx.core.graphics.TypefaceCompatUtil.mmap(updater.a, null, fontInfo.getUri());
            if (buffer == null || typeface == null) {
              throw new RuntimeException("Unable to open file.");
            }
            try {
              android.os.Trace.beginSection("EmojiCompat.MetadataRepo.create");
              EmojiMetadata repo = MetadataReader.readMetadata(buffer);
              emoji2 = new AudioPlayerHolder(typeface, repo);
            } finally {
              android.os.Trace.endSection();
            }
          } finally {
            android.os.Trace.endSection();
          }
          // h is read again under the lock and the callback is skipped if it is null by now; b()
          // is called on both the success and the failure path.
          synchronized (updater.d) {
            FontLoadCallback repo = updater.h;
            if (repo != null) {
              repo.onLoaded(emoji2);
            }
          }
          updater.b();
        } catch (Throwable ex) {
          synchronized (updater.d) {
            FontLoadCallback repo = updater.h;
            if (repo != null) {
              repo.onFailed(ex);
            }
          }
          updater.b();
        }
        return;
      }
      case 5: {
        ProcessLifecycleOwner dispatcher = (ProcessLifecycleOwner) holder;
        androidx.lifecycle.LifecycleRegistry stack = (androidx.lifecycle.LifecycleRegistry) dispatcher.getLifecycle();
        // The counters and flags are read and written by field name through Fields; ON_PAUSE is
        // sent when resumedCounter is 0.
        if ((int) Fields.get(dispatcher, "resumedCounter") == 0) {
          Fields.set(dispatcher, "pauseSent", true);
          stack.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
        }
        // ON_STOP also needs pauseSent, which is why the pause check runs first: with both
        // counters at 0 one run sends ON_PAUSE then ON_STOP; with resumedCounter 1 and
        // startedCounter 0, ON_STOP depends on pauseSent already being true.
        if ((int) Fields.get(dispatcher, "startedCounter") == 0 && (boolean) Fields.get(dispatcher, "pauseSent")) {
          stack.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
          Fields.set(dispatcher, "stopSent", true);
        }
        return;
      }
      case 6: {
        ((CarouselLayoutManager) holder).requestLayout();
        return;
      }
      case 7: {
        BleScanManager manager = (BleScanManager) holder;
        BluetoothLeScanner scanner = manager.scanner;
        BluetoothAdapter adapter = manager.adapter;
        // Returns without stopping when the adapter is missing or disabled or no scanner exists.
        if (adapter == null || !adapter.isEnabled() || scanner == null) return;
        Logger.error("BluetoothManager", "stopLeScan");
        // The queued retryCallback is removed first so it cannot run after the stop; deviceCache
        // is the scan callback handed to stopScan.
        manager.handler.removeCallbacks(manager.retryCallback);
        scanner.stopScan(manager.deviceCache);
        return;
      }
      case 8: {
        FeatureDatabaseExecutor exec = (FeatureDatabaseExecutor) holder;
        // Builds the Room database named feature_ai_database on the application context and stores
        // it on the executor, replacing any earlier instance.
        exec.database = (FeatureAiDatabase) androidx.room.Room.databaseBuilder(AppUtils.appContext, FeatureAiDatabase.class, "feature_ai_database").build();
        return;
      }
      case 9: {
        AiChatCallModel self = (AiChatCallModel) holder;
        // isFinished works as a started flag: it blocks a second start, becomes true only when
        // start returns 0 and is reset to false on any other return.
        if (!self.isFinished) {
          // The key depends on the saved rtasrKeyType; callbacks, language and the vadMdn value
          // are set before start, whose return code is logged.
          String key = Key.getIflyRtasrKey(SettingsHolder.settings.rtasrKeyType);
          self.rtasr = new RTASR(key);
          self.rtasr.registerCallbacks(new AiChatRtasrCallbacks(self));
          self.rtasr.lang(self.language);
          self.rtasr.vadMdn(2);
          Logger.error("AIChatCallModelImpl", "spokenManLanguage = " + self.language);
          int startRet = self.rtasr.start("AIChatCallModelImpl");
          ErrorLogger.logResult(startRet, "mRTASR.start ret:", "AIChatCallModelImpl");
          if (startRet == 0) {
            self.isFinished = true;
            StateInfo state = new StateInfo(CallState.RUNNING);
            ConvStateDispatcher listener = self.messageListener;
            if (listener != null) {
              listener.dispatch(state);
            }
            // Recording starts only with useLlm set, an existing audio service and a recorder
            // state that is not already recording; the silence is played just before it starts.
            if (self.useLlm) {
              AudioRecordService rec = self.audioService;
              if (rec != null) {
                AsrListenerHolder holder2 = rec.state;
                if (holder2 != null && !holder2.recording) {
                  AppUtils.playSilenceForFocus(AppUtils.appContext);
                  rec.state.start();
                }
              }
            }
          } else {
            self.isFinished = false;
          }
        }
        return;
      }
      case 10: {
        AiChatCallModelImpl self2 = (AiChatCallModelImpl) holder;
        if (!self2.isRecord) {
          // Unlike kind 9, no key is passed, the EU region is used and the language comes from
          // translateTgt.
          self2.rtasr = new RTASR(null, RegionType.EU_TYPE);
          self2.rtasr.registerCallbacks(new ChatAsrListener(self2));
          self2.rtasr.lang(self2.translateTgt);
          Logger.error("AIChatCallModelImpl", "spokenManLanguage = " + self2.translateTgt);
          LanguageListItem item = LanguageNameResolver.findItem(self2.translateTgt, LanguageNameResolver.getLanguageList());
          // If translateTgt is not in the language list, the method returns after creating the
          // RTASR object and registering callbacks but without starting it, so isRecord stays
          // false.
          if (item == null) {
            return;
          }
          // The item's language replaces the one set from translateTgt, and its accent and domain
          // plus fixed option values are applied before start.
          self2.rtasr.lang(item.getLanguage());
          self2.rtasr.OstAccent(item.getAccent());
          self2.rtasr.OstDomain(item.getDomain());
          self2.rtasr.OstDwa("wpgs");
          self2.rtasr.vadMdn(2);
          int r5 = self2.rtasr.start("AIChatCallModelImpl");
          ErrorLogger.logResult(r5, "mRTASR.start ret:", "AIChatCallModelImpl");
          // Success and failure are handled as in kind 9, except that the state goes to
          // errorListener and recording depends on autoMuteMic.
          if (r5 == 0) {
            self2.isRecord = true;
            StateInfo state1 = new StateInfo(CallState.RUNNING);
            ConvStateDispatcher listener1 = self2.errorListener;
            if (listener1 != null) {
              listener1.dispatch(state1);
            }
            if (self2.autoMuteMic) {
              AudioRecordService rec1 = self2.recordService;
              if (rec1 != null) {
                AsrListenerHolder holder3 = rec1.state;
                if (holder3 != null && !holder3.recording) {
                  AppUtils.playSilenceForFocus(AppUtils.appContext);
                  rec1.state.start();
                }
              }
            }
          } else {
            self2.isRecord = false;
          }
        }
        return;
      }
      case 11: {
        RtasrModelImpl receiver = ((RaasrResultHandler) holder).model;
        // Fetches the result for whatever session id the model holds at this moment.
        RtasrModelImpl.fetchResult(receiver, receiver.sessionId);
        return;
      }
      case 12: {
        notifyLottieResult();
        return;
      }
      case 13: {
        ((OtaManager) holder).onOtaTimeout();
        return;
      }
      case 14: {
        ((com.google.android.material.textfield.c_2) holder).s(true);
        return;
      }
      case 15: {
        com.google.android.material.textfield.i host = (com.google.android.material.textfield.i) holder;
        boolean show = host.h.isPopupShowing();
        host.s(show);
        host.m = show;
        return;
      }
      case 16: {
        ((android.view.View) Fields.get(holder, "inputFrame")).requestLayout();
        return;
      }
      case 17: {
        ((com.google.android.material.timepicker.e_2) holder).n();
        return;
      }
      case 18: {
        ((CreateFileTask) holder).c();
        return;
      }
      case 19: {
        AIDrawActivity self3 = (AIDrawActivity) holder;
        // Index of the last adapter item, passed to the UI-thread task; 5 items give 4, and an
        // empty adapter gives -1.
        int last = self3.adapter.getItemCount() - 1;
        self3.runOnUiThread(new com.jieli.bluetooth.impl.rcsp.task.d_2(last, 2, self3));
        return;
      }
      case 20: {
        AuthPayFailureHandler handler4 = (AuthPayFailureHandler) holder;
        handler4.activity.hideLoadingDialog();
        // The payment-success event with count 1 is tracked only when flag b of
        // ExecutorHolder.smallPool is set, with its field d as the context; the success dialog
        // appears either way, with a CallbackDispatcher of kind 23 holding this handler as its
        // callback.
        String event = "device_activation_payment_success";
        com.bumptech.glide.manager.r_2 smallPool = ExecutorHolder.smallPool;
        if (smallPool.b) {
          java.util.HashMap<String, Object> map = new java.util.HashMap<>();
          Map<String, Object> props = map;
          props.put("count", 1);
          Analytics.trackEvent((Context) smallPool.d, event, (java.util.HashMap) props);
        }
        AuthPayActivity payActivity = handler4.activity;
        payActivity.showTipDialog(payActivity.getString(R.string.auth_success), new CallbackDispatcher(23, handler4));
        return;
      }
      case 21: {
        MultiCallback evt = (MultiCallback) holder;
        // The SDK is shut down and then initialised again for the current device id; after that
        // the settings screen, reached through the dispatcher's secondary field, is refreshed and
        // shows the bind success.
        String sn = SingletonHolderE.instance.deviceId;
        FeatureAi.getInstance().unInitSDK(sn);
        FeatureAi.getInstance().initSDK(sn);
        TaskDispatcher svc = (TaskDispatcher) evt.target;
        SettingsActivity act = (SettingsActivity) svc.secondary;
        act.refreshUi();
        SettingsActivity.showBindSuccess((SettingsActivity) svc.secondary);
        return;
      }
      case 22: {
        SettingsCallback cb = (SettingsCallback) holder;
        // Same restart and refresh as kind 21, but the settings activity comes straight from the
        // callback.
        String sn2 = SingletonHolderE.instance.deviceId;
        FeatureAi.getInstance().unInitSDK(sn2);
        FeatureAi.getInstance().initSDK(sn2);
        SettingsActivity act2 = cb.activity;
        act2.refreshUi();
        SettingsActivity.showBindSuccess(cb.activity);
        return;
      }
      case 23: {
        VoiceTranslationActivity act3 = (VoiceTranslationActivity) holder;
        // Shows the voice level icon (visibility 0 is VISIBLE) only while isTalking is set; this
        // branch never hides it.
        if (act3.isTalking) {
          ((ActivityVoiceTranslationBinding) act3.binding).ivVoiceLevel.setVisibility(0);
        }
        return;
      }
      case 24: {
        ((CloseableTask) holder).close();
        return;
      }
      case 25: {
        PendingLoader loader = (PendingLoader) holder;
        loader.finished = true;
        loader.dispatch();
        return;
      }
      case 26: {
        ((QueuedJob) holder).execute();
        return;
      }
      case 27: {
        DeviceManager devMgr = (DeviceManager) holder;
        // Cancels every scheduled task in the map held by the manager; a null map means nothing to
        // cancel, and the map itself is left unchanged.
        AbstractMap pending = (AbstractMap) devMgr.instance;
        if (pending == null) return;
        for (ScheduledTask task : (Collection<ScheduledTask>) pending.values()) {
          // The thread check runs before each cancel, and cancelled is set only after cancel()
          // returns.
          ThreadUtils.checkThread();
          task.cancel();
          task.cancelled = true;
        }
        return;
      }
      case 28: {
        LoadingDialogFragment frag = (LoadingDialogFragment) holder;
        // A null or empty message hides the text view; otherwise the view is shown with the
        // message.
        if (AppUtils.isNullOrEmpty(frag.message)) {
          frag.binding.messageText.setVisibility(View.GONE);
        } else {
          frag.binding.messageText.setVisibility(View.VISIBLE);
          frag.binding.messageText.setText(frag.message);
        }
        return;
      }
      default: {
        // Records from the microphone and streams PCM bytes and a volume level to the listener;
        // this call blocks for the whole session.
        AsrListenerHolder audio = (AsrListenerHolder) holder;
        if (audio.audioRecord == null) {
          // The recorder is created lazily at 16000 Hz with format 2, the value of
          // AudioFormat.ENCODING_PCM_16BIT; the cleanup below sets it back to null, so each
          // completed session starts with a new one.
          audio.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, audio.channelConfig, 2, audio.bufferSize);
        }
        try {
          // If startRecording throws, recording is cleared and the method returns before onStart,
          // leaving audioRecord in place.
          audio.audioRecord.startRecording();
        } catch (IllegalStateException ex2) {
          audio.recording = false;
          return;
        }
        int size = audio.bufferSize;
        short[] data = new short[size];
        Listener callback = audio.listener;
        if (callback != null) {
          callback.onStart();
        }
        while (true) {
          // Both conditions are checked on every pass, so the loop ends only when recording is
          // cleared or audioRecord becomes null.
          if (!audio.recording) break;
          AudioRecord rec = audio.audioRecord;
          if (rec == null) break;
          int read = rec.read(data, 0, audio.bufferSize);
          // A read that returns 0 or a negative code is not reported, and the loop reads again.
          if (read <= 0) continue;
          // Example: the two samples 100 and -100 give sum 20000, mean 10000 and 40 dB. The sum is
          // a long because squares reach 32768 squared, and an all-zero buffer gives log10(0),
          // which is negative infinity.
          long sum = 0;
          for (int k = 0; k < read; k++) {
            long sample = data[k];
            sum += sample * sample;
          }
          // Volume in decibels from the mean square of the samples
          double db = 10 * Math.log10((double) sum / read);
          Listener callback2 = audio.listener;
          if (callback2 != null) {
            // 16-bit samples as little-endian PCM bytes
            byte[] pcm = new byte[size * 2];
            // All size samples are converted, not only those read, while the length argument
            // counts only the read ones: 160 read of size 640 gives 320 of 1280 bytes, and sample
            // 0x1234 becomes byte 0x34 then 0x12.
            for (int j = 0; j < size; j++) {
              pcm[j * 2] = (byte) (data[j] & 0xFF);
              pcm[j * 2 + 1] = (byte) (data[j] >> 8);
            }
            callback2.onAudioData(read * 2, pcm);
            callback2.onVolumeChanged(db);
          }
        }
        // Errors from stop or release are only logged; audioRecord is still cleared and onStop
        // still sent.
        try {
          AudioRecord rec2 = audio.audioRecord;
          if (rec2 != null) {
            rec2.stop();
            audio.audioRecord.release();
          }
        } catch (IllegalStateException ex) {
          Logger.log("AudioRecordUtil", "release error");
        }
        audio.audioRecord = null;
        Listener callback3 = audio.listener;
        if (callback3 != null) {
          callback3.onStop();
        }
        return;
      }
    }
  }

  /**
   * A null result does nothing; a non-null value goes to every success listener, otherwise the
   * result's exception goes to every failure listener.
   */
  private void notifyLottieResult() {
    LottieTask stream = (LottieTask) holder;
    LottieResult result = stream.getResult();
    if (result == null) return;
    Object data = result.getValue();
    if (data != null) {
      synchronized (stream) {
        // Listeners are copied from the private field under the task's lock, so adding or removing
        // listeners during a callback does not disturb the loop; the callbacks still run while the
        // lock is held.
        List<LottieListener> clone = new ArrayList<>((Collection<LottieListener>) Fields.get(stream, "successListeners"));
        for (LottieListener listener : clone) {
          listener.onResult(data);
        }
      }
    } else {
      Throwable err = result.getException();
      synchronized (stream) {
        List<LottieListener> clone2 = new ArrayList<>((Collection<LottieListener>) Fields.get(stream, "failureListeners"));
        // With no failure listener the error is only logged as a warning, while an empty success
        // list passes without any log.
        if (clone2.isEmpty()) {
          com.airbnb.lottie.utils.Logger.warning("Lottie encountered an error but no failure listener was added:", err);
          return;
        }
        for (LottieListener listener2 : clone2) {
          listener2.onResult(err);
        }
      }
    }
  }
}
