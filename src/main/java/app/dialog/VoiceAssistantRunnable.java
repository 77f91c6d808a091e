/*
 * Runnable with three numbered actions for VoiceAssistantDialogFragment and a stop action for any
 * other index. Index 0 starts real-time ASR once, with a key picked by the settings' rtasrKeyType
 * and the dialog's language, and then starts the speech helper. Index 1 dismisses the dialog if it
 * is still added. Index 2 queues a welcome TTS in "cn" and submits index 0 to the dialog's
 * executor unless ASR is already running.
 */
package app.dialog;

import app.assistant.SettingsHolder;
import app.assistant.TtsManagerHolder;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.constant.Key;
import com.selviro.langsdom.R;

import util.ErrorLogger;
import app.util.Logger;

public final class VoiceAssistantRunnable implements Runnable {
	public final int index;
	public final VoiceAssistantDialogFragment owner;

	public VoiceAssistantRunnable(VoiceAssistantDialogFragment owner, int index) {
		this.index = index;
		this.owner = owner;
	}

	@Override
	public final void run() {
		VoiceAssistantDialogFragment dialog;
		switch (this.index) {
			case 0:
				dialog = this.owner;
				// listening makes ASR set up only once per dialog unless start fails, but startRecording below runs
				// on every call.
				if (!dialog.listening) {
					dialog.listening = true;
					String iflyRtasrKey = Key.getIflyRtasrKey(SettingsHolder.settings.rtasrKeyType);
					dialog.asr = new RTASR(iflyRtasrKey);
					dialog.asr.registerCallbacks(new FragmentAsrCallback(dialog));
					dialog.asr.lang(dialog.language);
					Logger.debug("VoiceAssistantDialogFragment", "lang = " + dialog.language);
					int ret = dialog.asr.start("VoiceAssistantDialogFragment");
					ErrorLogger.logResult(ret, "mRTASR.start ret:", "VoiceAssistantDialogFragment");
					// A non-zero start result resets listening as well as asrRunning, so a later
					// index 2 run submits a fresh start attempt.
					if (ret == 0) {
						dialog.asrRunning = true;
					} else {
						dialog.asrRunning = false;
						dialog.listening = false;
					}
				}
				dialog.speechHelper.start();
				return;
			case 1:
				dialog = this.owner;
				if (dialog.isAdded()) {
					dialog.dismiss();
				}
				return;
			case 2:
				dialog = this.owner;
				TtsManagerHolder.instance.enqueueTts("VoiceAssistantDialogFragment", dialog.getString(R.string.ivw_welcome_word), "cn");
				if (!dialog.asrRunning) {
					dialog.executor.execute(new VoiceAssistantRunnable(dialog, 0));
				}
				return;
		}
		// Reached only for indices other than 0, 1 and 2. A missing llm skips stopping the chat,
		// but the TTS and ASR cleanup below still runs.
		if (this.owner.llm == null) {
			Logger.info("VoiceAssistantDialogFragment", "startChat failed, please setLLMConfig before!");
		} else {
			Logger.info("VoiceAssistantDialogFragment", "stopChat");
			VoiceAssistantDialogFragment owner = this.owner;
			owner.llm.stop();
			owner.sessionActive = false;
		}
		TtsManagerHolder.instance.removeListener(null);
		this.owner.stopAsr();
	}
}
