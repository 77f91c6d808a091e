/*
 * Handles transcription callbacks for one audio file and steps the model through upload, delayed
 * fetch and polling. An UPLOAD result schedules a fetch after the service's time estimate. FETCH
 * results keep one fixed-delay poller running until the order reaches status 4; the lattice JSON
 * is then flattened into an RAASRData, handed to the listener's owner, and the name dialog is
 * shown. Both error paths report showImportFailed. Completion and negative codes cancel the
 * poller, and all three paths clear model.release.
 */
package aichat;

import com.iflytek.sparkchain.core.raasr.RAASR;
import com.iflytek.sparkchain.core.raasr.RAASRCallbacks;
import com.selviro.ai.data.RAASRData;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tasks.TaskRunnable;
import app.util.Logger;

/**
 * Package: aichat
 * @see com.iflytek.sparkchain.core.raasr.RAASRCallbacks
 */
public final class RaasrResultHandler implements RAASRCallbacks {
    public final RtasrModelImpl model;
    public final String audioFilePath;

    public RaasrResultHandler(RtasrModelImpl model, String audfile) {
        this.model = model;
        this.audioFilePath = audfile;
    }

    @Override
    public void onError(RAASR.RaAsrError error, Object usrContext) {
        // The order id is kept even on failure, and the fail type, not the error code, is passed
        // to showImportFailed; usrContext must be a String.
        Logger.info("RAASRModelImplIf", "errorcode:" + error.getCode());
        Logger.info("RAASRModelImplIf", "orderId:" + error.getOrderId());
        Logger.info("RAASRModelImplIf", "errortag:" + ((String)usrContext));
        model.sessionId = error.getOrderId();
        int failType = error.getFailType();
        model.release = false;
        if (model.callback != null) {
            model.callback.showImportFailed(String.valueOf(failType));
        }
    }

    @Override
    public void onResult(RAASR.RaAsrResult result, Object usrContext) {
        int code = result.getCode();
        String order_result = result.getOrderResult();
        String orderStatus = result.getOstTaskStatus();
        String orderId = result.getOstTaskId();
        String sid = result.getOstSid();
        String taskType = result.getOstTaskType();
        String tag = (String)usrContext;

        long originalDuration = result.getOriginalDuration();
        long realDuration = result.getRealDuration();
        int taskEstimateTime = result.getTaskEstimateTime();
        Logger.info("RAASRModelImplIf", "code:" + code);
        Logger.info("RAASRModelImplIf", "OrderId:" + orderId);
        Logger.info("RAASRModelImplIf", "orderResult:" + order_result);
        Logger.info("RAASRModelImplIf", "status:" + orderStatus);
        Logger.info("RAASRModelImplIf", "sid:" + sid);
        Logger.info("RAASRModelImplIf", "taskType:" + taskType);
        Logger.info("RAASRModelImplIf", "tag:" + tag);
        Logger.info("RAASRModelImplIf", "originalDuration:" + originalDuration);
        Logger.info("RAASRModelImplIf", "realDuration:" + realDuration);
        Logger.info("RAASRModelImplIf", "taskEstimateTime:" + taskEstimateTime);
        // Stored before branching so the next FetchPollTask asks about this order.
        model.sessionId = orderId;
        // A missing or non-numeric status leaves 0, because parseInt throws NumberFormatException
        // for both, so such a result never counts as finished.
        int status = 0;

        try {
            status = Integer.parseInt(orderStatus);
        } catch (NumberFormatException e) {
        }

        // A negative code ends the job: the poller, if any, is cancelled and cleared so a later
        // FETCH can start a new one.
        if (code < 0) {
            model.release = false;
            if (model.callback != null) {
                int errorCode = result.getCode();
                model.callback.showImportFailed(String.valueOf(errorCode));
            }
            if (model.resultFuture != null) {
                model.resultFuture.cancel(true);
                model.resultFuture = null;
            }
        } else {
            // Tags other than UPLOAD and FETCH fall through with no action.
            switch (tag) {
                case "UPLOAD":
                    // 按预估时长延迟后获取转录结果
                    model.executor.schedule(new TaskRunnable(11, this), taskEstimateTime, TimeUnit.MILLISECONDS);
                    break;
                case "FETCH":
                    // 切换为 10s 轮询状态
                    if (model.resultFuture == null || model.resultFuture.isCancelled() || model.resultFuture.isDone()) {
                        model.resultFuture = model.executor.scheduleWithFixedDelay(new FetchPollTask(this), taskEstimateTime, 10000L, TimeUnit.MILLISECONDS);
                    }

                    if (status == 4) { // 已完成
                        String taskId = model.sessionId;
                        String audioPath = audioFilePath;
                        String resultJson = result.getOrderResult();
                        boolean parsed = false;
                        try {
                            // json_1best holds another JSON document as a string, so each segment
                            // is parsed twice.
                            JSONArray lattice = new JSONObject(resultJson).getJSONArray("lattice");
                            ArrayList<RAASRData.RAASRPartData> parts = new ArrayList<>();
                            StringBuilder fullText = new StringBuilder();
                            // end keeps the last segment's ed, which becomes the total passed to
                            // RAASRData; an empty lattice gives 0 and empty text.
                            long end = 0L;
                            for (int i = 0; i < lattice.length(); i++) {
                                String best = lattice.getJSONObject(i).getString("json_1best");
                                JSONObject st = new JSONObject(best).getJSONObject("st");
                                JSONArray rt = st.getJSONArray("rt");
                                long begin = st.getLong("bg");
                                end = st.getLong("ed");
                                // 收集本段所有词
                                ArrayList<String> words = new ArrayList<>();
                                for (int j = 0; j < rt.length(); j++) {
                                    JSONArray ws = rt.getJSONObject(j).getJSONArray("ws");
                                    for (int k = 0; k < ws.length(); k++) {
                                        JSONArray cw = ws.getJSONObject(k).getJSONArray("cw");
                                        for (int n = 0; n < cw.length(); n++) {
                                            words.add(cw.getJSONObject(n).getString("w"));
                                        }
                                    }
                                }
                                // Words are joined with no separator: cw words 你 and 好 make 你好,
                                // and fullText runs the segments together the same way.
                                StringBuilder partText = new StringBuilder();
                                for (String w : words) {
                                    partText.append(w);
                                }
                                fullText.append(partText.toString());
                                // Each part keeps its own times, e.g. bg 0 and ed 1500 give a part
                                // spanning 0 to 1500.
                                parts.add(new RAASRData.RAASRPartData(partText.toString(), begin, end));
                            }
                            RAASRData data = new RAASRData(taskId, end, fullText.toString(), parts);
                            data.setAudioFilePath(audioPath);
                            parsed = true;
                            if (model.listener != null) {
                                Logger.info("RAASRModelImplIf", "notifyRAASRData:" + data);
                                model.listener.owner.raasrData = data;
                            }
                        } catch (Exception e) {
                            Logger.info("RAASRModelImplIf", "dealRAASRResult:" + e.getMessage());
                        }
                        // Any exception above leaves parsed false, so the user gets
                        // showImportFailed with the non-negative code instead of the name dialog.
                        model.release = false;
                        if (model.callback != null) {
                            if (parsed) {
                                model.callback.showRecordNameDialog();
                            } else {
                                model.callback.showImportFailed(String.valueOf(code));
                            }
                        }
                        if (model.resultFuture != null) {
                            // cancel(true) may interrupt a poll that is running at that moment.
                            model.resultFuture.cancel(true);
                            model.resultFuture = null;
                        }
                    }
                    break;
            }
        }

    }


}
