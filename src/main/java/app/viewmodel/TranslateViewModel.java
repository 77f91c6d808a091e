/*
 * Holds a Translator in mode 1 for overseas servers and mode 0 otherwise, with list and status
 * LiveData; onCleared only calls getClass on it.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.assistant.SettingsHolder;

import aichat.Translator;

public class TranslateViewModel extends ViewModel
{
	public MutableLiveData listLive;

	public final Translator engine;

	public MutableLiveData statusLive;

	public TranslateViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new Translator(1);
		} else {
			engine = new Translator(0);
		}
	}

	@Override
	public final void onCleared()
	{
		engine.getClass();
	}
}
