/*
 * Holds the voice call engine, AiChatCallModelImpl for overseas servers and AiChatCallModel
 * otherwise, along with the LiveData its screen observes; onCleared stops the engine.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.assistant.SettingsHolder;

import aichat.AICallModel;
import aichat.AiChatCallModel;
import aichat.AiChatCallModelImpl;

public class SpeechViewModel extends ViewModel
{
	/**
	 * Fed by ConvStateDispatcher kind 0 with a copy of each result list; statusLive receives the
	 * StateInfo values.
	 */
	public MutableLiveData resultLive;

	public MutableLiveData volumeLive;

	public MutableLiveData readyLive;

	public MutableLiveData statusLive;

	public final AICallModel engine;

	/** Set by AIChatCallActivity's onPause when its mute (engine.destroy) was not the user's own, so onResume unmutes. */
	public boolean mutedByPause;

	public SpeechViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new AiChatCallModelImpl();
		} else {
			engine = new AiChatCallModel();
		}
	}

	@Override
	public final void onCleared()
	{
		AICallModel engineModel = engine;
		engineModel.stop();
	}
}
