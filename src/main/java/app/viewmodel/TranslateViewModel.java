package app.viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import app.assistant.SettingsHolder;

import aichat.Translator;

public class TranslateViewModel extends r0_2
{
	public b0_2 listLive;

	public final Translator engine;

	public b0_2 statusLive;

	/**
	 * Translator mode is 1 with the new-engine setting, otherwise 0, fixed for this view model's
	 * life.
	 */
	public TranslateViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new Translator(1);
		} else {
			engine = new Translator(0);
		}
	}

	@Override
	public final void b()
	{
		engine.getClass();
	}
}
