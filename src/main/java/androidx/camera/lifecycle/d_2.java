/*
 * Another multi-kind callback holding a kind, a target and a payload, with the payload bound at
 * construction so the later call supplies only the listener, the result or the answer. Most kinds
 * relay one Bluetooth event, with its fixed device or GATT object and data, to each listener a
 * callback helper hands in. Two kinds fill an RTASRData with a translation and push it to a model,
 * and two more answer permission dialogs. attachCompleter starts camera initialization under the
 * provider's lock and returns a tag for the future.
 */
package androidx.camera.lifecycle;

import app.media2.k0_2;

import aichat.RtasrCallbacksImpl;
import aichat.RtasrModelImpl2;
import aichat.RtasrOverseaCallback;
import aichat.TranslateCallback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import c0.f_2;
import c0.h;

import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.alarm.AlarmListInfo;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.fm.FmStatusInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingChannelsStatus;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.device.music.MusicNameInfo;
import com.jieli.bluetooth.bean.device.music.MusicStatusInfo;
import com.jieli.bluetooth.bean.device.music.PlayModeInfo;
import com.jieli.bluetooth.bean.device.pc_slave.PCSlavePlayStatusInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFAudioSourceInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFPlayStatusInfo;
import com.jieli.bluetooth.bean.device.status.BatteryInfo;
import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.bean.device.voice.VoiceFunc;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.impl.callback.BaseCbManager;
import com.jieli.bluetooth.impl.callback.OnBtBleListenerHelper;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.TwsEventListenerHelper;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.langsdom.R;

import confirm.ConfirmCallback;

import app.dialog.PermissionDialog;

import app.analytics.CallbackDispatcher;

import java.io.File;

import androidx.concurrent.futures.CallbackToFutureAdapter;


import app.network.call.TaskDispatcher;

import app.util.AppUtils;

