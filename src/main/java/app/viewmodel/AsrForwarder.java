/*
 * Forwards each speech recognition result to the recognizer view model by posting it to
 * resultLive.
 */
package app.viewmodel;

import com.selviro.ai.data.ASRData;

import aichat.AsrResultListener;

public final class AsrForwarder
	implements AsrResultListener
{
	public final RecognizerViewModel owner;

	public AsrForwarder(RecognizerViewModel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onAsrResult(ASRData data)
	{
		owner.resultLive.postValue(data);
	}
}
