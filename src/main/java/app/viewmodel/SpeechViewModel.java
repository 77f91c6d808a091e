package app.viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import app.assistant.SettingsHolder;

import aichat.AICallModel;
import aichat.AiChatCallModel;
import aichat.AiChatCallModelImpl;

/**
 * Holds the call engine and its result, volume, ready and status streams. The engine type follows
 * the setting at construction.
 */
public class SpeechViewModel extends r0_2
{
	public b0_2 resultLive;

	public b0_2 volumeLive;

	public b0_2 readyLive;

	public b0_2 statusLive;

	public final AICallModel engine;

	public SpeechViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new AiChatCallModelImpl();
		} else {
			engine = new AiChatCallModel();
		}
	}

	@Override
	public final void b()
	{
		AICallModel engineModel = engine;
		engineModel.stop();
	}
}
