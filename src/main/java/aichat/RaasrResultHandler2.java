/*
 * Receives RAASR SDK callbacks for one audio file and drives the job kept in RaasrModel. The tag
 * names the stage. An "UPLOAD" result schedules a one-shot runnable after the SDK's estimated task
 * time. A "FETCH" result keeps a runnable repeating every 10 seconds on the model's executor until
 * status 4 delivers the transcript. Errors and negative statuses clear the running flag, report a
 * code to the result callback and cancel the repeating task.
 */
package aichat;

import com.iflytek.sparkchain.core.raasr.RAASR;
import com.iflytek.sparkchain.core.raasr.RAASRCallbacks;
import com.selviro.ai.data.RAASRData;

import app.callback2.MultiCallbackHandler;
import app.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RaasrResultHandler2 implements RAASRCallbacks {
  public final RaasrModel model;
  public final String audioFilePath;

  public RaasrResultHandler2(final RaasrModel model, final String audioFilePath) {
    super();
    this.model = model;
    this.audioFilePath = audioFilePath;
  }

  @Override
  public void onError(final RAASR.RaAsrError raAsrError, final Object tag) {
    Logger.debug("RAASRModelImplIf", "errorcode:" + raAsrError.getCode());
    Logger.debug("RAASRModelImplIf", "orderId:" + raAsrError.getOrderId());
    Logger.debug("RAASRModelImplIf", "errortag:" + (String) tag);
    // The order id is recorded even on failure, and running is cleared before the callback is
    // told.
    model.orderId = raAsrError.getOrderId();
    int code = raAsrError.getFailType();
    model.running = false;
    final MultiCallbackHandler resultHandler = model.resultCallback;
    if (resultHandler == null) return;
    resultHandler.showImportFailed(String.valueOf(code));
  }

  @Override
  public void onResult(final RAASR.RaAsrResult result, final Object tag) {
    int status = result.getStatus();
    String orderId = result.getOrderId();
    long originalDuration = result.getOriginalDuration();
    long realDuration = result.getRealDuration();
    int taskEstimateTime = result.getTaskEstimateTime();
    Logger.debug("RAASRModelImplIf", "OrderId:" + orderId);
    Logger.debug("RAASRModelImplIf", "orderResult:" + result.getOrderResult());
    Logger.debug("RAASRModelImplIf", "status:" + status);
    Logger.debug("RAASRModelImplIf", "tag:" + tag);
    Logger.debug("RAASRModelImplIf", "originalDuration:" + originalDuration);
    Logger.debug("RAASRModelImplIf", "realDuration:" + realDuration);
    Logger.debug("RAASRModelImplIf", "taskEstimateTime:" + taskEstimateTime);
    RaasrModel model = this.model;
    model.orderId = orderId;
    String resultType = (String) tag;
    // A negative status means the job failed. The SDK code is reported and the repeating fetch is
    // stopped so no further requests follow.
    if (status < 0) {
      model.running = false;
      if (model.resultCallback != null) {
        int code = result.getCode();
        model.resultCallback.showImportFailed(String.valueOf(code));
      }
      Future pollTask = model.pollTask;
      if (pollTask != null) {
        pollTask.cancel(true);
        model.pollTask = null;
      }
      return;
    }
    switch (resultType) {
      case "UPLOAD": {// 上传成功
        model.executor.schedule(new DeferredBindRunnable(this), taskEstimateTime,
            TimeUnit.MILLISECONDS);
        return;
      }
      case "FETCH": {// 获取结果成功
        Future pollTask = model.pollTask;
        // Only one repeating task is kept. It is created on the first successful fetch, or again
        // if the previous one was cancelled or finished. It first fires after taskEstimateTime ms,
        // then 10 000 ms after each run ends.
        if (pollTask == null || pollTask.isCancelled() || model.pollTask.isDone()) {
          model.pollTask =
              model.executor.scheduleWithFixedDelay(new DeferredLoadRunnable(this),
                  taskEstimateTime, 10000, TimeUnit.MILLISECONDS);
        }
        // Any other non-negative status leaves the repeating task running, so the job is fetched
        // again later.
        if (status == 4) {
          String audioFilePath = this.audioFilePath;// 录音文件路径
          String orderResult = result.getOrderResult();
          JSONArray latticeArray;// 顶层节点
          JSONObject jo;
          JSONObject stObject;
          long endTime = 0;
          String json_1best;
          ArrayList<RAASRData.RAASRPartData> partDataList;
          JSONArray rtArray;
          long startTime;
          JSONArray wsArray;
          JSONArray cwArray;
          ArrayList<String> words;
          StringBuilder descBuff;
          StringBuilder textBuff;
          String audioFilePath123 = audioFilePath;
          boolean parsed = false;
          // Each lattice entry holds a JSON string whose st object gives bg/ed times and nested rt
          // → ws → cw arrays. Every cw word is joined with no separator into one sentence, e.g.
          // "Hel" and "lo" give "Hello", and the sentences are concatenated into the full text.
          try {// 解析返回值
            jo = new JSONObject(orderResult);
            latticeArray = jo.getJSONArray("lattice");// 顶层节点
            partDataList = new ArrayList<>();
            textBuff = new StringBuilder();
            for (int i = 0; i < latticeArray.length(); i++) {
              json_1best = latticeArray.getJSONObject(i).getString("json_1best");
              stObject = new JSONObject(json_1best).getJSONObject("st");
              rtArray = stObject.getJSONArray("rt");
              startTime = stObject.getLong("bg");
              endTime = stObject.getLong("ed");
              words = new ArrayList<>();
              for (int j = 0; j < rtArray.length(); j++) {
                wsArray = rtArray.getJSONObject(j).getJSONArray("ws");
                for (int k = 0; k < wsArray.length(); k++) {
                  cwArray = wsArray.getJSONObject(k).getJSONArray("cw");
                  for (int l = 0; l < cwArray.length(); l++) {
                    words.add(cwArray.getJSONObject(l).getString("w"));
                  }
                }
              }
              descBuff = new StringBuilder();// 句子
              for (String word : words) {
                descBuff.append(word);
              }
              textBuff.append(descBuff.toString());
              partDataList.add(
                  new RAASRData.RAASRPartData(descBuff.toString(), startTime, endTime));
            }
            // The duration passed here is the ed of the last lattice entry, or 0 when the lattice
            // is empty.
            RAASRData raasrData =
                new RAASRData(orderId, endTime, textBuff.toString(), partDataList);
            raasrData.setAudioFilePath(audioFilePath123);
            if (model.listener != null) {
              Logger.debug("RAASRModelImplIf", "notifyRAASRData:" + raasrData);
              // The result is handed over by storing it on the listener's owner. With no listener
              // it is dropped but still counts as parsed.
              model.listener.owner.raasrData = raasrData;
            }
            parsed = true;
          } catch (Exception e) {
            Logger.debug("RAASRModelImplIf", "dealRAASRResult:" + e.getMessage());
          }
          model.running = false;
          final MultiCallbackHandler callback = model.resultCallback;
          if (callback != null) {
            if (parsed) {
              callback.showRecordNameDialog();
            } else {
              callback.showImportFailed(String.valueOf(result.getCode()));
            }
          }
          // Status 4 ends polling whether or not parsing succeeded.
          Future pollTask123 = model.pollTask;
          if (pollTask123 != null) {
            pollTask123.cancel(true);
            model.pollTask = null;
          }
        }
      }
    }
  }
}