public final class d_2 implements CallbackToFutureAdapter.Resolver, TranslateCallback, BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler, ConfirmCallback,
        com.permissionx.guolindev.callback.RequestCallback {

    /**
     * Kind selecting the branch in onCallback, onResult(Object) and onConfirm; attachCompleter
     * ignores it.
     */
    public final int a;
    /**
     * Primary target: a device, a GATT object, a callback owner, a TaskDispatcher or an e_2,
     * depending on which method and kind use it.
     */
    public final Object b;
    /**
     * Payload paired with the target: the event data, the RTASRData to fill, an AIChatListItem, an
     * Intent or a camera object.
     */
    public final Object c;

    /**
     * Takes the target first and the kind second, unlike c_2, whose constructor starts with the
     * kind.
     */
    public d_2(Object target, int type, Object payload) {
        this.a = type;
        this.b = target;
        this.c = payload;
    }

    @Override
    public void onCallback(Object listener) {
        // Called once per registered listener by the callback helpers; the kind picks which notify
        // call receives the bound target and payload, so one instance carries one event to all
        // listeners.
        switch (a) {
            case 3: {
                // Kind 3 is the only case whose target is a BluetoothGatt and whose payload is a
                // characteristic rather than a device and an event record.
                OnBtBleListenerHelper.dispatchCharacteristicChanged((BluetoothGatt) b, (BluetoothGattCharacteristic) c, (OnBtBleListener) listener);
                return;
            }
            case 4: {
                RcspEventListenerManager.notifyConnectedBtInfo((BluetoothDevice) b, (ConnectedBtInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 5: {
                RcspEventListenerManager.notifyDevStorageInfoChange((BluetoothDevice) b, (DevStorageInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 6: {
                RcspEventListenerManager.notifyBatteryChange((BluetoothDevice) b, (BatteryInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 7: {
                RcspEventListenerManager.notifyLightControlInfo((BluetoothDevice) b, (LightControlInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 8: {
                RcspEventListenerManager.notifyPlayModeChange((BluetoothDevice) b, (PlayModeInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 9: {
                RcspEventListenerManager.notifyReverberation((BluetoothDevice) b, (ReverberationParam) c, (IRcspEventListener) listener);
                return;
            }
            case 10: {
                RcspEventListenerManager.notifyID3MusicInfo((BluetoothDevice) b, (ID3MusicInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 11: {
                RcspEventListenerManager.notifyHearingAssistInfo((BluetoothDevice) b, (HearingAssistInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 12: {
                RcspEventListenerManager.notifyMusicStatusChange((BluetoothDevice) b, (MusicStatusInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 13: {
                RcspEventListenerManager.notifyCurrentVoiceMode((BluetoothDevice) b, (VoiceMode) c, (IRcspEventListener) listener);
                return;
            }
            case 14: {
                RcspEventListenerManager.notifyDynamicLimiter((BluetoothDevice) b, (DynamicLimiterParam) c, (IRcspEventListener) listener);
                return;
            }
            case 15: {
                RcspEventListenerManager.notifyVoiceFunctionChange((BluetoothDevice) b, (VoiceFunc) c, (IRcspEventListener) listener);
                return;
            }
            case 16: {
                RcspEventListenerManager.notifyEqPresetChange((BluetoothDevice) b, (EqPresetInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 17: {
                // Kind 17 carries a plain String payload, so any other payload type here throws
                // ClassCastException.
                RcspEventListenerManager.notifyFileFormatChange((BluetoothDevice) b, (String) c, (IRcspEventListener) listener);
                return;
            }
            case 18: {
                RcspEventListenerManager.notifyVolumeChange((BluetoothDevice) b, (VolumeInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 19: {
                RcspEventListenerManager.notifySPDIFPlayStatusChange((BluetoothDevice) b, (SPDIFPlayStatusInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 20: {
                RcspEventListenerManager.notifyMusicNameChange((BluetoothDevice) b, (MusicNameInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 21: {
                RcspEventListenerManager.notifyHearingChannelsStatus((BluetoothDevice) b, (HearingChannelsStatus) c, (IRcspEventListener) listener);
                return;
            }
            case 22: {
                RcspEventListenerManager.notifyPCSlavePlayStatusChange((BluetoothDevice) b, (PCSlavePlayStatusInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 23: {
                RcspEventListenerManager.notifySPDIFAudioSourceInfoChange((BluetoothDevice) b, (SPDIFAudioSourceInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 24: {
                RcspEventListenerManager.notifyFmStatusChange((BluetoothDevice) b, (FmStatusInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 25: {
                RcspEventListenerManager.notifyAlarmListChange((BluetoothDevice) b, (AlarmListInfo) c, (IRcspEventListener) listener);
                return;
            }
            case 26: {
                RcspEventListenerManager.notifyDoubleConnectionChange((BluetoothDevice) b, (DoubleConnectionState) c, (IRcspEventListener) listener);
                return;
            }
            default: {
                // Every kind outside 3 to 26 lands here and needs a device target and a
                // DevBroadcastMsg payload for the TWS broadcast notification.
                TwsEventListenerHelper.notifyDeviceBroadcast((BluetoothDevice) b, (DevBroadcastMsg) c, (ITwsEventListener) listener);
                return;
            }
        }
    }

    @Override
      public void onResult(Object result) {
          // Kind 1 reports through RtasrModelImpl2.notifyResult and every other kind through
          // notifyResultOversea; the target type differs accordingly.
          switch (a) {
              case 1: {
                  RtasrCallbacksImpl callbacks = (RtasrCallbacksImpl) this.b;
                  RTASRData rtasrData = (RTASRData) c;
                  TranslateData data = (TranslateData) result;

                  // The three setters run before the notify call in both branches, so the model
                  // receives the record with data state 0, translation state 2 and the output text
                  // already set.
                  rtasrData.setDataState(0);
                  rtasrData.setTranState(2);
                  rtasrData.setTransData(data.getOutText());
                  RtasrModelImpl2.notifyResult(callbacks.model, rtasrData);
                  return;
              }
              default: {
                  RtasrOverseaCallback callbacks = (RtasrOverseaCallback) this.b;
                  RTASRData rtasrData = (RTASRData) c;
                  TranslateData data = (TranslateData) result;

                  rtasrData.setDataState(0);
                  rtasrData.setTranState(2);
                  rtasrData.setTransData(data.getOutText());
                  RtasrModelImpl2.notifyResultOversea(callbacks.model, rtasrData);
                  return;
              }
          }
      }

      /**
       * The PermissionX answer of the permission requests built with this callback (kinds 28, 29):
       * the kind's logic stands in onConfirm, which gets whether every permission was granted.
       */
      @Override
      public void onResult(boolean allGranted, java.util.List<String> grantedList, java.util.List<String> deniedList) {
          onConfirm(allGranted);
      }

      @Override
      public void onConfirm(boolean confirmed) {
          // Both branches dismiss their permission dialog only when it is added, and act further
          // only when the answer was confirmed.
          switch (a) {
              case 28: {
                  TaskDispatcher dispatcher = (TaskDispatcher) this.b;
                  AIChatListItem item = (AIChatListItem) c;
                  CallbackDispatcher callbackDispatcher = (CallbackDispatcher) dispatcher.secondary;
                  // The dialog is reached through the dispatcher's secondary field, whose target
                  // must be an AIDrawActivity for both casts in this branch.
                  PermissionDialog dialog = ((AIDrawActivity) callbackDispatcher.target).drawStateHolder;
                  if (dialog.isAdded()) {
                      dialog.dismiss();
                  }
                  if (confirmed) {
                      AIDrawActivity activity = (AIDrawActivity) callbackDispatcher.target;
                      // The item's file path builds the File for the gallery save as it stands,
                      // and the success toast follows straight after.
                      AppUtils.saveImageToGallery(activity, new File(item.getFilePath()));
                      AppUtils.showToast(activity, activity.getString(R.string.image_save_success_tip));
                  }
                  return;
              }
              default: {
                  TaskDispatcher dispatcher = (TaskDispatcher) this.b;
                  Intent intent = (Intent) c;
                  AIHomeActivity activity = (AIHomeActivity) dispatcher.secondary;
                  PermissionDialog dialog = activity.messageDialog;
                  if (dialog.isAdded()) {
                      dialog.dismiss();
                  }
                  if (confirmed) {
                      // The payload Intent goes to the activity's permission launcher, so its
                      // result returns to whatever callback that launcher was registered with.
                      activity.permissionLauncher.launch(intent);
                  }
                  return;
              }
          }
      }

      @Override
      public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
          // Ignores the kind entirely; the target must be an e_2 and the payload a camera object.
          e_2 provider = (e_2) this.b;
          x.q_2 cameraX = (x.q_2) c;
          // Holding the provider's a lock while the chain is built keeps concurrent
          // initializations from interleaving these steps.
          synchronized (provider.a) {
              // Starts the chain from c0.d_2.b(h.c) and transforms it with a kind 1 c_2 that holds
              // the camera object, on the k0_2.p executor.
              c0.d_2 chain = f_2.f(c0.d_2.b(h.c), new c_2(1, cameraX), k0_2.p());
              TaskDispatcher callback = new TaskDispatcher(completer, 7, cameraX);
              b0.a_2 executor = k0_2.p();
              // The kind 7 TaskDispatcher holding the completer and camera object is registered on
              // the chain through c0.e_2 on the same executor; the returned string is only the
              // future's debugging tag.
              chain.a(new c0.e_2(chain, 0, callback), executor);
              return "ProcessCameraProvider-initializeCameraX";
          }
      }
}
