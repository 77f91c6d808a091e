/*
 * Debounced click handler for the recording screen with two actions chosen by mode. Mode 0 is the
 * single record button that starts, pauses or resumes transcription through the view model's
 * RtasrModelImpl2, and any other mode saves. The runner's isRunning and isFinished results pick
 * the branch: not running starts a new session, running and finished resumes, and running and not
 * finished pauses. Saving refuses an empty item list with a tip dialog; otherwise it pauses and
 * asks for a record name through an EditDialogFragment whose callback continues the save.
 */
package app.callback2;

import android.view.View;

import com.selviro.ai.ui.RecordActivity;
import com.selviro.langsdom.R;

import aichat.RtasrModelImpl2;
import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import app.util.DebouncedClickListener;
import app.viewmodel.SummaryViewModel;

public final class RecordActivityAction extends DebouncedClickListener {
    public final int mode;
    public final RecordActivity activity;

    public RecordActivityAction(RecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.mode) {
            case 0:
                // 暂停
                RecordActivity activity = this.activity;
                if (activity.viewModel.taskRunner.isRunning()) {
                    if (activity.viewModel.taskRunner.isFinished()) {
                        // 继续录音
                        RtasrModelImpl2 taskRunner = activity.viewModel.taskRunner;
                        // Resuming clears finished and resets lastTime to now. If the runner's
                        // running flag is still set, only the timer restarts, with startTimer for
                        // type 0 and startTimerOversea for other types. Otherwise start is called
                        // again with the source, language, oversea flag and translation language
                        // kept from the previous start.
                        switch (taskRunner.type) {
                            case 0:
                                taskRunner.finished = false;
                                taskRunner.lastTime = System.currentTimeMillis();
                                if (taskRunner.running) {
                                    taskRunner.startTimer();
                                    break;
                                }
                                taskRunner.start(taskRunner.source, taskRunner.language, taskRunner.oversea,
                                        taskRunner.tranLanguage);
                                break;
                            default:
                                taskRunner.finished = false;
                                taskRunner.lastTime = System.currentTimeMillis();
                                if (taskRunner.running) {
                                    taskRunner.startTimerOversea();
                                    break;
                                }
                                taskRunner.start(taskRunner.source, taskRunner.language, taskRunner.oversea,
                                        taskRunner.tranLanguage);
                                break;
                        }

                        // 改UI
                        activity.binding.tvRecordMsg.setText(R.string.recording_recognition);
                        activity.binding.ivControl.setImageResource(R.drawable.ai_ic_record_stop);
                        activity.binding.tvControl.setText(R.string.pause); // 暂停
                    } else {
                        // 暂停录音
                        activity.viewModel.taskRunner.finish(); // 暂停转写
                        // 改UI
                        RecordActivity.showPausedState(activity);
                    }
                }
                // 开始录制
                else {
                    SummaryViewModel viewModel = activity.viewModel;
                    // The screen's language is stored as the view model's title and passed to
                    // start as the language, with false and an empty translation language. Both
                    // type branches make the same call.
                    viewModel.title = activity.language;
                    RtasrModelImpl2 taskRunner = viewModel.taskRunner;
                    switch (taskRunner.type) {
                        case 0:
                            taskRunner.start("RecordViewModel", viewModel.title, false, "");
                            break;
                        default:
                            taskRunner.start("RecordViewModel", viewModel.title, false, "");
                            break;
                    }

                    // recordDuration holds the start time in milliseconds and is set only on a
                    // fresh start, not on resume.
                    activity.recordDuration = System.currentTimeMillis();

                    // 隐藏步骤
                    activity.binding.llNoRecord.setVisibility(View.INVISIBLE);

                    // 显示录音锚点
                    activity.binding.tvRecordMsg.setText(R.string.recording_recognition);
                    activity.binding.ivVoiceLevel.setVisibility(View.VISIBLE); // 点
                    activity.binding.tvRecordTime.setVisibility(View.VISIBLE); // 圆环
                    activity.binding.ivControl.setImageResource(R.drawable.ai_ic_record_stop);
                    activity.binding.tvControl.setText(R.string.pause); // 暂停
                }
                return;

            default:
                // 保存
                RecordActivity activity2 = this.activity;
                String str = activity2.tag;

                // An empty item list means nothing was transcribed, so only the record-too-short
                // tip is shown, and only once because of the isAdded guard.
                if (activity2.viewModel.itemList.isEmpty()) {
                    String str2 = activity2.getString(R.string.record_too_short);

                    CommonDialogFragment dialog = activity2.tipDialog;
                    if (!dialog.isAdded()) {
                        dialog.title = activity2.getString(R.string.tip);
                        dialog.message = str2;
                        dialog.showCancel = false;
                        dialog.show(activity2.getSupportFragmentManager(), str);
                    }
                } else {
                    activity2.viewModel.taskRunner.finish(); // 暂停转写
                    RecordActivity.showPausedState(activity2);

                    // 输入保存文件名称
                    EditDialogFragment dialog2 = activity2.stateHelper;
                    if (!dialog2.isAdded()) {
                        dialog2.title = activity2.getString(R.string.record_name);
                        dialog2.hint = activity2.getString(R.string.please_input_record_name);
                        // The name dialog is shown only if not already added. Its callback is
                        // callback.CallbackDispatcher kind 4 holding the activity, a class
                        // distinct from callbacks.CallbackDispatcher.
                        dialog2.callback = new callback.CallbackDispatcher(4, activity2);
                        dialog2.show(activity2.getSupportFragmentManager(), str);
                    }
                }
        }
    }
}
