/*
 * Runs one of four steps for VoiceAssistantDialog, picked by the action number. Action 0 stops the
 * session, 1 creates and starts a real-time recognizer with ChatAsrCallback attached, 2 dismisses
 * the dialog if it is added, and any other value queues the welcome speech and then schedules
 * action 1 on the dialog's executor. The running and stopping flags are shared with
 * ChatAsrCallback: running blocks a second recognizer, and stopping becomes true only after a
 * successful start, which keeps the welcome step from queuing another one.
 */
package app.dialog;

import app.assistant.SettingsHolder;
import app.assistant.TtsManagerHolder;
import app.language.LanguageNameResolver;
import util.ErrorLogger;
import app.util.Logger;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.langsdom.R;

public final class DialogTaskRunnable implements Runnable {

    public final VoiceAssistantDialog fragment;

    public final int action;

    public DialogTaskRunnable(VoiceAssistantDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DialogTaskRunnable.stopSession(this.fragment);
                break;
            case 1: {
                VoiceAssistantDialog fragment = this.fragment;

                // running is set before start, so a second action 1 does not create another
                // recognizer. ChatAsrCallback resets it on an error or on status 3, and a failed start below does too.
                if (!fragment.running) {
                    fragment.running = true;

                    // The key type is read from shared settings on each start, so a changed
                    // setting applies to the next recognizer. The new recognizer replaces
                    // fragment.recognizer before its callbacks are registered.
                    RTASR asr = new RTASR(Key.getIflyRtasrKey(SettingsHolder.settings.rtasrKeyType));
                    fragment.recognizer = asr;
                    asr.registerCallbacks(new ChatAsrCallback(fragment));

                    // Language, accent and domain come from the list entry for "cn"; if no entry
                    // is found, start is not called.
                    LanguageListItem nameResolver = LanguageNameResolver.findItem
                            ("cn", LanguageNameResolver.getLanguageList());
                    if (nameResolver != null) {
                        fragment.recognizer.lang(nameResolver.getLanguage());
                        fragment.recognizer.OstAccent(nameResolver.getAccent());
                        fragment.recognizer.OstDomain(nameResolver.getDomain());

                        fragment.recognizer.OstDwa("wpgs");
                        Logger.info("VoiceAssistantDialogFragment", "lang = " + "cn");

                        int ret1 = asr.start("VoiceAssistantDialogFragment");
                        ErrorLogger.logResult(ret1, "mRTASR.start ret:", "VoiceAssistantDialogFragment");

                        // Any nonzero return clears both flags, so a later action 1 can try again.
                        if (ret1 == 0) {
                            // 开始识别成功
                            fragment.stopping = true;
                        } else {
                            // 开始识别失败
                            fragment.stopping = false;
                            fragment.running = false;
                        }
                    }
                }
                // callbacks.start() runs whether or not a recognizer was started here, including
                // when one was already running.
                fragment.callbacks.start();
                break;
            }
            case 2:
                if (this.fragment.isAdded()) {
                    this.fragment.dismiss();
                }
                break;
            default: {
                VoiceAssistantDialog fragment = this.fragment;
                TtsManagerHolder.instance.enqueueTts("VoiceAssistantDialogFragment",
                        fragment.getString(R.string.ivw_welcome_word), "cn");
                // The welcome speech is queued either way, but no second start is queued while a
                // started session has stopping set.
                if (!fragment.stopping) {
                    fragment.executor.execute(new DialogTaskRunnable(this.fragment, 1));
                }
                break;
            }
        }
    }

    private static void stopSession(VoiceAssistantDialog fragment) {
        // Clearing dismissed reopens ChatAsrCallback's request guard, so the next session can send
        // a chat request even if one from this session is still pending.
        fragment.dismissed = false;
        TtsManagerHolder.instance.removeListener(null);
        fragment.callbacks.recording = false;
        RTASR asr = fragment.recognizer;
        // A null recognizer skips the stop. Exceptions from stop are logged and swallowed so the
        // reference is still cleared, and the next action 1 builds a fresh recognizer.
        if (asr != null) {
            try {
                asr.stop();
            } catch (Exception e) {
                Logger.error("VoiceAssistantDialogFragment", "stopASR ERROR " + e.getMessage());
            }
            fragment.recognizer = null;
        }
    }
}
