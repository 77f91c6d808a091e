/*
 * Pairs a speech recognition session with a drawing chat engine. It picks ASR mode 1 and
 * AiDrawChatManager for overseas servers, and mode 0 and AIDrawModelImpl otherwise. onCleared
 * shuts down the session's executor and releases the engine.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.assistant.SettingsHolder;

import aichat.AIDrawModelImpl;
import aichat.AiDrawChatManager;
import aichat.AsrSession;
import aichat.ChatEngine;

public class RecognizerViewModel extends ViewModel
{
	public final AsrSession engine;

	public MutableLiveData statusLive;

	public final ChatEngine sink;

	public MutableLiveData resultLive;

	public RecognizerViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new AsrSession(1);
			sink = new AiDrawChatManager();
		} else {
			engine = new AsrSession(0);
			sink = new AIDrawModelImpl();
		}
	}

	@Override
	public final void onCleared()
	{
		AsrSession asrSession = engine;
		asrSession.executor.shutdown();

		sink.release();
	}
}
